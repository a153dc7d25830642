package se.synenia.media.reader.screens.archive.datasource.issue.api

import se.synenia.domain.model.net.DataResult
import se.synenia.media.reader.api.results.IssueCollectionResult
import se.synenia.media.reader.issuemanager.query.IssueQuery

/**
 * Fetches one page of the issues a query names. Blocking.
 */
interface IssueDataApi {
    fun requestIssues(query: IssueQuery, offset: Int, limit: Int): DataResult<IssueCollectionResult>
}
