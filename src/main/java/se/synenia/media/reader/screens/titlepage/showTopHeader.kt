/*
 * Stores hidden as the header-hidden flag when the state holds page data; error and other states
 * pass through unchanged.
 */
package se.synenia.media.reader.screens.titlepage

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * Passing true hides the header.
 */
suspend fun SimpleSyntax<TitlePageState, TitlePageSideEffect>.showTopHeader(hidden: Boolean) =
    reduce {
        when (this.state) {
            is TitlePageState.TitlePageData ->
                (this.state as? TitlePageState.TitlePageData)?.copy(
                    isHeaderHidden = hidden
                )
                    ?: this.state

            else -> this.state
        }
    }
