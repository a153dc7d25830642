/*
 * Jackson maps a linked main or insert issue into its title id, issue id, name, publication date
 * and thumbnail, ignoring unknown keys.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.joda.time.LocalDate;

/**
 * Main or insert issue linked from an IssueTO.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IssueSummaryTO {
    /**
     * The title id is an int, 0 when missing, while the issue id is a string, the same split as in
     * IssueTO.
     */
    @JsonProperty("title_id")
    private int titleId;
    @JsonProperty("issue_id")
    private String issueId;
    @JsonProperty("issue_name")
    private String issueName;
    /**
     * The publication date is a Joda LocalDate, a date without time or zone. Jackson can read it
     * only with Joda support registered on the mapper.
     */
    @JsonProperty("publication_date")
    private LocalDate publicationDate;
    @JsonProperty("thumbnail")
    private MediaTO thumbnail;

    public IssueSummaryTO() {
    }

    public int getTitleId() {
        return titleId;
    }

    public String getIssueId() {
        return issueId;
    }

    public String getIssueName() {
        return issueName;
    }

    public LocalDate getPublicationDate() {
        return publicationDate;
    }

    public MediaTO getThumbnail() {
        return thumbnail;
    }
}
