package unnamed;

import android.os.Bundle;

/**
 * EventLogger that forwards all events to an {@link AnalyticsLogger} under the "clx" origin.
 */
public class AnalyticsEventForwarder implements EventLogger {

    public final AnalyticsLogger logger;

    public AnalyticsEventForwarder(AnalyticsLogger logger) {
        this.logger = logger;
    }

    @Override
    public void logEvent(String name, Bundle params) {
        // The origin is always "clx". The name and params pass through unchanged.
        logger.logEvent("clx", name, params);
    }
}
