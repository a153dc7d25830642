package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies a non-null Protocol value each time it is asked.
 */
public interface ValueProvider {
    @NotNull
    Protocol provide();
}
