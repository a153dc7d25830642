package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An article's entry in the issue: its id, its section and how its page is built.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleInfo {

    public enum PageFormatType {
        PRENLY_DOCUMENT,
        MUSTACHE_TEMPLATE
    }

    @JsonProperty("id")
    private int id;

    @JsonProperty("section_id")
    private int sectionId = -1;

    @JsonProperty("page_format_type")
    private String pageFormatType;

    public int getId() {
        return id;
    }

    public String getPageFormatType() {
        return pageFormatType;
    }

    public int getSectionId() {
        return sectionId;
    }
}
