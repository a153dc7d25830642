package se.synenia.media.reader.utils;

import android.content.Context;

/**
 * The application context for the storage classes (database, preferences, files), which callers
 * create without one. The application sets it when it is constructed; tests set it themselves.
 */
public final class AppContextHolder {

    private static Context context;

    private AppContextHolder() {
    }

    public static void set(Context applicationContext) {
        context = applicationContext;
    }

    public static Context get() {
        return context;
    }
}
