/*
 * Rewrites failed DataResult items in an Rx stream into typed HttpError failures. apply passes the
 * stream to mapErrors, which looks at each item's error. I/O errors become ServerUnreachableError,
 * and HttpException goes to mapHttpException. Any other item passes through unchanged.
 * mapHttpException reads the error body, parses it into ErrorTO, and lets toHttpError pick a
 * subtype by its code.
 */
package unnamed

import java.io.IOException
import java.net.SocketTimeoutException
import io.reactivex.Observable
import io.reactivex.ObservableConverter
import retrofit2.HttpException
import se.synenia.domain.model.HttpError
import se.synenia.domain.model.net.DataResult
import se.synenia.prenlyapi.api.model.ErrorTO

class ErrorMappingTransformer<T> : ObservableConverter<DataResult<T>, Observable<DataResult<T>>> {

    override fun apply(upstream: Observable<DataResult<T>>): Observable<DataResult<T>> = mapErrors(upstream)

    fun mapErrors(upstream: Observable<DataResult<T>>): Observable<DataResult<T>> = upstream.map { response ->
        when (val error = response.error) {
            is SocketTimeoutException -> {
                DataResult.failure(HttpError.ServerUnreachableError(error))
            }
            is IOException -> {
                DataResult.failure(HttpError.ServerUnreachableError(error))
            }
            is HttpException -> mapHttpException(error)
            else -> response
        }
    }

    fun mapHttpException(error: HttpException): DataResult<T> {
        return try {
            // If there is no response or no error body, the result is null, and the raw
            // HttpException is returned as the failure.
            val errorBodyString = error.response()?.errorBody()?.string()
            if (errorBodyString == null) {
                DataResult.failure(error)
            } else {
                val prenlyError = try {
                    JsonUtils.getObjectMapper().readValue(errorBodyString, ErrorTO::class.java)
                } catch (e: Exception) {
                    Logger.error(e)
                    // This return leaves the whole function, so a body that cannot be parsed
                    // yields the original HttpException.
                    return DataResult.failure(error)
                }
                    DataResult.failure(toHttpError(error, prenlyError))
            }
        } catch (e: IOException) {
            // An I/O failure while reading the body counts as an unreachable server, like
            // stream-level I/O errors.
            Logger.error(e)
            DataResult.failure(HttpError.ServerUnreachableError(e as Throwable))
        } catch (e: Exception) {
            Logger.error(e)
            // Any other failure falls back to the raw HttpException.
            DataResult.failure(error)
        }
    }

    fun toHttpError(cause: Throwable, error: ErrorTO): HttpError {
        // Codes are matched as exact strings, including numeric ones like "-32011". For example, a
        // body with code "access_denied" becomes AccessDeniedError. Any unlisted code becomes
        // PrenlyHttpError.
        return when (error.code) {
            "invalid_parameter" -> HttpError.InvalidParameterError(cause, error.message, error.code)
            "access_denied" -> HttpError.AccessDeniedError(cause, error.message, error.code)
            "access_denied_for_client" -> HttpError.AccessDeniedForClientError(cause, error.message, error.code)
            "access_denied_for_user" -> HttpError.AccessDeniedForUserError(cause, error.message, error.code)
            "access_not_found" -> HttpError.NotFoundError(cause, error.message, error.code)
            "invalid_auth_token" -> HttpError.InvalidAuthTokenError(cause, error.message, error.code)
            "invalid_context_token" -> HttpError.InvalidContextTokenError(cause, error.message, error.code)
            "no_valid_client" -> HttpError.NoValidClientError(cause, error.message, error.code)
            "-32001" -> HttpError.ValidationFailedError(cause, error.message, error.code)
            "-32011" -> HttpError.PurchaseProductNotFoundError(cause, error.message, error.code)
            "-32014" -> HttpError.PurchaseResourceIdNotValidError(cause, error.message, error.code)
            "internal_server_error" -> HttpError.InternalServerError(cause, error.message, error.code)
            else -> HttpError.PrenlyHttpError(cause, error.message, error.code)
        }
    }
}
