package se.synenia.media.reader.screens.adapter.items

/**
 * Full-width title row with an optional icon. The adapter reads it as text, icon and id.
 */
data class BigTitleItem(
    val title: String,
    val itemId: Long,
    val favoriteIconData: IconData? = null,
) : PublicationPreviewAdapterItem {
    override val id: Long
        get() = itemId

    val text: String
        get() = title

    val icon: IconData?
        get() = favoriteIconData
}
