/*
 * Posts a one-off effect asking the view to open the my-content page; state stays unchanged.
 */
package se.synenia.media.reader.screens.titlepage

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect

suspend fun SimpleSyntax<TitlePageState, TitlePageSideEffect>.openMyContentClicked() =
    postSideEffect(TitlePageSideEffect.OpenMyContentPageEffect)
