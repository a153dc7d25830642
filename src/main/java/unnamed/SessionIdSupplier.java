/*
 * Singleton source that returns the current session id from SessionSettings, narrowed to int and
 * boxed.
 */
package unnamed;

public final class SessionIdSupplier implements SessionIdSource {
    public static final SessionIdSupplier INSTANCE = new SessionIdSupplier();

    @Override
    public final Object get() {
        ConfigFlagValues flags = ConfigFlags.instance;
        return (int) SessionSettings.getSessionId();
    }
}
