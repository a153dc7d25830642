/*
 * Binds a section of an issue from JSON: its id, name, template name, media list and colour meta.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A section of an issue. A section with a template gets a page of its own.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Section {

    @JsonProperty("id")
    private int id;

    @JsonProperty("name")
    private String name;

    /**
     * The JSON key is "template", but the value is kept as a name.
     */
    @JsonProperty("template")
    private String templateName;

    /**
     * Starts as an empty list, so getMedia is not null when the key is absent.
     */
    @JsonProperty("media")
    private List<Media> media = new ArrayList<>();

    /**
     * Stays null when the JSON has no meta, so callers must check before reading colours.
     */
    @JsonProperty("meta")
    private SectionMeta meta;

    public int getId() {
        return id;
    }

    public List<Media> getMedia() {
        return media;
    }

    public SectionMeta getMeta() {
        return meta;
    }

    public String getName() {
        return name;
    }

    public String getTemplateName() {
        return templateName;
    }
}
