/*
 * Holds a title's numeric id and name in private fields with no setters. The id is 0 and the name
 * is null when their keys are absent.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Title of an archive search hit.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchTitleTO {
    @JsonProperty("id")
    private int id;
    @JsonProperty("name")
    private String name;

    public SearchTitleTO() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
