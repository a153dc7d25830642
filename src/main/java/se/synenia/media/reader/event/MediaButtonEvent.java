package se.synenia.media.reader.event;

/**
 * Posted when the headset's media button is pressed.
 */
public class MediaButtonEvent {
}
