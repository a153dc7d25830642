package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.BundleResponse;

/**
 * Shared parser with no state. A conversion exception propagates to executeRequest and becomes a
 * failure.
 */
public final class BundleResponseParser extends FunctionBase<BundleResponse> implements ResponseHandler<ApiResponse<String>, BundleResponse> {
    public static final BundleResponseParser instance = new BundleResponseParser();

    public BundleResponseParser() {
        super(1);
    }

    @Override
    @Nullable
    public final BundleResponse invoke(@NotNull ApiResponse<String> successResponse) {
        return new JsonConverter().fromJson(successResponse.data, BundleResponse.class);
    }
}
