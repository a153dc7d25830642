package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Shared instance. Any success body is accepted, so the outcome rests only on the response status.
 */
public final class NoOpPurchaseHandler extends FunctionBase<UnitValue> implements ResponseHandler<ApiResponse<String>, UnitValue> {
    public static final NoOpPurchaseHandler instance = new NoOpPurchaseHandler();

    public NoOpPurchaseHandler() {
        super(1);
    }

    // The response needs no further handling
    @Override
    public final UnitValue invoke(@NotNull ApiResponse<String> it) {
        return UnitValue.INSTANCE;
    }
}
