/*
 * A logging contract with three levels, each taking a tag; only the error level also takes a
 * throwable.
 */
package unnamed;

/**
 * Writes tagged log lines.
 */
public interface LogWriter {
    void log(String tag, String message);

    void info(String tag, String message);

    void error(String tag, String message, Throwable throwable);
}
