package se.synenia.media.reader.event.net

/**
 * Posted when a request failed for want of a connection to the content server.
 */
class NoInternetConnectionEvent(@JvmField val cause: NoInternetCause) {
    companion object {
        @JvmStatic
        fun autoDetermineCause() = NoInternetConnectionEvent(autoDetermineNoInternetCause())

        @JvmStatic
        fun unreachableServer() = NoInternetConnectionEvent(NoInternetCause.UNREACHABLE_SERVER)
    }
}
