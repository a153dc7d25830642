package se.synenia.media.reader.screens.titlepage

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect

import se.synenia.domain.model.Issue
import se.synenia.domain.model.IssueIdentifier

/**
 * Forwards the issue to the view as a one-off effect; the pageNr argument is passed on as pageNr.
 */
suspend fun SimpleSyntax<TitlePageState, TitlePageSideEffect>.openIssueOnIssueReady(
    contextIssueIdentifier: IssueIdentifier,
    issue: Issue,
    partId: Int,
    articleId: Int,
    pageNr: Int
) =
    postSideEffect(
        TitlePageSideEffect.OpenIssueEffect(
            contextIssueIdentifier = contextIssueIdentifier,
            issue = issue,
            partId = partId,
            articleId = articleId,
            pageNr = pageNr,
        )
    )
