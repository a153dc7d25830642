/*
 * Rx transformer for streams of DataResult that rewrites each result's error into a domain
 * HttpError and then runs GlobalErrorHandler on every result. I/O failures become
 * ServerUnreachableError. An HttpException has its JSON error body parsed into an ErrorTO, whose
 * code selects the error type. Any other result passes through unchanged. Mapping must come before
 * the global handler, because the handler matches only the mapped types.
 */
package se.synenia.media.reader.api.rest.errors

import java.io.IOException
import java.net.SocketTimeoutException

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

import retrofit2.HttpException

import se.synenia.domain.model.HttpError
import se.synenia.domain.model.net.DataResult
import se.synenia.prenlyapi.api.model.ErrorTO

import timber.log.Timber

import unnamed.JsonUtils

class ErrorHandler<T> : ObservableTransformer<DataResult<T>, DataResult<T>> {

    private fun <T> Observable<DataResult<T>>.httpErrorToPrenlyErrorMapper(): Observable<DataResult<T>> {
        // Failures stay in the stream as failure values rather than becoming onError, so
        // subscribers always receive a result.
        return map { response ->
            when (val error = response.error) {
                is SocketTimeoutException,
                is IOException ->
                    DataResult.failure(HttpError.ServerUnreachableError(error))

                is HttpException -> httpExceptionToPrenlyError<T>(error)

                else -> response
            }
        }
    }

    /**
     * The order matters: GlobalErrorHandler sees results only after their errors have been mapped.
     */
    override fun apply(upstream: Observable<DataResult<T>>): Observable<DataResult<T>> {
        return upstream
            .httpErrorToPrenlyErrorMapper()
            .doOnNext(GlobalErrorHandler())
    }

    /**
     * Returns a failure in every case. Failures cover a missing error body, a body that doesn't
     * parse, and an unexpected exception, which all keep the raw HttpException. Failing to read
     * the body becomes ServerUnreachableError. Only a parsed ErrorTO yields a specific domain
     * error.
     */
    fun <T> httpExceptionToPrenlyError(error: HttpException): DataResult<T> {
        return try {
            // Calling string() reads and consumes the response body, so it is read once here and
            // kept in a local.
            val errorBody: String? = error.response()?.errorBody()?.string()
            if (errorBody != null) {
                val errorTO = try {
                    JsonUtils.getObjectMapper().readValue(errorBody, ErrorTO::class.java)
                } catch (exception: Exception) {
                    Timber.e(exception)
                    // This return leaves the whole function from inside the inner catch and skips
                    // the mapping below.
                    return DataResult.failure(error)
                }
                DataResult.failure(mapErrorTOToPrenlyError(error, errorTO))
            } else {
                DataResult.failure(error)
            }
        } catch (e: IOException) {
            Timber.e(e)
            DataResult.failure(HttpError.ServerUnreachableError(e))
        } catch (exception: Exception) {
            Timber.e(exception)
            DataResult.failure(error)
        }
    }

    /**
     * Every branch carries the original cause, the server message and the code. Numeric codes such
     * as "-32011" are compared as strings. An unlisted code falls back to the generic
     * PrenlyHttpError.
     */
    fun mapErrorTOToPrenlyError(cause: Throwable, error: ErrorTO): HttpError {
        return when (error.code) {
            "invalid_context_token" ->
                HttpError.InvalidContextTokenError(cause, error.message, error.code)
            "internal_server_error" ->
                HttpError.InternalServerError(cause, error.message, error.code)
            "no_valid_client" ->
                HttpError.NoValidClientError(cause, error.message, error.code)
            "access_denied_for_client" ->
                HttpError.AccessDeniedForClientError(cause, error.message, error.code)
            "access_denied" ->
                HttpError.AccessDeniedError(cause, error.message, error.code)
            "access_denied_for_user" ->
                HttpError.AccessDeniedForUserError(cause, error.message, error.code)
            "access_not_found" ->
                HttpError.NotFoundError(cause, error.message, error.code)
            "invalid_parameter" ->
                HttpError.InvalidParameterError(cause, error.message, error.code)
            "invalid_auth_token" ->
                HttpError.InvalidAuthTokenError(cause, error.message, error.code)
            "-32001" ->
                HttpError.ValidationFailedError(cause, error.message, error.code)
            "-32011" ->
                HttpError.PurchaseProductNotFoundError(cause, error.message, error.code)
            "-32014" ->
                HttpError.PurchaseResourceIdNotValidError(cause, error.message, error.code)

            else -> HttpError.PrenlyHttpError(cause, error.message, error.code)
        }
    }
}
