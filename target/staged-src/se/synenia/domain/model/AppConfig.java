package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AppConfig {

    public enum RatingSystem {
        NEVER,
        FREQUENT_PUBLICATIONS;

        /**
         * Null or unrecognised values fall back to NEVER. Lowercasing with Locale.ENGLISH keeps
         * the match independent of the device locale, so "FREQUENT_PUBLICATIONS" still matches.
         */
        private static RatingSystem fromRatingType(String ratingType) {
            if (ratingType == null) {
                return RatingSystem.NEVER;
            }
            switch (ratingType.toLowerCase(Locale.ENGLISH)) {
                case "frequent_publications":
                    return RatingSystem.FREQUENT_PUBLICATIONS;
                case "never":
                default:
                    return RatingSystem.NEVER;
            }
        }
    }

    public String appName;

    /**
     * Parsed from a year-month-day string; a different format fails deserialization of the whole
     * config.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
    public Date archiveDatepickerEarliestDate;

    public Auth auth;

    public AppConfigFavorites favorites;

    public boolean appHasIssueSearch;

    public String startPageArchive;

    public boolean isSharingEnabled;

    public String topBarBackgroundColor;

    public String tabBarSelectedTextColor;

    public String tabBarBackgroundColor;

    public List<CustomTab> customTabs = new ArrayList<>();

    public List<InAppProducts> inAppProducts = new ArrayList<>();

    public List<Integer> titlesWithAds = new ArrayList<>();

    public StartPageData startPage;

    public String mediaHost;

    /**
     * Defaults to true when the JSON omits the field.
     */
    public boolean appHasLogin = true;

    public boolean archiveTitleSingleSelect;

    public String appRating;

    public TitlePage titlePage;

    public ContextToken contextToken;

    public String authoritySettings;


    /**
     * Only the fields compared below count. archiveDatepickerEarliestDate, favorites,
     * tabBarBackgroundColor, titlesWithAds, startPage and titlePage do not affect equality.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AppConfig)) {
            return false;
        }
        AppConfig otherAppConfig = (AppConfig) obj;

        if (!Objects.equals(appName, otherAppConfig.appName)) {
            return false;
        }
        if (!Objects.equals(auth, otherAppConfig.auth)) {
            return false;
        }
        if (!Objects.equals(startPageArchive, otherAppConfig.startPageArchive)) {
            return false;
        }
        if (isSharingEnabled != otherAppConfig.isSharingEnabled) {
            return false;
        }
        if (!Objects.equals(topBarBackgroundColor, otherAppConfig.topBarBackgroundColor)) {
            return false;
        }
        if (!Objects.equals(tabBarSelectedTextColor, otherAppConfig.tabBarSelectedTextColor)) {
            return false;
        }
        if (!Objects.equals(customTabs, otherAppConfig.customTabs)) {
            return false;
        }
        if (!Objects.equals(inAppProducts, otherAppConfig.inAppProducts)) {
            return false;
        }
        if (!Objects.equals(appRating, otherAppConfig.appRating)) {
            return false;
        }
        if (!Objects.equals(mediaHost, otherAppConfig.mediaHost)) {
            return false;
        }
        if (!Objects.equals(contextToken, otherAppConfig.contextToken)) {
            return false;
        }
        if (appHasLogin != otherAppConfig.appHasLogin) {
            return false;
        }
        if (appHasIssueSearch != otherAppConfig.appHasIssueSearch) {
            return false;
        }
        if (!Objects.equals(authoritySettings, otherAppConfig.authoritySettings)) {
            return false;
        }
        if (archiveTitleSingleSelect != otherAppConfig.archiveTitleSingleSelect) {
            return false;
        }
        return true;
    }

    public RatingSystem getAppRating() {
        return RatingSystem.fromRatingType(appRating);
    }

    public ContextToken getContextToken() {
        return contextToken;
    }

    public boolean hasProducts() {
        return !inAppProducts.isEmpty();
    }

    /**
     * Hashes only appName and startPageArchive. Both are compared in equals, so equal configs
     * always get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = (appName != null ? appName.hashCode() : 0);
        result = 31 * result + (startPageArchive != null ? startPageArchive.hashCode() : 0);
        return result;
    }

    public boolean isAppHasIssueSearch() {
        return appHasIssueSearch;
    }

    /**
     * False when auth is null, since instanceof never matches null.
     */
    public Boolean isLoginModuleExternal() {
        return auth instanceof Spid || auth instanceof Expressen;
    }

    /**
     * The whole authority_settings subtree is kept as its JSON text rather than as a parsed
     * object.
     */
    @JsonSetter("authority_settings")
    public void setAuthoritySettings(JsonNode authoritySettings) {
        this.authoritySettings = authoritySettings.toString();
    }

    /**
     * False when no context token was configured.
     */
    public boolean useContextToken() {
        return contextToken != null && contextToken.isEnabled();
    }
}
