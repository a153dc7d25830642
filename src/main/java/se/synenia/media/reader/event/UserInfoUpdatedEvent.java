package se.synenia.media.reader.event;

import se.synenia.domain.model.User;

/**
 * Posted when the logged-in user's information changed.
 */
public class UserInfoUpdatedEvent {
    public final User user;

    public UserInfoUpdatedEvent(User user) {
        this.user = user;
    }
}
