package se.synenia.media.reader.screens.adapter.items

import se.synenia.domain.model.Media

/**
 * A title in the titles grid. The id is the title id.
 */
data class TitleOverviewItem(
    val titleId: Int,
    val title: String,
    val thumbnail: Media?,
    val icon: IconData?,
) : PublicationPreviewAdapterItem {
    override val id: Long
        get() = titleId.toLong()
}
