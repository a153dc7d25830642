/*
 * Supplies an OkHttp Protocol; implementations must not return null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import okhttp3.Protocol;

public interface ValueProvider {
    @NotNull
    Protocol provide();
}
