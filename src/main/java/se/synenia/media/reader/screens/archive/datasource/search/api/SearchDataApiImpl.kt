/*
 * Passes each search page request straight to the issue manager, with the query, offset and limit
 * unchanged.
 */
package se.synenia.media.reader.screens.archive.datasource.search.api

import se.synenia.domain.model.archive.ArchiveSearchResult
import se.synenia.domain.model.net.DataResult
import se.synenia.media.reader.issuemanager.IssueManager
import se.synenia.media.reader.issuemanager.query.SearchQuery

/**
 * Searches the archive through the issue manager.
 */
class SearchDataApiImpl(private val issueManager: IssueManager) : SearchDataApi {
    /**
     * An exception thrown here becomes a failure in PagingDataSource.requestPageSafely.
     */
    override fun search(query: SearchQuery, offset: Int, limit: Int): DataResult<ArchiveSearchResult> =
        issueManager.searchArchiveItems(query, offset, limit)
}
