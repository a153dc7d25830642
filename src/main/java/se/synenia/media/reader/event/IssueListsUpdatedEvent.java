/*
 * Carries the ids of titles whose issue lists changed and the identifiers of the affected issues.
 * The getters hand back the very lists the constructor received, unchanged.
 */
package se.synenia.media.reader.event;

import java.util.List;

import se.synenia.domain.model.IssueIdentifier;

/**
 * Posted when the issue lists of some titles changed.
 */
public class IssueListsUpdatedEvent {
    private final List<Integer> titleIds;
    private final List<IssueIdentifier> issueIds;

    public IssueListsUpdatedEvent(List<Integer> titleIds, List<IssueIdentifier> issueIds) {
        this.titleIds = titleIds;
        this.issueIds = issueIds;
    }

    public List<Integer> getTitleIds() {
        return titleIds;
    }

    public List<IssueIdentifier> getIssueIds() {
        return issueIds;
    }
}
