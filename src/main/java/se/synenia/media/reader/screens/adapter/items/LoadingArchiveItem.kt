package se.synenia.media.reader.screens.adapter.items

/**
 * The loading row at the end of a list. Every instance is equal and has the same id.
 */
class LoadingArchiveItem : PublicationPreviewAdapterItem {
    override val id: Long
        get() = LOADING_ITEM_ID

    override fun equals(other: Any?): Boolean = other is LoadingArchiveItem

    override fun hashCode(): Int = LOADING_ITEM_ID.hashCode()

    companion object {
        private const val LOADING_ITEM_ID = 44021L
    }
}
