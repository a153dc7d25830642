/*
 * Posts the subscription-dialog side effect, the same one the subscription block posts, without
 * touching page state.
 */
package se.synenia.media.reader.screens.titlepage

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect

class HandleIssueAccessDeniedDialogBlock {
    suspend operator fun invoke(syntax: SimpleSyntax<TitlePageState, TitlePageSideEffect>) {
        syntax.postSideEffect(TitlePageSideEffect.DisplaySubscriptionDialog)
    }
}
