package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.joda.time.LocalDate;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InsertIssue {

    @JsonProperty("title_id")
    private int titleId = 0;

    /**
     * issue_id is only a fallback: getIssueUId prefers issue_uid when it is non-null.
     */
    @JsonProperty("issue_id")
    private String issueId = null;

    @JsonProperty("issue_uid")
    private String issueUId = null;

    @JsonProperty("issue_name")
    private String issueName = null;

    @JsonProperty("publication_date")
    private LocalDate publicationDate = null;

    @JsonProperty(value = "thumbnail", required = true)
    private Media thumbnail = null;

    /**
     * Excluded from JSON. It is either taken from the source issue or built lazily in
     * getIssueIdentifier.
     */
    @JsonIgnore
    private IssueIdentifier issueIdentifier = null;

    public InsertIssue() { }

    /**
     * The issueId argument is stored as issueUId, so getIssueId() returns null for objects built
     * here.
     */
    public InsertIssue(int titleId, String issueId, String issueName, LocalDate publicationDate, Media thumbnail) {
        this.titleId = titleId;
        this.issueUId = issueId;
        this.issueName = issueName;
        this.publicationDate = publicationDate;
        this.thumbnail = thumbnail;
    }

    /**
     * issueName and publicationDate stay null. The identifier from the issue is reused rather than
     * rebuilt.
     */
    public InsertIssue(Issue issue) {
        issueIdentifier = issue.getIdentifier();

        titleId = issueIdentifier.getTitleId();
        issueUId = issueIdentifier.getIssueId();
        thumbnail = issue.getThumbnail();
    }

    public InsertIssue(IssueInfo issueInfo) {
        issueIdentifier = issueInfo.getIdentifier();

        titleId = issueIdentifier.getTitleId();
        issueUId = issueIdentifier.getIssueId();
        thumbnail = issueInfo.getThumbnail();
    }

    public String getIssueId() {
        return issueId;
    }

    /**
     * Built once from titleId and getIssueUId() and then cached. Later calls to setTitleId or
     * setIssueUId do not change it.
     */
    public IssueIdentifier getIssueIdentifier() {
        if (issueIdentifier == null) {
            issueIdentifier = new IssueIdentifier(titleId, getIssueUId());
        }
        return issueIdentifier;
    }

    public String getIssueName() {
        return issueName;
    }

    /**
     * Example: issue_uid null and issue_id "x" returns "x".
     */
    public String getIssueUId() {
        return (issueUId == null) ? issueId : issueUId;
    }

    public LocalDate getPublicationDate() {
        return publicationDate;
    }

    public Media getThumbnail() {
        return thumbnail;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setIssueId(String issueId) {
        this.issueId = issueId;
    }

    public void setIssueName(String issueName) {
        this.issueName = issueName;
    }

    public void setIssueUId(String issueUId) {
        this.issueUId = issueUId;
    }

    public void setPublicationDate(LocalDate publicationDate) {
        this.publicationDate = publicationDate;
    }

    public void setThumbnail(Media thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }
}
