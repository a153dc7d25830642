package se.synenia.domain.model;

/**
 * A media item together with the issue it belongs to.
 */
public class IssueMedia {
    public final IssueIdentifier issueId;
    public final Media media;

    public IssueMedia(IssueIdentifier issueId, Media media) {
        this.issueId = issueId;
        this.media = media;
    }

    @Override
    public String toString() {
        return "IssueMedia(" + issueId + ", " + media + ")";
    }
}
