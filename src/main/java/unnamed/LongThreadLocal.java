/*
 * Per-thread value that starts as boxed Long zero in every thread.
 */
package unnamed;

public final class LongThreadLocal extends ThreadLocal {
    @Override
    public final Object initialValue() {
        return 0L;
    }
}
