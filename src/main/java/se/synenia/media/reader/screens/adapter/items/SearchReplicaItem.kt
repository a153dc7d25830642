package se.synenia.media.reader.screens.adapter.items

import org.joda.time.LocalDate
import se.synenia.domain.model.IssueIdentifier
import se.synenia.domain.model.Media
import se.synenia.domain.model.archive.ReplicaPageBox
import se.synenia.media.reader.replica.ReplicaSearchBoxes

/**
 * A search hit on a replica page. The hit boxes are drawn over the page thumbnail and handed to
 * the replica reader when the hit is opened.
 */
data class SearchReplicaItem(
    val issueIdentifier: IssueIdentifier,
    val pageNo: Int,
    val spreadId: Int,
    val titleName: String,
    val issuePublicationDate: LocalDate?,
    val body: String?,
    val media: Media?,
    val hitBoxes: List<ReplicaPageBox>,
    val isLoading: Boolean,
) : PublicationPreviewAdapterItem {
    override val id: Long
        get() = (PublicationPreviewAdapterItem.issueItemId(issueIdentifier) * 31 + spreadId) * 31 + pageNo

    val replicaSearchBoxes: ReplicaSearchBoxes
        get() = ReplicaSearchBoxes(
            titleId = issueIdentifier.titleId,
            issueId = issueIdentifier.issueUid,
            spreadId = spreadId,
            pageNumber = pageNo,
            searchBoxes = hitBoxes,
        )

    fun hasMedia(): Boolean = media != null
}
