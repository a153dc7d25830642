package se.synenia.media.reader.screens.adapter.items

/**
 * Full-width header row, such as a hit or issue count.
 */
data class HeaderArchiveItem(
    val headerString: String,
    val itemId: Long,
) : PublicationPreviewAdapterItem {
    override val id: Long
        get() = itemId
}
