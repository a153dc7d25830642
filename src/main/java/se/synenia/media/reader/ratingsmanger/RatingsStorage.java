package se.synenia.media.reader.ratingsmanger;

/**
 * When the rating prompt was last shown, in epoch milliseconds.
 */
public interface RatingsStorage {

    long lastTimeRateAppShowed();

    void setLastTimeRateAppShowed(long timeMillis);
}
