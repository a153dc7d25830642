/*
 * Describes a title as Jackson reads it from a JSON array, with each field tied to its snake_case
 * key and unknown keys ignored. The issues list is not part of the JSON: it starts empty and can
 * only be supplied through the full constructor. Article sharing is derived from the optional
 * sharing object, which is false when that object is absent.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A title (publication) as listed by GET titles. Written to and read back from storage as JSON
 * under the same keys as the REST response.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Title {
    @JsonIgnore
    private List<Issue> issues = new ArrayList<>();
    /**
     * 0 when absent. The int fields below also default to 0 when missing.
     */
    @JsonProperty("id")
    private int id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("locale")
    private String locale;
    /**
     * Stored as read. This class has no getter for it.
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
     * Kept as read. This class does no sorting by it.
     */
    @JsonProperty("sortorder")
    private int sortorder;
    /**
     * Like the other booleans below, false when the key is missing.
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
     * Null when the JSON has no thumbnail.
     */
    @JsonProperty("thumbnail")
    private Media thumbnail;
    /**
     * Null when absent. isArticleSharingAllowed checks for that before reading it.
     */
    @JsonProperty("sharing")
    private TitleSharing sharing;

    /**
     * Jackson uses this constructor and then sets the annotated fields.
     */
    public Title() {
    }

    /**
     * Stores every argument as given, including the issues list, with no null checks.
     */
    public Title(List<Issue> issues, int id, String name, String locale, int defaultTemplateId,
                 String type, String slug, String description, int sortorder,
                 boolean userSearchable, boolean preselectedInArchive,
                 boolean preselectedInAutomaticDownloads, boolean visibleInArchive,
                 boolean userPreferredOption, boolean visibleInAutomaticDownloads,
                 boolean enabledInTitlePages, Media thumbnail, TitleSharing sharing) {
        this.issues = issues;
        this.id = id;
        this.name = name;
        this.locale = locale;
        this.defaultTemplateId = defaultTemplateId;
        this.type = type;
        this.slug = slug;
        this.description = description;
        this.sortorder = sortorder;
        this.userSearchable = userSearchable;
        this.preselectedInArchive = preselectedInArchive;
        this.preselectedInAutomaticDownloads = preselectedInAutomaticDownloads;
        this.visibleInArchive = visibleInArchive;
        this.userPreferredOption = userPreferredOption;
        this.visibleInAutomaticDownloads = visibleInAutomaticDownloads;
        this.enabledInTitlePages = enabledInTitlePages;
        this.thumbnail = thumbnail;
        this.sharing = sharing;
    }

    /**
     * Reads a JSON array of titles as stored by the title storage.
     */
    public static List<Title> readJsonList(String json) throws IOException {
        // Creates a new ObjectMapper on each call, with no modules registered. For example,
        // [{"id":3,"name":"X"}] gives one title with id 3, every boolean false, a null thumbnail
        // and null sharing.
        return new ObjectMapper().readValue(json, new TypeReference<List<Title>>() { });
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSortorder() {
        return sortorder;
    }

    public String getLocale() {
        return locale;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public Media getThumbnail() {
        return thumbnail;
    }

    /**
     * Whether the title's articles may be shared; not when the title names no sharing.
     */
    public boolean isArticleSharingAllowed() {
        // The null check comes first, so a title without sharing gives false instead of a
        // NullPointerException.
        return sharing != null && sharing.getArticleSharingEnabled();
    }

    public boolean isUserSearchable() {
        return userSearchable;
    }

    public boolean getPreselectedInArchive() {
        return preselectedInArchive;
    }

    public boolean getPreselectedInAutomaticDownloads() {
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
}
