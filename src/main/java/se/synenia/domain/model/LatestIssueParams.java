/*
 * Carries the settings of the start page's latest-issue header. The getters and setters pass
 * values straight through with no checks. Getter, is-getter and setter detection is off, so
 * Jackson reads and writes the annotated fields directly, and logic added to a setter would not
 * run during parsing. Absent keys leave the strings and the list null and the boolean false.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The latest issue header of the start page. The colour fields are public for ColorMapper.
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
     * The setter stores the caller's list itself, so later changes to that list show here.
     */
    @JsonProperty("titles")
    private List<Integer> mTitles;
    @JsonProperty("issue_id")
    private String mIssueId;
    @JsonProperty("logotype")
    private String mLogotype;
    @JsonProperty("background_color")
    public String mBackgroundColor;
    @JsonProperty("description_background_color")
    public String mDescriptionBackgroundColor;
    @JsonProperty("primary_text_color")
    public String mPrimaryTextColor;
    @JsonProperty("secondary_text_color")
    public String mSecondaryTextColor;
    /**
     * The JSON key comes from the annotation, so the Java spelling can change without touching the
     * JSON; the accessors use the same spelling.
     */
    @JsonProperty("button_background_color")
    public String mButtonBackroundColor;
    @JsonProperty("button_text_color")
    public String mButtonTextColor;
    @JsonProperty("button_text")
    public String buttonText;
    /**
     * A primitive boolean, so a missing key leaves it false.
     */
    @JsonProperty("show_issue_download_button")
    public boolean showIssueDownloadButton;

    /**
     * With getter detection off, these methods add no JSON properties of their own; for example,
     * getButtonBackroundColor does not emit a buttonBackroundColor key.
     */
    public String getHeader() {
        return mHeader;
    }

    public void setHeader(String header) {
        this.mHeader = header;
    }

    public String getSubheader() {
        return mSubheader;
    }

    public void setSubheader(String subheader) {
        this.mSubheader = subheader;
    }

    public List<Integer> getTitles() {
        return mTitles;
    }

    public void setTitles(List<Integer> titles) {
        this.mTitles = titles;
    }

    public String getIssueId() {
        return mIssueId;
    }

    public void setIssueId(String issueId) {
        this.mIssueId = issueId;
    }

    public String getLogotype() {
        return mLogotype;
    }

    public void setLogotype(String logotype) {
        this.mLogotype = logotype;
    }

    public String getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.mBackgroundColor = backgroundColor;
    }

    public String getDescriptionBackgroundColor() {
        return mDescriptionBackgroundColor;
    }

    public void setDescriptionBackgroundColor(String descriptionBackgroundColor) {
        this.mDescriptionBackgroundColor = descriptionBackgroundColor;
    }

    public String getPrimaryTextColor() {
        return mPrimaryTextColor;
    }

    public void setPrimaryTextColor(String primaryTextColor) {
        this.mPrimaryTextColor = primaryTextColor;
    }

    /**
     * No getter pairs this setter; the value is reachable through the public field
     * mSecondaryTextColor.
     */
    public void setSecondaryTextColor(String secondaryTextColor) {
        this.mSecondaryTextColor = secondaryTextColor;
    }

    public String getButtonBackroundColor() {
        return mButtonBackroundColor;
    }

    public void setButtonBackroundColor(String buttonBackroundColor) {
        this.mButtonBackroundColor = buttonBackroundColor;
    }

    public String getButtonTextColor() {
        return mButtonTextColor;
    }

    public void setButtonTextColor(String buttonTextColor) {
        this.mButtonTextColor = buttonTextColor;
    }
}
