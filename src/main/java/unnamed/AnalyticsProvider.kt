package unnamed

/**
 * Reports the repository's purchase, log-in and token failures.
 */
interface AnalyticsProvider {
    fun purchaseResourceIdNotValid(errorCode: Int)

    fun purchaseProductNotFound(errorCode: Int)

    fun authenticationResponseParsingFailed(e: Exception)

    fun apiTokenInvalid()
}
