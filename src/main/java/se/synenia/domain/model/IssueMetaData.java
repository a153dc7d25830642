/*
 * Carries an issue's teaser summary as read from JSON. Jackson fills the private fields through
 * their @JsonProperty names, so the no-argument constructor must stay.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Summary of an issue: its teasers, label, article count and description.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IssueMetaData {

    /**
     * A missing teasers key leaves this empty list in place; the four-argument constructor may
     * replace it with null.
     */
    @JsonProperty("teasers")
    private List<Teaser> teasers = new ArrayList<>();

    @JsonProperty("issue_label")
    private String issueLabel;

    @JsonProperty("article_count")
    private int articleCount;

    @JsonProperty("issue_description")
    private String issueDescription;

    public IssueMetaData() {
    }

    public IssueMetaData(List<Teaser> teasers, String issueLabel, int articleCount, String issueDescription) {
        this.teasers = teasers;
        this.issueLabel = issueLabel;
        this.articleCount = articleCount;
        this.issueDescription = issueDescription;
    }
}
