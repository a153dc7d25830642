/*
 * Jackson maps the article of a search hit into its id, version id, spread and page numbers, and
 * an authors string, ignoring unknown keys.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Article of an archive search hit.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchArticleTO {
    @JsonProperty("id")
    private int id;
    /**
     * All four numbers are ints, so each missing one reads as 0. authors is a single string, not a
     * list.
     */
    @JsonProperty("article_version_id")
    private int articleVersionId;
    @JsonProperty("spread_no")
    private int spreadNo;
    @JsonProperty("page_no")
    private int pageNo;
    @JsonProperty("authors")
    private String authors;

    public SearchArticleTO() {
    }

    public int getId() {
        return id;
    }

    public int getArticleVersionId() {
        return articleVersionId;
    }

    public int getSpreadNo() {
        return spreadNo;
    }

    public int getPageNo() {
        return pageNo;
    }

    public String getAuthors() {
        return authors;
    }
}
