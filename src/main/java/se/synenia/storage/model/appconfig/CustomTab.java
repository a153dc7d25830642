/*
 * Holds the settings of one custom tab as Jackson reads them from the app configuration. Unknown
 * keys are ignored, and a missing key leaves the field at its default of false or null. equals and
 * hashCode both use the same eight fields.
 */
package se.synenia.storage.model.appconfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomTab {
    @JsonProperty("enabled")
    public boolean isEnabled = false;
    @JsonProperty("icon")
    public String icon = null;
    @JsonProperty("default_name")
    public String defaultName = null;
    @JsonProperty("name_key")
    public String nameKey = null;
    @JsonProperty("default_url")
    public String defaultUrl = null;
    /**
     * Public, as the mappers copy it directly; getExtraHttpHeaders never returns null.
     */
    @JsonProperty("extra_http_headers")
    public List<String> extraHttpHeaders = null;
    @JsonProperty("url_key")
    public String urlKey = null;
    @JsonProperty("show_top_bar")
    public boolean shouldShowTopBar = false;

    /**
     * When the field is null, each call returns a new empty list, so adding to that list does not
     * change the tab.
     */
    public List<String> getExtraHttpHeaders() {
        return extraHttpHeaders == null ? new ArrayList<String>() : extraHttpHeaders;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without a cast.
        if (!(obj instanceof CustomTab)) {
            return false;
        }

        boolean b_isEnabled;
        String b_icon;
        String b_defaultName;
        String b_defaultUrl;
        String b_nameKey;
        List<String> b_extraHttpHeaders;
        String b_urlKey;
        boolean b_shouldShowTopBar;
        CustomTab b = (CustomTab) obj;

        b_isEnabled = b.isEnabled;
        b_icon = b.icon;
        b_defaultName = b.defaultName;
        b_urlKey = b.urlKey;
        b_defaultUrl = b.defaultUrl;
        b_nameKey = b.nameKey;
        b_extraHttpHeaders = b.extraHttpHeaders;
        b_shouldShowTopBar = b.shouldShowTopBar;

        // Each field comparison is ANDed into the flag, so the result is true only when all eight
        // fields match.
        boolean allEqual = true;
        allEqual &= isEnabled == b_isEnabled;
        allEqual &= Objects.equals(icon, b_icon);
        allEqual &= Objects.equals(defaultName, b_defaultName);
        allEqual &= Objects.equals(nameKey, b_nameKey);
        allEqual &= Objects.equals(defaultUrl, b_defaultUrl);
        allEqual &= Objects.equals(urlKey, b_urlKey);
        // The raw field is compared here, not the getter, so a null header list and an empty one
        // are unequal.
        allEqual &= Objects.equals(extraHttpHeaders, b_extraHttpHeaders);
        allEqual &= shouldShowTopBar == b_shouldShowTopBar;
        return allEqual;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal tabs get equal hashes.
        return Objects.hash(isEnabled, icon, defaultName, nameKey, defaultUrl, urlKey,
                extraHttpHeaders, shouldShowTopBar);
    }
}
