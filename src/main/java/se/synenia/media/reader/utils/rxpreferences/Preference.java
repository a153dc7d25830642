/*
 * Each Preference reads through an Adapter that maps T onto SharedPreferences, writes with apply,
 * and builds its observable from a key-change stream it shares with the other preferences of the
 * same RxPreferences.
 */
package se.synenia.media.reader.utils.rxpreferences;

import android.content.SharedPreferences;

import io.reactivex.Observable;

/**
 * One stored preference: read, written (null removes it, so it reads as the default again) and
 * observed (the current value on subscription, then each change).
 */
public class Preference<T> {

    interface Adapter<T> {
        T get(SharedPreferences preferences, String key, T defaultValue);

        void set(SharedPreferences.Editor editor, String key, T value);
    }

    private final SharedPreferences preferences;
    private final String key;
    private final T defaultValue;
    private final Adapter<T> adapter;
    private final Observable<String> keyChanges;

    Preference(SharedPreferences preferences, String key, T defaultValue, Adapter<T> adapter, Observable<String> keyChanges) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
        this.adapter = adapter;
        this.keyChanges = keyChanges;
    }

    public T getValue() {
        // The adapter runs only for stored keys, so an absent key yields defaultValue even where
        // the adapter's own fallback differs.
        if (!preferences.contains(key)) {
            return defaultValue;
        }
        return adapter.get(preferences, key, defaultValue);
    }

    public void setValue(T value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else {
            adapter.set(editor, key, value);
        }
        editor.apply();
    }

    public Observable<T> asObservable() {
        // startWith(key) gives the first emission; each matching key change rereads the value, so
        // removing the key emits the default.
        return keyChanges.filter(key::equals).startWith(key).map(changedKey -> getValue());
    }
}
