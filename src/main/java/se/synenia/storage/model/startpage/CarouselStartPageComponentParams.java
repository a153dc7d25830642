/*
 * Gathers a carousel part's settings into one flat object that Jackson fills by snake_case key.
 * StartPagePartCarousel and its Small, Medium and Large variants carry it under "params". Their
 * getTitleIds reports the titles list here, or an empty list when that list is null. The titles
 * list, the user-preferred title and the favourite titles each have their own pair of parts and
 * inserts flags.
 */
package se.synenia.storage.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Settings of a carousel start page part; the empty and historical parts use them too.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarouselStartPageComponentParams {
    @JsonProperty("header")
    public String header;
    @JsonProperty("description")
    public String description;
    @JsonProperty("cell_header")
    public String cellHeader;
    @JsonProperty("cell_subheader")
    public String cellSubheader;
    @JsonProperty("titles")
    public List<Integer> titles;
    @JsonProperty("use_user_preferred_title")
    public boolean useUserPreferredTitle;
    @JsonProperty("show_parts_for_user_preferred_title")
    public boolean showPartsForUserPreferredTitle;
    @JsonProperty("show_inserts_for_user_preferred_title")
    public boolean showInsertsForUserPreferredTitle;
    /**
     * Primitive fields, so missing numeric keys read back as 0 and missing flags as false. Nothing
     * here checks ranges or that start_index fits the number of titles or issues.
     */
    @JsonProperty("start_index")
    public int startIndex;
    @JsonProperty("issue_limit")
    public int issueLimit;
    @JsonProperty("number_of_days")
    public int numberOfDays;
    @JsonProperty("start_day")
    public int startDay;
    /**
     * Null when the key is absent; each IssueFilter pairs an interval string with an amount.
     */
    @JsonProperty("issues")
    public List<IssueFilter> issues;
    @JsonProperty("background_color")
    public String backgroundColor;
    @JsonProperty("background_color_cell")
    public String backgroundColorCell;
    @JsonProperty("text_color_header")
    public String textColorHeader;
    @JsonProperty("text_color_description")
    public String textColorDescription;
    @JsonProperty("text_color_cell")
    public String textColorCell;
    @JsonProperty("text_color_cell_header")
    public String textColorCellHeader;
    @JsonProperty("text_color_cell_subheader")
    public String textColorCellSubheader;
    /**
     * A free string. The carousel size also shows in the subtype name StartPagePart picks, and
     * nothing here ties the two together.
     */
    @JsonProperty("size")
    public String size;
    @JsonProperty("show_parts_for_titles")
    public boolean showPartsForTitles;
    @JsonProperty("show_inserts_for_titles")
    public boolean showInsertsForTitles;
    @JsonProperty("use_favorite_titles")
    public boolean useFavoriteTitles;
    @JsonProperty("show_parts_for_favorite_titles")
    public boolean showPartsForFavoriteTitles;
    @JsonProperty("show_inserts_for_favorite_titles")
    public boolean showInsertsForFavoriteTitles;
    @JsonProperty("show_issue_download_button")
    public boolean showIssueDownloadButton;
    @JsonProperty("count_issues_per_title")
    public int countIssuesPerTitle;
}
