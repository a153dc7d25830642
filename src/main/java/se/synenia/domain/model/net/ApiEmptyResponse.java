package se.synenia.domain.model.net;

/**
 * Outcome of a call without a result value: success, or failure with its error.
 */
public class ApiEmptyResponse {
    private final Throwable error;

    private ApiEmptyResponse(Throwable error) {
        this.error = error;
    }

    public static ApiEmptyResponse success() {
        return new ApiEmptyResponse(null);
    }

    public static ApiEmptyResponse failure(Throwable error) {
        return new ApiEmptyResponse(error);
    }

    public Throwable getError() {
        return error;
    }

    public boolean indicatesSuccess() {
        return error == null;
    }
}
