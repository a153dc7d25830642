/*
 * Holds the pages of one replica spread and derives the spread's first and last page numbers from
 * the order of that list.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A replica spread: one or two pages shown together.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplicaSpread {

    /**
     * Starts empty, so the page-number getters work when the key is missing.
     */
    @JsonProperty("pages")
    private List<ReplicaPage> pages = new ArrayList<>();

    /**
     * -1 for a spread without pages.
     */
    @JsonIgnore
    public int getFirstPageNumber() {
        // For pages numbered 4 and 5 this gives 4, and getLastPageNumber gives 5. A one-page
        // spread gives the same number from both.
        return pages.isEmpty() ? -1 : pages.get(0).getPageNumber();
    }

    @JsonIgnore
    public int getLastPageNumber() {
        return pages.isEmpty() ? -1 : pages.get(pages.size() - 1).getPageNumber();
    }

    public List<ReplicaPage> getPages() {
        return pages;
    }
}
