/*
 * Callback that records a named event with its Bundle of parameters.
 */
package unnamed;

import android.os.Bundle;

public interface EventLogger {
    void logEvent(String name, Bundle bundle);
}
