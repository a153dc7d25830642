/*
 * Fills a recycled list row with one header text, using a view binding created once per holder.
 */
package se.synenia.media.reader.screens.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import se.synenia.media.reader.databinding.ItemArchiveHeaderBinding

class HeaderViewHolder(cell: View) : RecyclerView.ViewHolder(cell) {
    val binding: ItemArchiveHeaderBinding = ItemArchiveHeaderBinding.bind(cell)

    fun bind(headerString: String?) {
        binding.headerText.setText(headerString)
    }
}
