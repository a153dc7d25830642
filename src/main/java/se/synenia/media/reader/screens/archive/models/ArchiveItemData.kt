/*
 * Bundles archive preview items with load-state flags and the request they belong to.
 */
package se.synenia.media.reader.screens.archive.models

import se.synenia.media.reader.screens.adapter.items.PublicationPreviewAdapterItem

class ArchiveItemData(
    items: List<PublicationPreviewAdapterItem>,
    val hasDataLoaded: Boolean,
    val isLoading: Boolean,
    val isFinished: Boolean,
    val isError: Boolean,
    val request: RequestData
) {
    private val storedItems: List<PublicationPreviewAdapterItem>

    init {
        storedItems = items
    }

    fun getItems(): List<PublicationPreviewAdapterItem> {
        // Copies into a new list on each call, so callers cannot alter the stored items.
        return ArrayList(storedItems)
    }
}
