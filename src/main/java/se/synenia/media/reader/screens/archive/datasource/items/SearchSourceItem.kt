package se.synenia.media.reader.screens.archive.datasource.items

import se.synenia.domain.model.IssueInfo
import se.synenia.domain.model.archive.ArchiveSearchEntry

/**
 * One item of a paged archive source: an issue of an issue listing, or a hit of a text search.
 */
sealed class SearchSourceItem {
    data class IssueItem(val issueInfo: IssueInfo) : SearchSourceItem()

    data class SearchEntryItem(val entry: ArchiveSearchEntry) : SearchSourceItem()
}
