/*
 * Lets DiffUtil compare two lists of preview rows. A null new list counts as empty, so the diff
 * then removes every old row.
 */
package se.synenia.media.reader.screens.adapter

import androidx.recyclerview.widget.DiffUtil
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewAdapterItem

/**
 * Rows are the same when class and id match, and unchanged when they are equal.
 */
class SearchArchiveDiffUtil(
    newItems: List<PublicationPreviewAdapterItem>?,
    private val oldItems: List<PublicationPreviewAdapterItem>,
) : DiffUtil.Callback() {
    private val newItems: List<PublicationPreviewAdapterItem> = newItems ?: emptyList()

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        // Comparing the classes as well keeps rows of different kinds that share an id from being
        // taken for the same row.
        return oldItem.javaClass == newItem.javaClass && oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
