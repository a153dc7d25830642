package se.synenia.media.reader.screens.adapter.items

import se.synenia.domain.model.IssueIdentifier
import se.synenia.domain.model.Media
import se.synenia.media.reader.issuemanager.PrenlyIssueManager

/**
 * An issue row. isLoading is true while the issue is being opened; downloadProgress is null when
 * nothing is known about its download.
 */
data class IssueArchiveItem(
    val issueIdentifier: IssueIdentifier,
    val titleName: String,
    val issueName: String,
    val thumbnailMedia: Media?,
    val isLoading: Boolean,
    val downloadProgress: PrenlyIssueManager.DownloadProgress?,
) : PublicationPreviewAdapterItem {
    override val id: Long
        get() = PublicationPreviewAdapterItem.issueItemId(issueIdentifier)

    val titleId: Int
        get() = issueIdentifier.titleId

    val issueId: String?
        get() = issueIdentifier.issueUid

    /**
     * Read out by the download and delete buttons: the title followed by the issue name.
     */
    val contentDescriptionName: String
        get() = if (titleName.isEmpty()) issueName else "$titleName $issueName"

    fun hasMedia(): Boolean = thumbnailMedia != null
}
