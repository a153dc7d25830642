/*
 * Shows a title row with an optional icon: with icon data the icon is made visible with its
 * drawable, description and click action, and without it the icon is hidden.
 */
package se.synenia.media.reader.screens.archive.adapter.viewholder

import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import se.synenia.media.reader.databinding.ItemBigTitleBinding

class BigTitleViewHolder(val binding: ItemBigTitleBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(headerString: String?, iconData: IconData?) {
        binding.headerText.setText(headerString)
        val headerIcon = binding.headerIcon
        if (iconData != null) {
            headerIcon.visibility = View.VISIBLE
            binding.headerIcon.setImageDrawable(iconData.icon)
            binding.headerIcon.contentDescription = iconData.iconContentDescription
            binding.headerIcon.setOnClickListener { iconData.iconOnClick() }
        } else {
            headerIcon.visibility = View.GONE
            // Clears the listener so a recycled row keeps no click action from an earlier bind.
            binding.headerIcon.setOnClickListener(null)
        }
    }

    /**
     * Groups what the icon needs; the drawable itself may be null.
     */
    data class IconData(
        val icon: Drawable?,
        val iconContentDescription: String,
        val iconOnClick: () -> Unit
    )
}
