/*
 * Posts a side effect that asks the view for a purchase snack bar; no state changes.
 */
package se.synenia.media.reader.screens.titlepage

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect

class DeterminePurchaseViewSnackBarBlock {
    suspend operator fun invoke(syntax: SimpleSyntax<TitlePageState, TitlePageSideEffect>) {
        syntax.postSideEffect(TitlePageSideEffect.DisplayPurchaseSnackBar)
    }
}
