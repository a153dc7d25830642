package se.synenia.media.reader.screens.archive.datasource.issue.api

import se.synenia.domain.model.net.DataResult
import se.synenia.media.reader.api.results.IssueCollectionResult
import se.synenia.media.reader.issuemanager.IssueManager
import se.synenia.media.reader.issuemanager.query.IssueQuery

/**
 * Asks the issue manager for the issue collection of the query's titles and dates.
 */
class IssueDataApiImpl(private val issueManager: IssueManager) : IssueDataApi {
    override fun requestIssues(query: IssueQuery, offset: Int, limit: Int): DataResult<IssueCollectionResult> =
        issueManager.requestIssueCollection(query.titleIds, limit, offset, query.fromDate, query.toDate)
}
