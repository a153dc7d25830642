/*
 * Jackson maps one search hit into its texts, the issue, section, replica, article and title it
 * belongs to, its hit boxes and its media. Unknown JSON keys are ignored. Fields whose keys are
 * absent keep their defaults, which is null for every string and object here.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * One hit of ArchiveSearchResultTO. A response without hit_boxes leaves the empty list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArchiveSearchEntryTO {
    @JsonProperty("description")
    private String description;
    @JsonProperty("excerpt")
    private String excerpt;
    @JsonProperty("headline")
    private String headline;
    @JsonProperty("type")
    private String type;
    @JsonProperty("issue")
    private SearchIssueTO issue;
    @JsonProperty("section")
    private SearchSectionTO section;
    @JsonProperty("replica")
    private SearchReplicaTO replica;
    @JsonProperty("article")
    private SearchArticleTO article;
    @JsonProperty("title")
    private SearchTitleTO title;
    /**
     * The getter returns this list itself, not a copy, so a change made by a caller shows in the
     * entry.
     */
    @JsonProperty("hit_boxes")
    private List<HitBoxTO> hitBoxes = new ArrayList<>();
    @JsonProperty("media")
    private MediaTO media;

    /**
     * Jackson creates the entry through this no-argument constructor, then fills the annotated
     * private fields.
     */
    public ArchiveSearchEntryTO() {
    }

    public String getDescription() {
        return description;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public String getHeadline() {
        return headline;
    }

    public String getType() {
        return type;
    }

    public SearchIssueTO getIssue() {
        return issue;
    }

    public SearchSectionTO getSection() {
        return section;
    }

    public SearchReplicaTO getReplica() {
        return replica;
    }

    public SearchArticleTO getArticle() {
        return article;
    }

    public SearchTitleTO getTitle() {
        return title;
    }

    public List<HitBoxTO> getHitBoxes() {
        return hitBoxes;
    }

    public MediaTO getMedia() {
        return media;
    }
}
