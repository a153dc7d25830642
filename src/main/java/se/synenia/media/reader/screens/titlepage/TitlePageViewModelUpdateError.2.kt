package se.synenia.media.reader.screens.titlepage

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

import se.synenia.media.reader.event.net.NoInternetCause

/**
 * Runs inside an Orbit intent; this state change goes only through reduce.
 */
internal suspend fun SimpleSyntax<TitlePageState, TitlePageSideEffect>.updateError(
    error: NoInternetCause,
    tabBarTintColor: Int
) {
    reduce(updateErrorReducer(error, tabBarTintColor))
}
