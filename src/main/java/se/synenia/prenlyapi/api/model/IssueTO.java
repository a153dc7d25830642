/*
 * Jackson maps one issue into its id, name and slug, its publication date and last-modified time,
 * its thumbnail, its parts, and the main and insert issues linked to it. Unknown keys are ignored.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * One issue of an IssueListTO.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IssueTO {
    /**
     * The issue id is a string while title_id is an int, which reads as 0 when missing.
     */
    @JsonProperty("id")
    private String id;
    @JsonProperty("title_id")
    private int titleId;
    @JsonProperty("name")
    private String name;
    @JsonProperty("slug")
    private String slug;
    /**
     * publication_date is a Joda LocalDate holding only the day. last_modified is a Joda DateTime
     * that also keeps the time and zone.
     */
    @JsonProperty("publication_date")
    private LocalDate publicationDate;
    @JsonProperty("last_modified")
    private DateTime lastModified;
    @JsonProperty("thumbnail")
    private MediaTO thumbnail;
    @JsonProperty("parts")
    private List<IssuePartTO> parts;
    /**
     * main_issues and insert_issues each hold IssueSummaryTO links, and either list is null when
     * its key is missing.
     */
    @JsonProperty("main_issues")
    private List<IssueSummaryTO> mainIssues;
    @JsonProperty("insert_issues")
    private List<IssueSummaryTO> insertIssues;

    public IssueTO() {
    }

    public String getId() {
        return id;
    }

    public int getTitleId() {
        return titleId;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public LocalDate getPublicationDate() {
        return publicationDate;
    }

    public DateTime getLastModified() {
        return lastModified;
    }

    public MediaTO getThumbnail() {
        return thumbnail;
    }

    public List<IssuePartTO> getParts() {
        return parts;
    }

    public List<IssueSummaryTO> getMainIssues() {
        return mainIssues;
    }

    public List<IssueSummaryTO> getInsertIssues() {
        return insertIssues;
    }
}
