/*
 * Jackson maps an issue's meta object into its teasers, label, description and article count,
 * ignoring unknown keys.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Teasers and label of one issue.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IssueMetaDataTO {
    @JsonProperty("teasers")
    private List<TeaserTO> teasers;
    @JsonProperty("issue_label")
    private String issueLabel;
    /**
     * A missing article_count reads as 0, the same as an issue reported with no articles. A
     * missing teasers list stays null.
     */
    @JsonProperty("article_count")
    private int articleCount;
    @JsonProperty("issue_description")
    private String issueDescription;

    public IssueMetaDataTO() {
    }

    public List<TeaserTO> getTeasers() {
        return teasers;
    }

    public String getIssueLabel() {
        return issueLabel;
    }

    public int getArticleCount() {
        return articleCount;
    }

    public String getIssueDescription() {
        return issueDescription;
    }
}
