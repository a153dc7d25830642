/*
 * Keeps one process-wide LRU cache of bitmaps whose budget is counted in kilobytes. Every method
 * is synchronized on the single instance, so the lazy setup, reads and writes may come from any
 * thread.
 */
package se.synenia.media.reader.replica.renderer.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of rendered replica pages, keyed by the caller. {@link #init(Context)} sizes it
 * to an eighth of the app's memory class; until then nothing is cached.
 */
public class RenderCache {

    public static final RenderCache instance = new RenderCache();

    private LruCache<String, Bitmap> bitmaps;

    private RenderCache() {
    }

    public synchronized void init(Context context) {
        // Later calls keep the first cache and its size.
        if (bitmaps != null) return;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClassMb = activityManager != null ? activityManager.getMemoryClass() : 32;
        // Example: a memory class of 256 MB gives 256 × 1024 / 8 = 32768 KB, and without an
        // ActivityManager 32 MB is assumed, giving 4096 KB.
        int maxKb = memoryClassMb * 1024 / 8;
        bitmaps = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Sizes are in KB to match the budget, and a bitmap under 1 KB counts as 1.
                return Math.max(1, value.getByteCount() / 1024);
            }
        };
    }

    public synchronized Bitmap get(String key) {
        return bitmaps != null ? bitmaps.get(key) : null;
    }

    public synchronized void put(String key, Bitmap bitmap) {
        if (bitmaps != null && key != null && bitmap != null) {
            bitmaps.put(key, bitmap);
        }
    }

    public synchronized void clear() {
        if (bitmaps != null) {
            bitmaps.evictAll();
        }
    }
}
