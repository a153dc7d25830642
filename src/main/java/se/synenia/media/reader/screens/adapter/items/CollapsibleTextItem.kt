package se.synenia.media.reader.screens.adapter.items

/**
 * Full-width text that shows at most maxLines lines while collapsed.
 */
data class CollapsibleTextItem(
    val text: String,
    val maxLines: Int,
    val isCollapsed: Boolean,
    val itemId: Long,
) : PublicationPreviewAdapterItem {
    override val id: Long
        get() = itemId

    val rows: Int
        get() = maxLines
}
