/*
 * Each LogWriter level goes straight to the matching android.util.Log level: log becomes a debug
 * line, info an info line, and error an error line with the throwable.
 */
package unnamed;

import android.util.Log;

/**
 * Writes to android.util.Log.
 */
public class LogWriterImpl implements LogWriter {
    @Override
    public void log(String tag, String message) {
        Log.d(tag, message);
    }

    @Override
    public void info(String tag, String message) {
        Log.i(tag, message);
    }

    @Override
    public void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
