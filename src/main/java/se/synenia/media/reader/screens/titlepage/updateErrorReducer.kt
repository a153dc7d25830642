package se.synenia.media.reader.screens.titlepage

import se.synenia.media.reader.event.net.NoInternetCause

/**
 * The reducer that updateError passes to reduce.
 */
internal fun updateErrorReducer(error: NoInternetCause, tabBarTintColor: Int) =
    TitlePageViewModelUpdateError(error, tabBarTintColor)
