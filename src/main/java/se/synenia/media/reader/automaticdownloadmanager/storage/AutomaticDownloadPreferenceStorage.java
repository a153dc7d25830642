/*
 * Keeps the offline title ids as one comma-joined string under a single preferences key.
 * setDownloadOfflineTitles writes that string, getDownloadOfflineTitles parses it, and
 * getOfflineTitles returns the same parse. hasDownloadOfflineTitles can tell a stored empty list
 * from nothing stored, because saving an empty list still writes the key. The mobile-data flag is
 * written here under the Preferences key and read back through Preferences.
 */
package se.synenia.media.reader.automaticdownloadmanager.storage;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import se.synenia.media.reader.utils.Preferences;

/**
 * AutomaticDownloadStorage in the application's shared preferences; the mobile-data setting is
 * the one Preferences.getSilentPushUseMobileData reads.
 */
public class AutomaticDownloadPreferenceStorage implements AutomaticDownloadStorage {

    private static final String KEY_DOWNLOAD_OFFLINE_TITLES = "download_offline_titles";

    @Override
    public boolean hasDownloadOfflineTitles() {
        return preferences().contains(KEY_DOWNLOAD_OFFLINE_TITLES);
    }

    @Override
    public List<Integer> getOfflineTitles() {
        return getDownloadOfflineTitles();
    }

    /**
     * Stored as comma-joined ids, in order; none stored gives an empty list.
     */
    @Override
    public List<Integer> getDownloadOfflineTitles() {
        List<Integer> titleIds = new ArrayList<>();
        String stored = preferences().getString(KEY_DOWNLOAD_OFFLINE_TITLES, "");
        // Example: "12,7" gives [12, 7]. An empty string splits into one empty piece, which is
        // skipped, giving an empty list.
        for (String id : stored.split(",")) {
            if (!id.isEmpty()) {
                // A piece that is not a number makes Integer.valueOf throw NumberFormatException.
                titleIds.add(Integer.valueOf(id));
            }
        }
        return titleIds;
    }

    @Override
    public void setDownloadOfflineTitles(List<Integer> titleIds) {
        StringBuilder stored = new StringBuilder();
        for (Integer id : titleIds) {
            // A comma goes only between ids: [12, 7] is written as "12,7", and an empty list is
            // written as "".
            if (stored.length() > 0) {
                stored.append(',');
            }
            stored.append(id);
        }
        preferences().edit().putString(KEY_DOWNLOAD_OFFLINE_TITLES, stored.toString()).apply();
    }

    @Override
    public boolean getSilentPushUseMobileData() {
        return Preferences.getSilentPushUseMobileData();
    }

    @Override
    public void setSilentPushUseMobileData(boolean useMobileData) {
        preferences().edit().putBoolean(Preferences.KEY_SILENT_PUSH_USE_MOBILE_DATA, useMobileData).apply();
    }

    private SharedPreferences preferences() {
        return Preferences.getPreferences();
    }
}
