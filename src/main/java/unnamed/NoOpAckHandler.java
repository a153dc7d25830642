package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Shared instance. Any success body is accepted, so only the response status decides the outcome.
 */
public final class NoOpAckHandler extends FunctionBase<UnitValue> implements ResponseHandler<ApiResponse<String>, UnitValue> {
    public static final NoOpAckHandler instance = new NoOpAckHandler();

    public NoOpAckHandler() {
        super(1);
    }

    // The response needs no further handling
    @Override
    public final UnitValue invoke(@NotNull ApiResponse<String> it) {
        return UnitValue.INSTANCE;
    }
}
