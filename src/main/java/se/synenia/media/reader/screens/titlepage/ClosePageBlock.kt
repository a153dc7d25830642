/*
 * Posts the close-page side effect through the given Orbit syntax, leaving the page state
 * unchanged.
 */
package se.synenia.media.reader.screens.titlepage

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect

class ClosePageBlock {
    suspend operator fun invoke(syntax: SimpleSyntax<TitlePageState, TitlePageSideEffect>) {
        syntax.postSideEffect(TitlePageSideEffect.ClosePageEffect)
    }
}
