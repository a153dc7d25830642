package se.synenia.media.reader.time;

/**
 * The current time, in seconds since the epoch.
 */
public interface TimeManager {
    long getCurrentUnixTimestamp();
}
