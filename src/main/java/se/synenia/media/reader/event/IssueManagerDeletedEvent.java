package se.synenia.media.reader.event;

import se.synenia.domain.model.IssueIdentifier;

/**
 * Posted when a downloaded issue was deleted.
 */
public class IssueManagerDeletedEvent {
    public final IssueIdentifier issueIdentifier;

    public IssueManagerDeletedEvent(IssueIdentifier issueIdentifier) {
        this.issueIdentifier = issueIdentifier;
    }
}
