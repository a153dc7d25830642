package unnamed;

import android.os.Bundle;

/**
 * Event logger used when Firebase Analytics is not available; it only logs that the event was skipped.
 */
public class NoOpFirebaseEventLogger implements EventLogger {

    /**
     * The event name and params are ignored. Every call writes only this fixed message.
     */
    @Override
    public void logEvent(String name, Bundle params) {
        CrashlyticsLogger.getInstance().log("Skipping logging Crashlytics event to Firebase, no Firebase Analytics");
    }
}
