package se.synenia.media.reader.event;

/**
 * Posted when push notifications were switched on or off; isSilent tells the silent (automatic
 * download) push from the visible one.
 */
public class NotificationStatusChangedEvent {
    public final boolean isActivated;
    public final boolean isSilent;

    public NotificationStatusChangedEvent(boolean isActivated, boolean isSilent) {
        this.isActivated = isActivated;
        this.isSilent = isSilent;
    }
}
