/*
 * Maps the top-level archive search response: the list of entries under search_results, and the
 * count under total_count, which stays 0 when that key is absent.
 */
package se.synenia.media.reader.net.archive;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArchiveSearchResultTO {
    @JsonProperty("search_results")
    private List<ArchiveSearchEntryTO> searchResults;
    @JsonProperty("total_count")
    private int totalCount;

    public ArchiveSearchResultTO() {
    }

    public ArchiveSearchResultTO(List<ArchiveSearchEntryTO> searchResults, int totalCount) {
        this.searchResults = searchResults;
        this.totalCount = totalCount;
    }

    /**
     * Returns a fresh copy so callers can change the list without touching this object; the
     * ArrayList copy constructor throws NullPointerException if search_results was never set.
     */
    public List<ArchiveSearchEntryTO> getSearchResults() {
        return new ArrayList<>(searchResults);
    }

    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public String toString() {
        return "ArchiveSearchResult{" +
                "searchResults=" + searchResults +
                ", totalCount=" + totalCount +
                '}';
    }
}
