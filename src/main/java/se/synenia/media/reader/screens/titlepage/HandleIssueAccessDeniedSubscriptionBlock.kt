/*
 * Posts the subscription-dialog side effect for the view to act on; no state is read or changed.
 */
package se.synenia.media.reader.screens.titlepage

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect

class HandleIssueAccessDeniedSubscriptionBlock {
    suspend operator fun invoke(syntax: SimpleSyntax<TitlePageState, TitlePageSideEffect>) {
        syntax.postSideEffect(TitlePageSideEffect.DisplaySubscriptionDialog)
    }
}
