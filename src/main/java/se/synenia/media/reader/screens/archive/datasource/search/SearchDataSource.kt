package se.synenia.media.reader.screens.archive.datasource.search

import se.synenia.domain.model.net.DataResult
import se.synenia.media.reader.issuemanager.query.SearchQuery
import se.synenia.media.reader.screens.archive.datasource.PagingDataSource
import se.synenia.media.reader.screens.archive.datasource.items.SearchSourceItem
import se.synenia.media.reader.screens.archive.datasource.search.api.SearchDataApi

/**
 * The hits of an archive text search, page by page. Empty entries of a page are dropped.
 */
class SearchDataSource(
    private val api: SearchDataApi,
    private val query: SearchQuery,
) : PagingDataSource<SearchSourceItem>() {

    override fun requestPage(offset: Int, limit: Int): DataResult<Page<SearchSourceItem>> {
        val result = api.search(query, offset, limit)
        val searchResult = result.data
        if (!result.indicatesSuccess() || searchResult == null) {
            return DataResult.failure(result.error ?: Exception("No search result"))
        }
        val items: List<SearchSourceItem> = searchResult.entries.filterNotNull().map { SearchSourceItem.SearchEntryItem(it) }
        // The null entries count towards the offset, so a full page with gaps does not end the list.
        return DataResult.success(Page(items, searchResult.totalCount, searchResult.entries.size))
    }
}
