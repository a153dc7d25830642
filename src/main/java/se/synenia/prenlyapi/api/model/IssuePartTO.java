/*
 * Jackson maps one issue part into its id, name and thumbnail, ignoring unknown keys. A missing id
 * reads as 0, and a missing name or thumbnail as null.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One part of an issue.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IssuePartTO {
    @JsonProperty("id")
    private int id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("thumbnail")
    private MediaTO thumbnail;

    public IssuePartTO() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public MediaTO getThumbnail() {
        return thumbnail;
    }
}
