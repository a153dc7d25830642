/*
 * Holds the enabled flag and API URL of the stored configuration. Both take part in equals and
 * hashCode, so two instances with the same pair are equal and hash alike. A missing key keeps
 * false or null.
 */
package se.synenia.storage.model.appconfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * Stored context token settings. AppConfigurationStorage.equals compares them by value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContextToken {
    @JsonProperty("enabled")
    public boolean enabled = false;

    @JsonProperty("api_url")
    public String apiUrl = null;

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is also false for null, so equals(null) returns false.
        if (!(obj instanceof ContextToken)) {
            return false;
        }
        ContextToken other = (ContextToken) obj;
        // Objects.equals treats two null URLs as equal.
        return enabled == other.enabled && Objects.equals(apiUrl, other.apiUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(enabled, apiUrl);
    }
}
