package se.synenia.media.reader.event;

import se.synenia.domain.model.IssueIdentifier;

/**
 * Posted when downloading an issue bundle failed.
 */
public class IssueBundleDownloadFailedEvent {
    public final IssueIdentifier issueIdentifier;

    public IssueBundleDownloadFailedEvent(IssueIdentifier issueIdentifier) {
        this.issueIdentifier = issueIdentifier;
    }
}
