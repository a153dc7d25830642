/*
 * Shared singleton ValueSupplier whose get returns the result of ConfigLoader.load on every call.
 */
package unnamed;

public final class ConfigValueSupplier implements ValueSupplier {

    public static final ConfigValueSupplier INSTANCE = new ConfigValueSupplier();

    @Override
    public final Object get() {
        ConfigEntry config = ConfigHolder.config;
        return ConfigLoader.load();
    }
}
