package se.synenia.media.reader.event.net

import se.synenia.media.reader.utils.ConnectivityUtils

/**
 * With a network connection the server itself is unreachable; without one there is no internet.
 */
fun autoDetermineNoInternetCause(): NoInternetCause =
    if (ConnectivityUtils.isConnectedToInternet()) NoInternetCause.UNREACHABLE_SERVER
    else NoInternetCause.NO_INTERNET
