/*
 * Titles for the overview plus an optional NoInternetCause error, null by default.
 */
package se.synenia.media.reader.screens.titlesoverview

import se.synenia.media.reader.event.net.NoInternetCause

data class TitleOverviewState(
    val titles: List<OverviewTitle>,
    val error: NoInternetCause? = null
)
