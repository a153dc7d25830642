/*
 * Posts a side effect asking the view to show a purchase dialog, built from the issue data
 * captured at construction.
 */
package se.synenia.media.reader.screens.titlepage

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import se.synenia.domain.model.IssueIdentifier
import se.synenia.domain.model.Media

/**
 * A null thumbnail and the retry callback pass unchanged into the effect, so whoever handles the
 * effect decides when to retry.
 */
class DeterminePurchaseViewDialogBlock(
    private val issueIdentifier: IssueIdentifier,
    private val thumbnail: Media?,
    private val name: String,
    private val retryCallback: () -> Unit
) {
    suspend operator fun invoke(syntax: SimpleSyntax<TitlePageState, TitlePageSideEffect>) {
        syntax.postSideEffect(
            TitlePageSideEffect.DisplayPurchaseDialog(
                issueIdentifier,
                thumbnail,
                name,
                retryCallback
            )
        )
    }
}
