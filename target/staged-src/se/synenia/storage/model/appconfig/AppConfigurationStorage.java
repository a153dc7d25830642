package se.synenia.storage.model.appconfig;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AppConfigurationStorage {

    private static final String TAG = "AppConfigurationStorage";

    @JsonProperty("app_name")
    public String appName = null;

    @JsonProperty("auth")
    public Auth auth = null;

    @JsonProperty("archive_datepicker_earliest_date")
    @JsonFormat(shape=JsonFormat.Shape.STRING, pattern="yyyy-MM-dd")
    public Date archiveDatepickerEarliestDate = null;

    @JsonProperty("favorites")
    public Favorites favorites = null; // Optional

    @JsonProperty("app_has_issue_search")
    public boolean appHasIssueSearch = false;

    @JsonProperty("start_page_archive")
    public String startPageArchive = null;

    @JsonProperty("app_rating")
    public String appRating = null;

    @JsonProperty("sharing_enabled")
    public boolean isSharingEnabled = false;

    @JsonProperty("top_bar_background_color")
    public String topBarBackgroundColor = null;

    @JsonProperty("tab_bar_selected_text_color")
    public String tabBarSelectedTextColor = null;

    @JsonProperty("tab_bar_background_color")
    public String tabBarBackgroundColor = null;

    /**
     * The lists start empty, so hasProducts needs no null check unless the payload sends an
     * explicit null, which Jackson assigns as null.
     */
    @JsonProperty("custom_pages")
    public List<CustomTab> customTabs = new ArrayList<>();

    @JsonProperty("in_app_products")
    public List<InAppProducts> inAppProducts = new ArrayList<>();

    @JsonProperty("interstitial_ads")
    public List<se.synenia.storage.model.appconfig.InterstitialDTO> interstitials = new ArrayList<>();

    @JsonProperty("title_ids_with_ads")
    public List<Integer> titlesWithAds = new ArrayList<>();

    @JsonProperty("start_page")
    public StartPageData startPage = null;

    @JsonProperty("media_host")
    public String mediaHost = null;

    /**
     * Defaults to true, so a configuration without this key is treated as having login.
     */
    @JsonProperty("app_has_login")
    public boolean appHasLogin = true;

    @JsonProperty("archive_title_single_select")
    public boolean archiveTitleSingleSelect = false;

    @JsonProperty("title_page")
    public TitlePage titlePage = null;

    @JsonProperty("context_token")
    public ContextToken contextToken = null;

    public String authoritySettings = null;

    public enum AuthorizationMethod {
        EMAIL, CUSTOMER_NUMBER, CUSTOMER_NUMBER_OR_EMAIL, USERNAME, EXTERNAL;

        /**
         * Matching ignores case. A null authority throws NullPointerException. Any unlisted value
         * falls back to EMAIL, the same as the explicit email group.
         */
        public static AuthorizationMethod fromAuthorityType(String authority) {
            switch (authority.toLowerCase()) {
                case "prenly":
                case "prenly-legacy":
                case "travronden":
                case "remote-api":
                case "tulo":
                case "ci360":
                    return EMAIL;
                case "spid":
                case "expressen":
                    return EXTERNAL;
                case "vision":
                    return USERNAME;
                case "kayak":
                    return CUSTOMER_NUMBER_OR_EMAIL;
                default:
                    return EMAIL;
            }
        }

    }

    public enum RatingSystem {
        NEVER,
        FREQUENT_PUBLICATIONS;

        /**
         * Null, or any value other than frequent_publications in any letter case, gives NEVER. The
         * English locale keeps lowercasing independent of the device language.
         */
        private static RatingSystem fromRatingType(String ratingType) {
            if (ratingType == null) return NEVER;
            return ratingType.toLowerCase(Locale.ENGLISH).equals("frequent_publications") ? FREQUENT_PUBLICATIONS : NEVER;
        }
    }

    public ContextToken getContextToken() { return contextToken; }

    public boolean hasProducts() {
        return !inAppProducts.isEmpty();
    }

    public RatingSystem getAppRating() {
        return RatingSystem.fromRatingType(appRating);
    }

    public boolean isAppHasIssueSearch() {
        return appHasIssueSearch;
    }

    /**
     * A missing context_token block counts as disabled.
     */
    public boolean useContextToken() {
        return contextToken != null && contextToken.isEnabled();
    }
    
    /**
     * equals compares this string, so two settings objects match only when their serialized text
     * is identical.
     */
    @JsonSetter("authority_settings")
    public void setAuthoritySettings(JsonNode json) {
        this.authoritySettings = json.toString(); // The incoming authority_settings object is kept as its JSON string
    }

    /**
     * Fields not compared here never affect equality: favorites, startPage, titlePage,
     * titlesWithAds, tabBarBackgroundColor and the earliest archive date. The instanceof check
     * lets a subclass instance compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AppConfigurationStorage)) {
            return false;
        }
        AppConfigurationStorage other = (AppConfigurationStorage)obj;
        if (!Objects.equals(appName, other.appName)) {
            return false;
        }
        if (!Objects.equals(auth, other.auth)) {
            return false;
        }
        if (!Objects.equals(startPageArchive, other.startPageArchive)) {
            return false;
        }
        if (isSharingEnabled != other.isSharingEnabled) {
            return false;
        }
        if (!Objects.equals(topBarBackgroundColor, other.topBarBackgroundColor)) {
            return false;
        }
        if (!Objects.equals(tabBarSelectedTextColor, other.tabBarSelectedTextColor)) {
            return false;
        }
        if (!Objects.equals(customTabs, other.customTabs)) {
            return false;
        }
        if (!Objects.equals(inAppProducts, other.inAppProducts)) {
            return false;
        }
        if (!Objects.equals(interstitials, other.interstitials)) {
            return false;
        }
        if (!Objects.equals(appRating, other.appRating)) {
            return false;
        }
        if (!Objects.equals(mediaHost, other.mediaHost)) {
            return false;
        }
        if (!Objects.equals(contextToken, other.contextToken)) {
            return false;
        }
        if (appHasLogin != other.appHasLogin) {
            return false;
        }
        if (appHasIssueSearch != other.appHasIssueSearch) {
            return false;
        }
        if (!Objects.equals(authoritySettings, other.authoritySettings)) {
            return false;
        }
        if (archiveTitleSingleSelect != other.archiveTitleSingleSelect) {
            return false;
        }
        return true;
    }

    /**
     * Only appName and startPageArchive feed the hash. Both are compared in equals, so equal
     * configurations always hash alike. Configurations that differ only in other fields share a
     * hash.
     */
    @Override
    public int hashCode() {
        int result = 0;
        result += 31 * (appName != null ? appName.hashCode() : 0);
        result += (startPageArchive != null ? startPageArchive.hashCode() : 0);
        return result;
    }
}
