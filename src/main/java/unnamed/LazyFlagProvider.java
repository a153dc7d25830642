package unnamed;

/**
 * Supplies the value created by {@link ConfigLoader}.
 */
public final class LazyFlagProvider implements ValueSupplier
{

    public static final LazyFlagProvider INSTANCE = new LazyFlagProvider();

    @Override
    public final java.lang.Object get() {
        ConfigEntry entry = ConfigHolder.entry;
        // Each call runs ConfigLoader.load() again; nothing is cached in this class.
        return ConfigLoader.load();
    }
}
