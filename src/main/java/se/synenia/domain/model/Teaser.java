/*
 * Binds a teaser from JSON: the id of the article it points to and its headline text.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A headline that points to an article of the issue.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Teaser {

    /**
     * 0 when the key is absent.
     */
    @JsonProperty("article_id")
    private int articleId;

    @JsonProperty("headline")
    private String headline;

    /**
     * Jackson needs this no-argument constructor and then fills the annotated fields directly.
     */
    public Teaser() {
    }

    public Teaser(int articleId, String headline) {
        this.articleId = articleId;
        this.headline = headline;
    }
}
