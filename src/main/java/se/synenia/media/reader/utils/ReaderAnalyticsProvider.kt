/*
 * Implements the repository's AnalyticsProvider. Purchase errors go both to Sentry and to the
 * app's own analytics, and authentication parsing failures go to Sentry.
 */
package se.synenia.media.reader.utils

import io.sentry.Sentry
import io.sentry.event.Event
import io.sentry.event.EventBuilder

import java.util.Date

import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.utils.analytics.Analytics

import unnamed.AnalyticsProvider
import unnamed.Logger

object ReaderAnalyticsProvider : AnalyticsProvider {

    /**
     * Shared by both purchase callbacks. It sends a Sentry ERROR event carrying the code and
     * function name, then an analytics event. A failure in the analytics call is only logged, so
     * it never reaches the caller.
     */
    private fun sendPurchaseErrorAnalytics(errorCode: Int) {
        val eventBuilder = EventBuilder()
                .withMessage("Purchase error")
                .withLevel(Event.Level.ERROR)
                .withTimestamp(Date())
                .withExtra("Purchase errorcode", errorCode)
                .withExtra("Function", "handlePurchaseErrors")
        Sentry.capture(eventBuilder)

        try {
            Analytics.sendPurchaseValidationError(SyneniaReaderApplication.getContext(), errorCode)
        } catch (e: Exception) {
            Logger.error(e, "Sending analytics event failed")
        }
    }

    override fun purchaseResourceIdNotValid(errorCode: Int) {
        sendPurchaseErrorAnalytics(errorCode)
    }

    override fun purchaseProductNotFound(errorCode: Int) {
        sendPurchaseErrorAnalytics(errorCode)
    }

    /**
     * The exception itself is captured, keeping its stack trace.
     */
    override fun authenticationResponseParsingFailed(e: Exception) {
        Sentry.capture(e)
    }

    override fun apiTokenInvalid() {

    }

}
