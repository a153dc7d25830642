package se.synenia.media.reader.screens.adapter.items

import se.synenia.domain.model.IssueIdentifier

/**
 * A row of PublicationPreviewAdapter. The id is the row's stable id, so it must be unique within
 * one list.
 */
interface PublicationPreviewAdapterItem {
    val id: Long

    companion object {
        /**
         * Id base for the rows of one issue: the title id in the high half and the issue id's hash
         * in the low half.
         */
        fun issueItemId(issueIdentifier: IssueIdentifier): Long =
            (issueIdentifier.titleId.toLong() shl 32) or (issueIdentifier.issueUid.hashCode().toLong() and 0xffffffffL)
    }
}
