package se.synenia.media.reader.screens.titlepage

import se.synenia.media.reader.event.net.NoInternetCause
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewAdapterItem

/**
 * What the title page shows: the loaded list, or a connection error.
 */
sealed class TitlePageState {

    /**
     * The reducers write name, isLoading and isHeaderHidden; the fragment reads them as
     * topHeader, isOccupied and showTopBarHeader (the top bar shows the title once the list
     * header has scrolled out of view).
     */
    data class TitlePageData(
        val items: List<PublicationPreviewAdapterItem> = emptyList(),
        val name: String = "",
        val isFinished: Boolean = false,
        val isLoading: Boolean = false,
        val isHeaderHidden: Boolean = false
    ) : TitlePageState() {
        val topHeader: String get() = name
        val isOccupied: Boolean get() = isLoading
        val showTopBarHeader: Boolean get() = isHeaderHidden
    }

    /**
     * The reducer writes error and tabBarTintColor; the fragment reads them as cause and
     * textColor.
     */
    data class TitlePageError(
        val error: NoInternetCause,
        val tabBarTintColor: Int
    ) : TitlePageState() {
        val cause: NoInternetCause get() = error
        val textColor: Int get() = tabBarTintColor
    }
}
