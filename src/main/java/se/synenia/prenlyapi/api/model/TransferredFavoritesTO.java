/*
 * Wraps the single list of title ids. getTitleIds returns the parsed list as it is, or null when
 * the key is missing.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Response of PUT favorites/transfer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TransferredFavoritesTO {
    @JsonProperty("title_ids")
    private List<Integer> titleIds;

    public TransferredFavoritesTO() {
    }

    public List<Integer> getTitleIds() {
        return titleIds;
    }
}
