package unnamed;

/**
 * The outcome of one JSON-RPC call: the response body on success, else the error (an ApiError, or
 * the transport's exception).
 */
public final class ApiResponse<T> {
    public final T data;
    public final Throwable error;

    private ApiResponse(T data, Throwable error) {
        this.data = data;
        this.error = error;
    }

    public static <T> ApiResponse<T> success(T data) {
        return new ApiResponse<>(data, null);
    }

    public static <T> ApiResponse<T> failure(Throwable error) {
        return new ApiResponse<>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
