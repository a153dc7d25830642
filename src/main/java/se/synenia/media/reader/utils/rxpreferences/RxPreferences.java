/*
 * Builds typed Preference objects over a single SharedPreferences; all of them filter one shared
 * stream of changed keys, which keeps a single change listener registered while anyone is
 * subscribed.
 */
package se.synenia.media.reader.utils.rxpreferences;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import io.reactivex.Observable;

/**
 * Observable preferences over one SharedPreferences.
 */
public class RxPreferences {

    private final SharedPreferences preferences;
    private final Observable<String> keyChanges;

    public RxPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
        // Each upstream subscription registers its own listener and unregisters it when disposed.
        // share() gives all subscribers one upstream subscription, so the listener is added with
        // the first subscriber and removed after the last leaves; two observed preferences cost
        // one listener.
        this.keyChanges = Observable.<String>create(emitter -> {
            SharedPreferences.OnSharedPreferenceChangeListener listener =
                    (changedPreferences, key) -> {
                        // Clearing the whole file reports a null key on newer Android versions.
                        if (key != null) {
                            emitter.onNext(key);
                        }
                    };
            preferences.registerOnSharedPreferenceChangeListener(listener);
            emitter.setCancellable(() -> preferences.unregisterOnSharedPreferenceChangeListener(listener));
        }).share();
    }

    public Preference<Boolean> getBoolean(String key, Boolean defaultValue) {
        return new Preference<>(preferences, key, defaultValue, new Preference.Adapter<Boolean>() {
            @Override
            public Boolean get(SharedPreferences preferences, String key, Boolean defaultValue) {
                // Reached only when the key is stored, since Preference.getValue returns the
                // default otherwise.
                return preferences.getBoolean(key, defaultValue);
            }

            @Override
            public void set(SharedPreferences.Editor editor, String key, Boolean value) {
                editor.putBoolean(key, value);
            }
        }, keyChanges);
    }

    public Preference<Integer> getInt(String key, Integer defaultValue) {
        return new Preference<>(preferences, key, defaultValue, new Preference.Adapter<Integer>() {
            @Override
            public Integer get(SharedPreferences preferences, String key, Integer defaultValue) {
                return preferences.getInt(key, defaultValue);
            }

            @Override
            public void set(SharedPreferences.Editor editor, String key, Integer value) {
                editor.putInt(key, value);
            }
        }, keyChanges);
    }

    /**
     * The integers are stored as a string set.
     */
    public Preference<Set<Integer>> getIntegerSet(String key, Set<Integer> defaultValue) {
        return new Preference<>(preferences, key, defaultValue, new Preference.Adapter<Set<Integer>>() {
            @Override
            public Set<Integer> get(SharedPreferences preferences, String key, Set<Integer> defaultValue) {
                // A new set is built on each read, so changing the returned set does not change
                // what is stored.
                Set<Integer> values = new HashSet<>();
                for (String value : preferences.getStringSet(key, new HashSet<>())) {
                    // A stored string that is not an integer throws NumberFormatException here.
                    values.add(Integer.valueOf(value));
                }
                return values;
            }

            @Override
            public void set(SharedPreferences.Editor editor, String key, Set<Integer> value) {
                // E.g. {3, 12} is stored as {"3", "12"}; element order is not kept, but reading it
                // back gives an equal set.
                Set<String> values = new HashSet<>();
                for (Integer integer : value) {
                    values.add(String.valueOf(integer));
                }
                editor.putStringSet(key, values);
            }
        }, keyChanges);
    }
}
