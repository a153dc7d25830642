/*
 * Routes a request to open an issue either to the article reader or to the replica (page) reader,
 * depending on the issue's reading mode. The public openIssue overloads mark the issue as read and
 * then call one of two private starters. Each starter can hand off to the other when the requested
 * part has valid id links but lacks the target that starter needs: a first article for the article
 * reader, or a first spread for the replica reader. Both entry points are synchronized on this
 * object, and any Exception thrown while launching is logged rather than rethrown.
 */
package se.synenia.media.reader.replica

import androidx.fragment.app.FragmentActivity

import se.synenia.domain.model.Issue
import se.synenia.domain.model.IssueIdentifier
import se.synenia.domain.model.ReadingMode
import se.synenia.media.reader.activity.ArticleReaderActivity
import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.utils.IssueUtil

import unnamed.Logger

object ReplicaNavigationHelper {

    private fun startArticleActivity(
        contextIssueIdentifier: IssueIdentifier,
        issue: Issue,
        partId: Int,
        articleId: Int,
        callingContext: FragmentActivity,
    ) {
        // -1 means no specific article; a part with valid id links opens at its first article.
        var articleIdToOpen = articleId
        if (partId != -1) {
            val issuePart = issue.getIssuePartById(partId)
            // The swap applies only when the part has valid id links; otherwise the caller's
            // articleId is used unchanged.
            if (!issuePart.hasNoValidIdLinks()) {
                articleIdToOpen = issuePart.firstArticleId
                if (articleIdToOpen == -1) {
                    // Falls back to the replica reader at page 0, with no article, no spread and
                    // no search boxes.
                    startReplicaActivity(contextIssueIdentifier, issue, partId, -1, 0, -1, null, callingContext)
                    return
                }
            }
        }
        ArticleReaderActivity.startActivity(callingContext, contextIssueIdentifier, issue, articleIdToOpen)
    }

    private fun startReplicaActivity(
        contextIssueIdentifier: IssueIdentifier,
        issue: Issue,
        partId: Int,
        articleId: Int,
        pageNr: Int,
        spreadIdParam: Int,
        searchBoxes: ReplicaSearchBoxes?,
        callingActivityContext: FragmentActivity,
    ) {
        var spreadId = spreadIdParam
        if (partId != -1) {
            val issuePart = issue.getIssuePartById(partId)
            if (!issuePart.hasNoValidIdLinks()) {
                // The caller's spreadIdParam is replaced by the part's first spread only when the
                // part has valid id links.
                spreadId = issuePart.firstSpreadId
                if (spreadId == -1) {
                    startArticleActivity(contextIssueIdentifier, issue, partId, articleId, callingActivityContext)
                    return
                }
            }
        }
        // A known article id takes priority: this branch passes neither the spread, pageNr nor
        // searchBoxes.
        if (articleId != -1) {
            ReplicaActivity.startArticleActivity(
                callingActivityContext, contextIssueIdentifier, issue.identifier, articleId,
            )
        } else {
            ReplicaActivity.startActivity(
                callingActivityContext, contextIssueIdentifier, issue.identifier, spreadId, pageNr, searchBoxes,
            )
        }
    }

    @Synchronized
    fun openIssue(contextIssueIdentifier: IssueIdentifier, issue: Issue, partId: Int, articleId: Int, pageNr: Int,
                  callingContext: FragmentActivity,
    ) {
        openIssue(contextIssueIdentifier, issue, partId, articleId, pageNr, null, callingContext)
    }

    @Synchronized
    fun openIssue(contextIssueIdentifier: IssueIdentifier, issue: Issue, partId: Int, articleId: Int, pageNr: Int,
                  searchBoxes: ReplicaSearchBoxes?, callingContext: FragmentActivity,
    ) {
        // Opened in a reader counts as read (the rating prompt counts read issues).
        IssueInfoCache.getWriter(issue.identifier).setRead(true).commit()
        try {
            // with(IssueUtil) brings the getReadingMode extension into scope; HTML goes to the
            // article reader and every other mode goes to the replica reader, so pageNr and
            // searchBoxes only matter on the replica path.
            if (with(IssueUtil) { issue.getReadingMode() } == ReadingMode.HTML) {
                startArticleActivity(contextIssueIdentifier, issue, partId, articleId, callingContext)
            } else {
                // The spread starts as -1, so it is set only from the part's links, if at all.
                startReplicaActivity(contextIssueIdentifier, issue, partId, articleId, pageNr, -1, searchBoxes, callingContext)
            }
        } catch (e: Exception) {
            // Launch failures are only logged, and the read flag committed above stays set.
            Logger.error(e, "On OpenIssueEvent. ${e.message}")
        }
    }
}
