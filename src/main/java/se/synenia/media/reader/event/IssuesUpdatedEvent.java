/*
 * Can be built only through the static post method. That method pairs the changed issue ids with
 * the object that produced them and posts the result on the default event bus.
 */
package se.synenia.media.reader.event;

import java.util.List;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.media.reader.thread.EventBus;

/**
 * Posted by a data source whose issues changed.
 */
public class IssuesUpdatedEvent {
    public final Object source;
    public final List<IssueIdentifier> issueIds;

    private IssuesUpdatedEvent(Object source, List<IssueIdentifier> issueIds) {
        this.source = source;
        this.issueIds = issueIds;
    }

    public static void post(Object source, List<IssueIdentifier> issueIds) {
        EventBus.getDefault().post(new IssuesUpdatedEvent(source, issueIds));
    }
}
