/*
 * Accepts any response and returns Unit, so success means only that the call itself succeeded.
 * PrenlyRepository.sendReport passes the shared instance as its success handler.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class NoOpSuccessHandler extends Lambda<Unit> implements Function1<ApiResponse<String>, Unit> {
    public static final NoOpSuccessHandler instance = new NoOpSuccessHandler();

    public NoOpSuccessHandler() {
        super(1);
    }

    // The response needs no further handling
    @Override
    public final Unit invoke(@NotNull ApiResponse<String> successResponse) {
        return Unit.INSTANCE;
    }
}
