/*
 * Turns the raw JSON body of a bundle-token response into a BundleResponse, using a new
 * JsonConverter on each call. requestBundleToken passes the shared instance to executeRequest,
 * which turns any exception thrown here into a failed result.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.BundleResponse;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class BundleResponseParser extends Lambda<BundleResponse> implements Function1<ApiResponse<String>, BundleResponse> {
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
