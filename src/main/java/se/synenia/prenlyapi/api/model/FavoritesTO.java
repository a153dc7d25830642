package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Favorite title ids of the user, part of MeTO.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FavoritesTO {
    @JsonProperty("title_ids")
    private List<Integer> titleIds;

    public FavoritesTO() {
    }

    public List<Integer> getTitleIds() {
        return titleIds;
    }
}
