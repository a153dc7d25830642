/*
 * Binds one title cell: the title text, a click handler on the whole cell, an optional favourite
 * icon and a thumbnail loaded through Glide. A per-holder request counter makes any pending
 * thumbnail load stale once the holder is rebound, so a recycled cell never receives an image
 * meant for its previous title.
 */
package se.synenia.media.reader.screens.titlesoverview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import se.synenia.domain.model.Media
import se.synenia.media.reader.R
import se.synenia.media.reader.databinding.ItemTitlesPreviewBinding
import se.synenia.media.reader.net.GlideUtils
import se.synenia.media.reader.screens.adapter.items.TitleOverviewItem
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class TitlesOverviewItemViewHolder(val binding: ItemTitlesPreviewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Incremented by every bind, with or without a thumbnail. Pending loads compare their captured
     * value against it.
     */
    private var thumbnailRequestId = 0

    fun bind(
        model: TitleOverviewItem,
        iconOnClick: (Long, Any) -> Unit = { _, _ -> },
        onClick: (titleId: Int) -> Unit,
    ) {
        binding.issueItemTitleText.text = model.title
        if (model.thumbnail != null) {
            loadThumbnail(model.thumbnail, model.titleId)
        } else {
            // The increment invalidates queued loads, and clear removes the image left from the
            // previous binding.
            thumbnailRequestId++
            Glide.with(binding.issueItemImage).clear(binding.issueItemImage)
        }
        binding.root.setOnClickListener {
            onClick(model.titleId)
        }
        val icon = model.icon
        if (icon != null) {
            binding.titleIcon.visibility = View.VISIBLE
            binding.titleIcon.setImageDrawable(icon.icon)
            binding.titleIcon.setOnClickListener {
                // Passes the item's Long id, not titleId, along with the token.
                iconOnClick(model.id, icon.token)
            }
        } else {
            binding.titleIcon.visibility = View.GONE
            binding.titleIcon.setOnClickListener(null)
        }
    }

    private fun loadThumbnail(media: Media, titleId: Int) {
        // The work is posted so that itemView.width is read after layout, because the URL is sized
        // to that width.
        val requestId = ++thumbnailRequestId
        itemView.post {
            // The holder was rebound before this ran, so this load is dropped.
            if (requestId != thumbnailRequestId) return@post
            val glideUrl = GlideUtils.getMediaThumbnailGlideUrl(
                titleId,
                media,
                itemView.width
            ) ?: return@post
            binding.issueItemImage.post {
                // Checked again because a rebind can occur between the two posts.
                if (requestId != thumbnailRequestId) return@post
                Glide.with(binding.issueItemImage)
                    .load(glideUrl)
                    .apply(
                        RequestOptions().placeholder(R.drawable.placeholder_issue)
                            .error(R.drawable.placeholder_issue)
                    ).into(binding.issueItemImage)
            }
        }
    }
}
