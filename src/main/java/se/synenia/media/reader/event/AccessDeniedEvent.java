/*
 * Immutable record of a refused access. It holds the issue that was refused, the message and the
 * underlying throwable, each set once by the constructor.
 */
package se.synenia.media.reader.event;

import se.synenia.domain.model.IssueIdentifier;

/**
 * Posted when the server denies access to content.
 */
public class AccessDeniedEvent {
    public final IssueIdentifier issueIdentifier;
    public final String message;
    public final Throwable cause;

    public AccessDeniedEvent(IssueIdentifier issueIdentifier, String message, Throwable cause) {
        this.issueIdentifier = issueIdentifier;
        this.message = message;
        this.cause = cause;
    }
}
