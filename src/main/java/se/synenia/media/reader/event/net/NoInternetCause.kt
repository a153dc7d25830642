package se.synenia.media.reader.event.net

/**
 * Why the content server could not be reached.
 */
enum class NoInternetCause {
    NO_INTERNET,
    UNREACHABLE_SERVER
}
