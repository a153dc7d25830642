package se.synenia.media.reader.event;

/**
 * Posted when the user token changed; an empty token means logged out.
 */
public class UserTokenUpdatedEvent {
    public final String token;

    public UserTokenUpdatedEvent(String token) {
        this.token = token;
    }
}
