/*
 * Replaces the title page state with an error state holding the no-internet cause and tab bar tint
 * color. updateError passes the same two values to updateErrorReducer and reduces with its result.
 */
package se.synenia.media.reader.screens.titlepage

import org.orbitmvi.orbit.syntax.simple.SimpleContext
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

import se.synenia.media.reader.event.net.NoInternetCause

internal class TitlePageViewModelUpdateError(val error: NoInternetCause, val tabBarTintColor: Int) :
    (SimpleContext<TitlePageState>) -> TitlePageState {
    /**
     * The receiver's current state is never read, so any loaded page data is dropped.
     */
    override fun invoke(receiver: SimpleContext<TitlePageState>): TitlePageState =
        TitlePageState.TitlePageError(
            error = error,
            tabBarTintColor = tabBarTintColor,
        )
}

internal suspend fun SimpleSyntax<TitlePageState, TitlePageSideEffect>.updateError(
    error: NoInternetCause,
    tabBarTintColor: Int
) {
    reduce(updateErrorReducer(error, tabBarTintColor))
}
