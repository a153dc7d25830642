package se.synenia.media.reader.screens.adapter.items

/**
 * The retry row shown after a page failed to load.
 */
data class RetryArchiveItem(
    val error: Throwable?,
    val textColor: Int,
) : PublicationPreviewAdapterItem {
    override val id: Long
        get() = RETRY_ITEM_ID

    companion object {
        private const val RETRY_ITEM_ID = 44022L
    }
}
