/*
 * Every REST failure reaches callers as one HttpError. The class is sealed with two direct
 * branches, so a when over ServerUnreachableError and PrenlyHttpError is exhaustive. The code
 * subclasses add no members: they let callers catch or match one server code by type, while the
 * raw code string stays on prenlyErrorCode.
 */
package se.synenia.domain.model

/**
 * Domain errors of REST calls. ServerUnreachableError wraps a transport failure; PrenlyHttpError
 * and its subclasses carry the server's error code and message.
 */
sealed class HttpError : Throwable {
    /**
     * Throwable(cause) sets the message to cause.toString(), so the text of a transport error
     * becomes this error's message.
     */
    constructor(cause: Throwable) : super(cause)
    constructor(message: String?, cause: Throwable) : super(message, cause)

    class ServerUnreachableError(cause: Throwable) : HttpError(cause)

    /**
     * Takes cause before message, the reverse order of the HttpError constructor it calls.
     */
    open class PrenlyHttpError(cause: Throwable, message: String?, code: String) :
        HttpError(message, cause) {
        // The code is held apart from the message, and getMessage does not add it.
        val prenlyErrorCode: String = code
    }

    /**
     * Each subclass below is final and only narrows the type, passing its three arguments on
     * unchanged.
     */
    class InvalidContextTokenError(cause: Throwable, message: String?, code: String) :
        PrenlyHttpError(cause, message, code)

    class InternalServerError(cause: Throwable, message: String?, code: String) :
        PrenlyHttpError(cause, message, code)

    class NoValidClientError(cause: Throwable, message: String?, code: String) :
        PrenlyHttpError(cause, message, code)

    class AccessDeniedForClientError(cause: Throwable, message: String?, code: String) :
        PrenlyHttpError(cause, message, code)

    class AccessDeniedError(cause: Throwable, message: String?, code: String) :
        PrenlyHttpError(cause, message, code)

    class AccessDeniedForUserError(cause: Throwable, message: String?, code: String) :
        PrenlyHttpError(cause, message, code)

    class NotFoundError(cause: Throwable, message: String?, code: String) :
        PrenlyHttpError(cause, message, code)

    class InvalidParameterError(cause: Throwable, message: String?, code: String) :
        PrenlyHttpError(cause, message, code)

    class InvalidAuthTokenError(cause: Throwable, message: String?, code: String) :
        PrenlyHttpError(cause, message, code)

    class ValidationFailedError(cause: Throwable, message: String?, code: String) :
        PrenlyHttpError(cause, message, code)

    class PurchaseProductNotFoundError(cause: Throwable, message: String?, code: String) :
        PrenlyHttpError(cause, message, code)

    class PurchaseResourceIdNotValidError(cause: Throwable, message: String?, code: String) :
        PrenlyHttpError(cause, message, code)
}
