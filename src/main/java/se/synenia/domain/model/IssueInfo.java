/*
 * Holds an issue's server summary together with the app's local flags for it, and keeps a second
 * copy of the id and title id inside identifier. Jackson works on fields only, and identifier is
 * ignored in JSON. setJsonId and setJsonTitleId are annotated with the same JSON keys and write
 * both the plain field and identifier. The constructors and set build a new identifier from the
 * same values, so code that writes uid or mTitleId directly must also update identifier.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Summary and local state of an issue. The fields are public because IssueInfoWriter sets them;
 * uid and mTitleId are kept equal to identifier's issue id and title id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class IssueInfo {

    @JsonProperty("id")
    public String uid;

    /**
     * Starts with titleId 0 and a null issue id, which the JSON setters then fill.
     */
    @JsonIgnore
    public IssueIdentifier identifier = new IssueIdentifier();

    @JsonProperty("title_id")
    public int mTitleId;

    @JsonProperty("name")
    public String mName;

    @JsonProperty("slug")
    public String slug;

    @JsonProperty("publication_date")
    public LocalDate mPublicationDate;

    @JsonProperty("last_modified")
    public DateTime mLastModified;

    @JsonProperty("thumbnail")
    public Media mThumbnail;

    @JsonProperty("parts")
    public List<IssuePart> mParts;

    @JsonProperty("main_issues")
    public List<InsertIssue> mainIssues;

    @JsonProperty("insert_issues")
    public List<InsertIssue> insertIssues;

    /**
     * These unannotated fields are still serialized and deserialized under their Java names, such
     * as mArticleCount, because field visibility is ANY; renaming one changes its JSON key.
     */
    public int mArticleCount;
    public int mState;
    public boolean mAvailableOffline;
    public boolean mFailedRequest;
    public boolean mIsMediaDownloaded;
    public boolean mIsRead;
    public boolean mIsTextDownloaded;
    public DateTime mDownloadedDate;
    public DateTime mLastReadDate;

    public IssueInfo() {
    }

    public IssueInfo(String id, int articleCount, int titleId, String name, String slug,
                     LocalDate publicationDate, DateTime lastModified, Media thumbnail,
                     List<IssuePart> parts, List<InsertIssue> mainIssues, List<InsertIssue> insertIssues) {
        uid = id;
        mArticleCount = articleCount;
        mTitleId = titleId;
        // A new identifier is built here rather than taken from a caller, so it is not shared with
        // another object.
        identifier = new IssueIdentifier(titleId, id);
        mName = name;
        this.slug = slug;
        mPublicationDate = publicationDate;
        mLastModified = lastModified;
        mThumbnail = thumbnail;
        mParts = parts;
        this.mainIssues = mainIssues;
        this.insertIssues = insertIssues;
    }

    public IssueInfo(Issue issue) {
        // Issue carries no article count, slug or main issues, so these become 0, null and null;
        // the Issue's parts and insert issue lists are shared, not copied.
        this(issue.getId(), 0, issue.getTitleId(), issue.getName(), null, issue.getPublicationDate(),
                issue.getLastModified(), issue.getThumbnail(), issue.getParts(), null,
                issue.getInsertIssues());
    }

    @JsonProperty("id")
    private void setJsonId(String id) {
        uid = id;
        identifier.setIssueId(id);
    }

    @JsonProperty("title_id")
    private void setJsonTitleId(int titleId) {
        mTitleId = titleId;
        identifier.setTitleId(titleId);
    }

    public DateTime getDownloadedDate() {
        return mDownloadedDate;
    }

    public String getId() {
        return uid;
    }

    public IssueIdentifier getIdentifier() {
        return identifier;
    }

    public List<InsertIssue> getInsertIssues() {
        return insertIssues;
    }

    public List<IssuePart> getParts() {
        return mParts;
    }

    public LocalDate getPublicationDate() {
        return mPublicationDate;
    }

    public Media getThumbnail() {
        return mThumbnail;
    }

    public int getTitleId() {
        return mTitleId;
    }

    public boolean isAvailableOffline() {
        return mAvailableOffline;
    }

    public boolean isRead() {
        return mIsRead;
    }

    /**
     * Copies every field of other into this info; the identifier is copied, not shared. A null
     * other leaves this info unchanged.
     */
    public void set(IssueInfo other) {
        if (other == null) {
            return;
        }
        uid = other.uid;
        // A fresh identifier keeps later changes to other.identifier from reaching this info.
        identifier = new IssueIdentifier(other.identifier.getTitleId(), other.identifier.getIssueId());
        mTitleId = other.mTitleId;
        mName = other.mName;
        slug = other.slug;
        mPublicationDate = other.mPublicationDate;
        mLastModified = other.mLastModified;
        mThumbnail = other.mThumbnail;
        // The lists and the Media are shared by reference with other, so a change to one list
        // shows in both infos.
        mParts = other.mParts;
        mainIssues = other.mainIssues;
        insertIssues = other.insertIssues;
        mArticleCount = other.mArticleCount;
        mState = other.mState;
        mAvailableOffline = other.mAvailableOffline;
        mFailedRequest = other.mFailedRequest;
        mIsMediaDownloaded = other.mIsMediaDownloaded;
        mIsRead = other.mIsRead;
        mIsTextDownloaded = other.mIsTextDownloaded;
        mDownloadedDate = other.mDownloadedDate;
        mLastReadDate = other.mLastReadDate;
    }
}
