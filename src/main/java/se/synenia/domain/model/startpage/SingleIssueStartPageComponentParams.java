/*
 * Holds the JSON settings of a single-issue start page part, filled by Jackson from the snake_case
 * property names given on each field. Properties that no field names are skipped rather than
 * causing a failure.
 */
package se.synenia.domain.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Settings of a start page part that shows one issue.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SingleIssueStartPageComponentParams {
    /**
     * Stays null when the JSON has no titles property.
     */
    @JsonProperty("titles")
    public List<Integer> titles;
    @JsonProperty("issue_id")
    public String issueId;
    @JsonProperty("header")
    public String header;
    @JsonProperty("sub_header")
    public String subHeader;
    @JsonProperty("background_color")
    public String backgroundColor;
    @JsonProperty("text_color_header")
    public String textColorHeader;
    @JsonProperty("text_color_subheader")
    public String textColorSubheader;
    @JsonProperty("text_color_body")
    public String textColorBody;
    @JsonProperty("button_color")
    public String buttonColor;
    /**
     * A primitive, so a missing show_issue_download_button property leaves it false.
     */
    @JsonProperty("show_issue_download_button")
    public boolean showIssueDownloadButton;
}
