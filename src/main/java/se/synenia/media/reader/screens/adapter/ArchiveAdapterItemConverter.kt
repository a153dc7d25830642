/*
 * Maps each paged source item to one adapter row: an issue item becomes an issue row, and a search
 * hit becomes a replica row or an article row. Every row gets its loading flag from whether an
 * opening issue has the same identifier. Only issue rows carry a download progress, taken from the
 * registry. A missing name falls back to the cached title name or to an empty string.
 */
package se.synenia.media.reader.screens.adapter

import se.synenia.domain.model.IssueIdentifier
import se.synenia.domain.model.IssueInfo
import se.synenia.domain.model.archive.ArchiveSearchEntry
import se.synenia.media.reader.database.TitleCache
import se.synenia.media.reader.issuemanager.PrenlyIssueManager
import se.synenia.media.reader.screens.adapter.items.IssueArchiveItem
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewAdapterItem
import se.synenia.media.reader.screens.adapter.items.SearchArticleItem
import se.synenia.media.reader.screens.adapter.items.SearchReplicaItem
import se.synenia.media.reader.screens.archive.datasource.items.SearchSourceItem
import se.synenia.media.reader.service.issuedownloadservice.OpeningIssue

/**
 * Turns paged source items and issue infos into adapter rows, marking the issues being opened and
 * their download state.
 */
class ArchiveAdapterItemConverter {

    /**
     * Search hits carry no download progress, so only issue items use the registry.
     */
    fun sourceToAdapterItem(
        item: SearchSourceItem,
        openingIssues: Set<OpeningIssue>,
        downloadRegistry: Map<IssueIdentifier, PrenlyIssueManager.DownloadProgress>,
    ): PublicationPreviewAdapterItem = when (item) {
        is SearchSourceItem.IssueItem -> issueInfoToAdapterItem(item.issueInfo, openingIssues, downloadRegistry)
        is SearchSourceItem.SearchEntryItem -> searchEntryToAdapterItem(item.entry, openingIssues)
    }

    /**
     * An issue that the registry does not know counts as downloaded when it is available offline.
     */
    fun issueInfoToAdapterItem(
        issueInfo: IssueInfo,
        openingIssues: Set<OpeningIssue>,
        downloadRegistry: Map<IssueIdentifier, PrenlyIssueManager.DownloadProgress>,
    ): PublicationPreviewAdapterItem {
        val identifier = issueInfo.identifier
        // Example: an issue missing from the registry but available offline gets a downloaded
        // progress, and one that is neither gets null. A registry entry always wins over the
        // offline flag.
        val downloadProgress = downloadRegistry[identifier]
            ?: if (issueInfo.isAvailableOffline) PrenlyIssueManager.DownloadProgress.downloaded(identifier) else null
        return IssueArchiveItem(
            issueIdentifier = identifier,
            titleName = titleName(identifier.titleId),
            issueName = issueInfo.mName ?: "",
            thumbnailMedia = issueInfo.thumbnail,
            isLoading = isOpening(identifier, openingIssues),
            downloadProgress = downloadProgress,
        )
    }

    /**
     * A hit of type "replica" with a replica page becomes a replica row; every other hit an
     * article row.
     */
    private fun searchEntryToAdapterItem(
        entry: ArchiveSearchEntry,
        openingIssues: Set<OpeningIssue>,
    ): PublicationPreviewAdapterItem {
        // A hit without a title uses title id 0, and one without an issue uses a null issue uid,
        // so such hits still get an identifier and a row.
        val titleId = entry.title?.id ?: 0
        val identifier = IssueIdentifier(titleId, entry.issue?.id)
        // The hit's own title name comes first, the title cache is asked only when the hit has
        // none, and an unknown title gives "".
        val titleName = entry.title?.name ?: titleName(titleId)
        val replica = entry.replica
        // Both conditions are needed, since a "replica" hit without replica data falls through to
        // an article row.
        return if (TYPE_REPLICA == entry.type && replica != null) {
            SearchReplicaItem(
                issueIdentifier = identifier,
                pageNo = replica.pageNo,
                spreadId = replica.spreadId,
                titleName = titleName,
                issuePublicationDate = entry.issue?.publicationDate,
                body = entry.excerpt,
                media = entry.media,
                hitBoxes = entry.hitBoxes,
                isLoading = isOpening(identifier, openingIssues),
            )
        } else {
            // Section and article are optional here: a hit without a section has a null footer,
            // and one without an article gets article id -1.
            SearchArticleItem(
                issueIdentifier = identifier,
                articleId = entry.article?.id ?: -1,
                titleName = titleName,
                issuePublicationDate = entry.issue?.publicationDate,
                excerpt = entry.excerpt,
                headline = entry.headline,
                footer = entry.section?.name,
                media = entry.media,
                isLoading = isOpening(identifier, openingIssues),
            )
        }
    }

    /**
     * Rows are matched by identifier alone, so any opening entry for the same title and issue
     * marks the row as loading.
     */
    private fun isOpening(identifier: IssueIdentifier, openingIssues: Set<OpeningIssue>): Boolean =
        openingIssues.any { it.issueIdentifier == identifier }

    private fun titleName(titleId: Int): String = TitleCache.getTitle(titleId)?.name ?: ""

    companion object {
        private const val TYPE_REPLICA = "replica"
    }
}
