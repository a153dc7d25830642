/*
 * Holds the settings of a latest-issue-header start page part: header texts, a logotype, an issue
 * id, the title ids, a button text and several colour strings. Jackson writes the private fields
 * directly, and most of them are read back through getters.
 */
package se.synenia.prenlyapi.api.model.appconfig;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The latest issue header of the start page, as the server sends it.
 * Only the fields are (de)serialized, under their JSON names.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class LatestIssueParams {
    @JsonProperty("header")
    private String mHeader;
    @JsonProperty("subheader")
    private String mSubheader;
    /**
     * Null when titles is absent; StartPagePartLatestIssueHeader.getTitleIds turns that null into
     * a new empty list.
     */
    @JsonProperty("titles")
    private List<Integer> mTitles;
    /**
     * The issue id arrives as a string, not as a number.
     */
    @JsonProperty("issue_id")
    private String mIssueId;
    @JsonProperty("logotype")
    private String mLogotype;
    @JsonProperty("background_color")
    private String mBackgroundColor;
    @JsonProperty("description_background_color")
    private String mDescriptionBackgroundColor;
    @JsonProperty("primary_text_color")
    private String mPrimaryTextColor;
    /**
     * Public with no getter, so callers read this field directly.
     */
    @JsonProperty("secondary_text_color")
    public String mSecondaryTextColor;
    @JsonProperty("button_background_color")
    private String mButtonBackroundColor;
    @JsonProperty("button_text_color")
    private String mButtonTextColor;
    @JsonProperty("button_text")
    private String buttonText;
    /**
     * Public with no getter; it is false when the key is absent.
     */
    @JsonProperty("show_issue_download_button")
    public boolean showIssueDownloadButton;

    public String getHeader() {
        return mHeader;
    }

    public String getSubheader() {
        return mSubheader;
    }

    /**
     * Returns the parsed list itself, not a copy, so changes made through it alter this object.
     */
    public List<Integer> getTitles() {
        return mTitles;
    }

    public String getIssueId() {
        return mIssueId;
    }

    public String getLogotype() {
        return mLogotype;
    }

    public String getBackgroundColor() {
        return mBackgroundColor;
    }

    public String getDescriptionBackgroundColor() {
        return mDescriptionBackgroundColor;
    }

    public String getPrimaryTextColor() {
        return mPrimaryTextColor;
    }

    public String getButtonBackroundColor() {
        return mButtonBackroundColor;
    }

    public String getButtonTextColor() {
        return mButtonTextColor;
    }

    public String getButtonText() {
        return buttonText;
    }
}
