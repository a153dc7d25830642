package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Shared instance. Any success body is accepted, so the outcome rests only on the response status.
 */
public final class NoOpSuccessHandler extends FunctionBase<UnitValue> implements ResponseHandler<ApiResponse<String>, UnitValue> {
    public static final NoOpSuccessHandler instance = new NoOpSuccessHandler();

    public NoOpSuccessHandler() {
        super(1);
    }

    // The response needs no further handling
    @Override
    public final UnitValue invoke(@NotNull ApiResponse<String> successResponse) {
        return UnitValue.INSTANCE;
    }
}
