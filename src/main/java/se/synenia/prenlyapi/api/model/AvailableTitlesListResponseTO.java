/*
 * Jackson maps the titles response into a list of AvailableTitlesTO, ignoring unknown keys. A
 * response without titles makes getTitles return null.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Response of GET titles.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AvailableTitlesListResponseTO {
    @JsonProperty("titles")
    private List<AvailableTitlesTO> titles;

    public AvailableTitlesListResponseTO() {
    }

    public List<AvailableTitlesTO> getTitles() {
        return titles;
    }
}
