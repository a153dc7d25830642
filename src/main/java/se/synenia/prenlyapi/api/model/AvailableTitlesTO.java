/*
 * Jackson maps one available title into its ids, name, locale, slug and description, its
 * thumbnail, its sharing data, and flags for archive, automatic downloads, search and title pages.
 * Unknown keys are ignored. The numeric and flag fields are primitives, so a missing key reads as
 * 0 or false. A title that lacks a flag therefore reads as not visible, not preselected or not
 * enabled.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import se.synenia.domain.model.TitleSharing;

/**
 * One title of AvailableTitlesListResponseTO. The sharing object is read straight into the domain
 * TitleSharing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AvailableTitlesTO {
    /**
     * A missing id reads as 0, not as null.
     */
    @JsonProperty("id")
    private int id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("locale")
    private String locale;
    /**
     * A missing default_template_id reads as 0 rather than as no template.
     */
    @JsonProperty("default_template_id")
    private int defaultTemplateId;
    @JsonProperty("type")
    private String type;
    @JsonProperty("slug")
    private String slug;
    @JsonProperty("description")
    private String description;
    /**
     * The field keeps the JSON key's one-word spelling; a missing value reads as 0.
     */
    @JsonProperty("sortorder")
    private int sortorder;
    /**
     * This flag and the six that follow are primitive booleans, each false when its key is
     * missing.
     */
    @JsonProperty("user_searchable")
    private boolean userSearchable;
    @JsonProperty("preselected_in_archive")
    private boolean preselectedInArchive;
    @JsonProperty("preselected_in_automatic_downloads")
    private boolean preselectedInAutomaticDownloads;
    @JsonProperty("visible_in_archive")
    private boolean visibleInArchive;
    @JsonProperty("user_preferred_option")
    private boolean userPreferredOption;
    @JsonProperty("visible_in_automatic_downloads")
    private boolean visibleInAutomaticDownloads;
    @JsonProperty("enabled_in_title_pages")
    private boolean enabledInTitlePages;
    /**
     * The thumbnail is a MediaTO and is null when absent.
     */
    @JsonProperty("thumbnail")
    private MediaTO thumbnail;
    /**
     * Because Jackson binds this object directly to the domain class, a change to TitleSharing
     * changes how this response is read.
     */
    @JsonProperty("sharing")
    private TitleSharing sharing;

    public AvailableTitlesTO() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLocale() {
        return locale;
    }

    public int getDefaultTemplateId() {
        return defaultTemplateId;
    }

    public String getType() {
        return type;
    }

    public String getSlug() {
        return slug;
    }

    public String getDescription() {
        return description;
    }

    public int getSortorder() {
        return sortorder;
    }

    public boolean isUserSearchable() {
        return userSearchable;
    }

    public boolean isPreselectedInArchive() {
        return preselectedInArchive;
    }

    public boolean isPreselectedInAutomaticDownloads() {
        return preselectedInAutomaticDownloads;
    }

    public boolean isVisibleInArchive() {
        return visibleInArchive;
    }

    public boolean isUserPreferredOption() {
        return userPreferredOption;
    }

    public boolean isVisibleInAutomaticDownloads() {
        return visibleInAutomaticDownloads;
    }

    public boolean isEnabledInTitlePages() {
        return enabledInTitlePages;
    }

    public MediaTO getThumbnail() {
        return thumbnail;
    }

    public TitleSharing getSharing() {
        return sharing;
    }
}
