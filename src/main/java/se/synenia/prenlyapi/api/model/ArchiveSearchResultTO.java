/*
 * Jackson maps the search response into the list of hits and a total count, ignoring unknown keys.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Response of GET issues/search.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArchiveSearchResultTO {
    @JsonProperty("search_results")
    private List<ArchiveSearchEntryTO> searchResults;
    /**
     * A missing total_count reads as 0, and a missing search_results leaves the list null.
     */
    @JsonProperty("total_count")
    private int totalCount;

    public ArchiveSearchResultTO() {
    }

    public List<ArchiveSearchEntryTO> getSearchResults() {
        return searchResults;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
