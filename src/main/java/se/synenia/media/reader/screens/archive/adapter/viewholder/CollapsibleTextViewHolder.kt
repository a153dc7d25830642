/*
 * Shows text either collapsed to a line limit with an end ellipsis or expanded with no limit, and
 * removes the click action when the collapsed text already fits.
 */
package se.synenia.media.reader.screens.archive.adapter.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import se.synenia.media.reader.databinding.ItemCollapsibleTextBinding

class CollapsibleTextViewHolder(val binding: ItemCollapsibleTextBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private fun isEllipsized(textView: TextView): Boolean {
        return with(textView) {
            // Compares the text held by the layout with the full text; since it reads the layout,
            // bind calls it from a posted block.
            layout.text.toString() != text.toString()
        }
    }

    fun bind(text: String?, maxLines: Int, collapsed: Boolean, onClick: () -> Unit) {
        binding.text.apply {
            this.text = text
            val ellipsizeValue = if (collapsed) {
                this.maxLines = maxLines
                TextUtils.TruncateAt.END
            } else {
                this.maxLines = Integer.MAX_VALUE
                null
            }
            ellipsize = ellipsizeValue
        }

        // Posted so that the listener is chosen after the new text and line limit have had a
        // chance to be laid out.
        binding.text.post {
            binding.text.apply {
                setOnClickListener(
                    if (collapsed && !isEllipsized(this)) {
                        null
                    } else {
                        View.OnClickListener { onClick() }
                    }
                )
            }
        }
    }
}
