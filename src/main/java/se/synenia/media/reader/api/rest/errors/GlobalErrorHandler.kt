/*
 * Side-effect consumer that runs on each result after error mapping and never changes the result.
 * An invalid auth token logs the user out locally. The two purchase errors are reported to Sentry
 * and analytics. An unreachable server posts a NoInternetConnectionEvent on the event bus. Any
 * other result is ignored.
 */
package se.synenia.media.reader.api.rest.errors

import io.reactivex.functions.Consumer
import io.sentry.Sentry
import io.sentry.event.Event
import io.sentry.event.EventBuilder

import java.util.Date

import se.synenia.domain.model.HttpError
import se.synenia.domain.model.net.DataResult
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.event.net.NoInternetConnectionEvent
import se.synenia.media.reader.thread.EventBus
import se.synenia.media.reader.usermanager.UserManager
import se.synenia.media.reader.utils.analytics.Analytics

class GlobalErrorHandler<T> : Consumer<DataResult<T>> {

    private fun handlePurchaseErrors(errorCode: String) {
        Sentry.capture(
            EventBuilder()
                .withMessage("Purchase error")
                .withLevel(Event.Level.ERROR)
                .withTimestamp(Date())
                .withExtra("Purchase errorcode", errorCode)
                .withExtra("Function", "handlePurchaseErrors")
        )
        // Codes such as "-32014" parse as negative integers. A non-numeric code throws, and the
        // exception is swallowed, so analytics is skipped while the Sentry capture above has
        // already happened.
        try {
            Analytics.sendPurchaseValidationError(
                SyneniaReaderApplication.getContext(),
                errorCode.toInt()
            )
        } catch (ignore: Exception) {
        }
    }

    private fun handleServerUnreachableError() {
        EventBus.getDefault().post(NoInternetConnectionEvent.autoDetermineCause())
    }

    private fun handleTokenNotValid() {
        UserManager().logoutLocally(true);
    }

    override fun accept(dataResult: DataResult<T>) {
        when (val prenlyError = dataResult.error) {
            is HttpError.InvalidAuthTokenError -> {
                handleTokenNotValid()
            }

            is HttpError.PurchaseProductNotFoundError,
            is HttpError.PurchaseResourceIdNotValidError -> {
                // The error code is read through the PrenlyHttpError type, which the cast requires
                // both purchase errors to be.
                handlePurchaseErrors(
                    (prenlyError as HttpError.PrenlyHttpError).prenlyErrorCode
                )
            }

            is HttpError.ServerUnreachableError -> {
                handleServerUnreachableError()
            }
        }
    }
}
