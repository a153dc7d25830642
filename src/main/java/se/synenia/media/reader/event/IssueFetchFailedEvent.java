package se.synenia.media.reader.event;

import se.synenia.domain.model.IssueIdentifier;

/**
 * Posted when fetching a complete issue failed.
 */
public class IssueFetchFailedEvent {
    public final IssueIdentifier issueIdentifier;

    public IssueFetchFailedEvent(IssueIdentifier issueIdentifier) {
        this.issueIdentifier = issueIdentifier;
    }
}
