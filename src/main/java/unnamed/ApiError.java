package unnamed;

import se.synenia.prenlyapi.api.model.ErrorTO;

/**
 * An error answer of the JSON-RPC API, from its {"code", "message"} body, or an unreachable
 * server. ApiErrorMapper turns it into the domain HttpError.
 */
public class ApiError extends Throwable {
    public final ErrorTO errorTO;

    public ApiError(ErrorTO errorTO, Throwable cause) {
        super(errorTO != null ? errorTO.getMessage() : null, cause);
        this.errorTO = errorTO;
    }

    /**
     * "invalid_auth_token": the user token is unknown or expired.
     */
    public static final class TokenNotValidError extends ApiError {
        public static final TokenNotValidError INSTANCE = new TokenNotValidError();

        private TokenNotValidError() {
            super(null, null);
        }
    }

    /**
     * No answer: the cause is the transport's exception.
     */
    public static final class ServerUnreachableError extends ApiError {
        public ServerUnreachableError(Throwable cause) {
            super(null, cause);
        }
    }

    /**
     * "-32011": purchase validation found no such product.
     */
    public static final class ProductNotFoundError extends ApiError {
        public ProductNotFoundError(ErrorTO errorTO) {
            super(errorTO, null);
        }

        /**
         * The purchase error code the analytics report (-32011).
         */
        public int getProductId() {
            return Integer.parseInt(errorTO.getCode());
        }
    }

    /**
     * "-32014": the resource id sent with a purchase is not valid.
     */
    public static final class ResourceIdNotValidError extends ApiError {
        public ResourceIdNotValidError(ErrorTO errorTO) {
            super(errorTO, null);
        }

        /**
         * The purchase error code the analytics report (-32014).
         */
        public int getResourceId() {
            return Integer.parseInt(errorTO.getCode());
        }
    }
}
