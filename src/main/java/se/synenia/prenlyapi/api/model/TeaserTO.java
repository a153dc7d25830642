/*
 * Pairs an article id with its headline, both parsed into private fields and read through getters.
 * A missing article_id reads as 0 and a missing headline as null.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One teaser of IssueMetaDataTO.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TeaserTO {
    @JsonProperty("article_id")
    private int articleId;
    @JsonProperty("headline")
    private String headline;

    public TeaserTO() {
    }

    public int getArticleId() {
        return articleId;
    }

    public String getHeadline() {
        return headline;
    }
}
