/*
 * Holds two lists of title ids, previous and current, as parsed from JSON. Either list is null
 * when its key is absent, so a caller must check before iterating. Unknown keys are skipped.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Response of GET favorites/transfer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TitleTransferListTO {
    @JsonProperty("previous_title_ids")
    private List<Integer> previousTitleIds;
    @JsonProperty("current_title_ids")
    private List<Integer> currentTitleIds;

    public TitleTransferListTO() {
    }

    public List<Integer> getPreviousTitleIds() {
        return previousTitleIds;
    }

    public List<Integer> getCurrentTitleIds() {
        return currentTitleIds;
    }
}
