/*
 * Turns the raw JSON body of a support-code response into a SupportCodeResponse, using a new
 * JsonConverter on each call. requestSupportCode passes the shared instance to executeRequest,
 * which turns any exception thrown here into a failed DataResult.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.SupportCodeResponse;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class SupportCodeResponseParser extends Lambda<SupportCodeResponse> implements Function1<ApiResponse<String>, SupportCodeResponse> {
    public static final SupportCodeResponseParser instance = new SupportCodeResponseParser();

    public SupportCodeResponseParser() {
        super(1);
    }

    @Override
    @Nullable
    public final SupportCodeResponse invoke(@NotNull ApiResponse<String> successResponse) {
        return new JsonConverter().fromJson(successResponse.data, SupportCodeResponse.class);
    }
}
