package se.synenia.media.reader.time;

/**
 * The system clock.
 */
public class SystemTimeManager implements TimeManager {

    @Override
    public long getCurrentUnixTimestamp() {
        return System.currentTimeMillis() / 1000L;
    }
}
