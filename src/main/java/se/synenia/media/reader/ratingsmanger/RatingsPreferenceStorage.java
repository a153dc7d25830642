/*
 * Stores when the rating prompt was last shown as one long in the shared preferences, under a
 * single key.
 */
package se.synenia.media.reader.ratingsmanger;

import se.synenia.media.reader.utils.Preferences;

/**
 * RatingsStorage in the application's shared preferences; never shown reads as 0.
 */
public class RatingsPreferenceStorage implements RatingsStorage {

    private static final String KEY_LAST_TIME_RATE_APP_SHOWED = "last_time_rate_app_showed";

    @Override
    public long lastTimeRateAppShowed() {
        return Preferences.getPreferences().getLong(KEY_LAST_TIME_RATE_APP_SHOWED, 0);
    }

    @Override
    public void setLastTimeRateAppShowed(long timeMillis) {
        // apply() updates the in-memory preferences at once and writes to disk later, so the next
        // read already returns the new time.
        Preferences.getPreferences().edit().putLong(KEY_LAST_TIME_RATE_APP_SHOWED, timeMillis).apply();
    }
}
