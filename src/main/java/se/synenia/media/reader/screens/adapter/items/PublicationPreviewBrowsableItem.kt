package se.synenia.media.reader.screens.adapter.items

import se.synenia.domain.model.IssueIdentifier
import se.synenia.domain.model.Media

/**
 * An issue to open or download, with the thumbnail and name shown if a purchase is offered.
 */
data class PublicationPreviewBrowsableItem(
    val issueIdentifier: IssueIdentifier,
    val thumbnail: Media?,
    val itemName: String,
)
