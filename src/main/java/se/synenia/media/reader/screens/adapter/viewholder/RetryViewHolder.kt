/*
 * Backs a list row with a retry button; each bind call sets the caller's click action, replacing
 * any earlier listener.
 */
package se.synenia.media.reader.screens.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import se.synenia.media.reader.databinding.ItemArchiveRetryBinding

class RetryViewHolder(private val binding: ItemArchiveRetryBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(retryButtonOnClickListener: View.OnClickListener) {
        binding.retryButton.setOnClickListener(retryButtonOnClickListener)
    }
}
