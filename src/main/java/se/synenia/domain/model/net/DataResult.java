package se.synenia.domain.model.net;

/**
 * Outcome of a call: data on success, the error on failure. A success may still carry null data.
 */
public class DataResult<T> {
    public final T data;
    public final Throwable error;

    private DataResult(T data, Throwable error) {
        this.data = data;
        this.error = error;
    }

    public static <T> DataResult<T> success(T data) {
        return new DataResult<>(data, null);
    }

    public static <T> DataResult<T> failure(Throwable error) {
        return new DataResult<>(null, error);
    }

    public T getData() {
        return data;
    }

    public Throwable getError() {
        return error;
    }

    public boolean indicatesSuccess() {
        return error == null;
    }
}
