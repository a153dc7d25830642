package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A part of an issue. It may link to its first article and its first replica spread; -1 means no
 * link.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IssuePart {

    @JsonProperty("id")
    private int id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("thumbnail")
    private Media thumbnail;

    @JsonProperty("first_article_id")
    private int firstArticleId = -1;

    @JsonProperty("first_spread_id")
    private int firstSpreadId = -1;

    public IssuePart() {
    }

    public IssuePart(int id, String name, Media thumbnail) {
        this.id = id;
        this.name = name;
        this.thumbnail = thumbnail;
    }

    public int getFirstArticleId() {
        return firstArticleId;
    }

    public int getFirstSpreadId() {
        return firstSpreadId;
    }

    public int getId() {
        return id;
    }

    public Media getThumbnail() {
        return thumbnail;
    }

    /**
     * True when the part links neither to an article nor to a spread.
     */
    public boolean hasNoValidIdLinks() {
        return firstArticleId == -1 && firstSpreadId == -1;
    }

    public void setThumbnail(Media thumbnail) {
        this.thumbnail = thumbnail;
    }
}
