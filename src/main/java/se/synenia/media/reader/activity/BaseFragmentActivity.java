package se.synenia.media.reader.activity;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.appcompat.app.AppCompatActivity;

import se.synenia.media.reader.thread.Dispatch;

/**
 * Base of the app's activities. Registers the resumed activity with the application, and offers
 * a background thread of its own that ends with the activity.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {

    private HandlerThread activityThread;
    private Handler activityHandler;
    private boolean destroyed = false;

    /**
     * Runs the work on this activity's background thread, in the order posted. Once the activity
     * is destroyed, work goes to the shared background pool instead.
     */
    public synchronized void postToActivityThread(Runnable work) {
        if (destroyed) {
            Dispatch.async.bg(work);
            return;
        }
        if (activityHandler == null) {
            activityThread = new HandlerThread(getClass().getSimpleName() + "-thread");
            activityThread.start();
            activityHandler = new Handler(activityThread.getLooper());
        }
        activityHandler.post(work);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SyneniaReaderApplication.setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        synchronized (this) {
            destroyed = true;
            if (activityThread != null) {
                activityThread.quitSafely();
                activityThread = null;
                activityHandler = null;
            }
        }
        if (SyneniaReaderApplication.getCurrentActivity() == this) {
            SyneniaReaderApplication.setCurrentActivity(null);
        }
        super.onDestroy();
    }
}
