package unnamed;

import se.synenia.domain.model.HttpError;

/**
 * Maps the JSON-RPC client's errors to the domain HttpError kinds, by the same codes as the REST
 * API's.
 */
public final class ApiErrorMapper {

    private ApiErrorMapper() {
    }

    public static Throwable toDomainError(Throwable error) {
        if (error == ApiError.TokenNotValidError.INSTANCE) {
            return new HttpError.InvalidAuthTokenError(error, null, "invalid_auth_token");
        }
        if (error instanceof ApiError.ServerUnreachableError) {
            return new HttpError.ServerUnreachableError(error.getCause());
        }
        if (error instanceof ApiError && ((ApiError) error).errorTO != null) {
            return new ErrorMappingTransformer<>().toHttpError(error, ((ApiError) error).errorTO);
        }
        return error;
    }
}
