package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Section of an archive search hit. SearchEntryConverter reads the two public fields directly.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchSectionTO {
    @JsonProperty("id")
    public int id;
    @JsonProperty("name")
    public String name;

    public SearchSectionTO() {
    }
}
