/*
 * Instances come only from post. It sends the fetched media, with a flag telling whether it was a
 * thumbnail, to the default event bus in one step.
 */
package se.synenia.media.reader.event;

import se.synenia.domain.model.Media;
import se.synenia.media.reader.thread.EventBus;

/**
 * Posted when a media file has been downloaded.
 */
public class MediaFetchedEvent {
    public final Media media;
    public final boolean isThumbnail;

    private MediaFetchedEvent(Media media, boolean isThumbnail) {
        this.media = media;
        this.isThumbnail = isThumbnail;
    }

    public static void post(Media media, boolean isThumbnail) {
        EventBus.getDefault().post(new MediaFetchedEvent(media, isThumbnail));
    }
}
