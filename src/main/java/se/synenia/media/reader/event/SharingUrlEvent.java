package se.synenia.media.reader.event;

/**
 * Posted when a sharing link has been fetched.
 */
public class SharingUrlEvent {
    public final String url;

    public SharingUrlEvent(String url) {
        this.url = url;
    }
}
