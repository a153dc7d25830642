/*
 * Lists the one-time actions the title page asks its host to perform: closing, opening the user's
 * content or an issue at a given part, article and page, logging in, and showing subscription or
 * purchase dialogs or a purchase snackbar. The login and purchase dialog effects carry a
 * retryCallback for the receiver to invoke.
 */
package se.synenia.media.reader.screens.titlepage

import se.synenia.domain.model.Issue
import se.synenia.domain.model.IssueIdentifier
import se.synenia.domain.model.Media

sealed interface TitlePageSideEffect {
    object ClosePageEffect : TitlePageSideEffect

    object OpenMyContentPageEffect : TitlePageSideEffect

    data class OpenIssueEffect(
        val contextIssueIdentifier: IssueIdentifier,
        val issue: Issue,
        val partId: Int,
        val articleId: Int,
        val pageNr: Int
    ) : TitlePageSideEffect

    data class Login(val retryCallback: Runnable) : TitlePageSideEffect

    object DisplaySubscriptionDialog : TitlePageSideEffect

    data class DisplayPurchaseDialog(
        val issueIdentifier: IssueIdentifier,
        val thumbnail: Media?,
        val name: String,
        val retryCallback: () -> Unit
    ) : TitlePageSideEffect

    object DisplayPurchaseSnackBar : TitlePageSideEffect
}
