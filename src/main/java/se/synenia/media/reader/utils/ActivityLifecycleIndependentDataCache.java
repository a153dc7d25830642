package se.synenia.media.reader.utils;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one data object per (owner class, data class) for the life of the process, so an
 * activity gets the same object back after it is re-created, e.g. on rotation.
 */
public final class ActivityLifecycleIndependentDataCache {

    private static final Map<String, Object> cache = new HashMap<>();

    private ActivityLifecycleIndependentDataCache() {
    }

    /**
     * Returns the cached object, creating it with the data class's no-argument constructor on
     * the first call.
     */
    public static synchronized <T> T ensure(Activity activity, Class<?> ownerClass, Class<T> dataClass) {
        String key = ownerClass.getName() + "/" + dataClass.getName();
        Object data = cache.get(key);
        if (data == null) {
            try {
                data = dataClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + dataClass.getName(), e);
            }
            cache.put(key, data);
        }
        return dataClass.cast(data);
    }

    /**
     * Drops the objects of one owner class.
     */
    public static synchronized void clear(Class<?> ownerClass) {
        String prefix = ownerClass.getName() + "/";
        cache.keySet().removeIf(key -> key.startsWith(prefix));
    }
}
