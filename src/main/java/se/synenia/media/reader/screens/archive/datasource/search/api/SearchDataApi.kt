package se.synenia.media.reader.screens.archive.datasource.search.api

import se.synenia.domain.model.archive.ArchiveSearchResult
import se.synenia.domain.model.net.DataResult
import se.synenia.media.reader.issuemanager.query.SearchQuery

/**
 * Fetches one page of archive search hits. Blocking.
 */
interface SearchDataApi {
    fun search(query: SearchQuery, offset: Int, limit: Int): DataResult<ArchiveSearchResult>
}
