/*
 * Fills in requestPage for issue listings: each page asks the api for the query's issues at the
 * given offset and limit, and wraps every issue as one item.
 */
package se.synenia.media.reader.screens.archive.datasource.issue

import se.synenia.domain.model.net.DataResult
import se.synenia.media.reader.issuemanager.query.IssueQuery
import se.synenia.media.reader.screens.archive.datasource.PagingDataSource
import se.synenia.media.reader.screens.archive.datasource.issue.api.IssueDataApi
import se.synenia.media.reader.screens.archive.datasource.items.SearchSourceItem

/**
 * The issues of a query, page by page, newest first as the server lists them.
 */
class IssueDataSource(
    private val api: IssueDataApi,
    private val query: IssueQuery,
) : PagingDataSource<SearchSourceItem>() {

    override fun requestPage(offset: Int, limit: Int): DataResult<Page<SearchSourceItem>> {
        val result = api.requestIssues(query, offset, limit)
        val collection = result.data
        if (!result.indicatesSuccess() || collection == null) {
            return DataResult.failure(result.error ?: Exception("No issues"))
        }
        val items: List<SearchSourceItem> = collection.issues.map { SearchSourceItem.IssueItem(it) }
        // Leaving entryCount at its default, the item count, works because each issue becomes
        // exactly one item; 12 issues at limit 20 therefore ends the list.
        return DataResult.success(Page(items, collection.totalCount))
    }
}
