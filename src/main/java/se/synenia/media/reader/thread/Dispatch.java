package se.synenia.media.reader.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on a background thread ({@code Dispatch.async.bg}) or on the main thread
 * ({@code Dispatch.async.main}), at once or after a delay ({@code Dispatch.after(ms)}).
 */
public class Dispatch {

    public static final Dispatch async = new Dispatch(0);

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService background = Executors.newCachedThreadPool();

    private final long delayMillis;

    private Dispatch(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public static Dispatch after(long delayMillis) {
        return new Dispatch(delayMillis);
    }

    public void main(Runnable runnable) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public void bg(Runnable runnable) {
        if (delayMillis == 0) {
            background.execute(runnable);
        } else {
            mainHandler.postDelayed(() -> background.execute(runnable), delayMillis);
        }
    }
}
