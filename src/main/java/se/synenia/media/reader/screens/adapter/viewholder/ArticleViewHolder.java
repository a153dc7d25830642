/*
 * Binds a SearchArticleItem into a search row: title, optional date, loading overlay, HTML excerpt
 * and headline, a plain footer and a thumbnail. Row taps go to the caller's listener. The
 * thumbnail is loaded through two nested posts. A request counter shared by loadThumbnail and
 * hideThumbnail means only the newest bind of a recycled holder can change the image. The last
 * loaded URL is kept, so rebinding the same media does not restart the Glide load.
 */
package se.synenia.media.reader.screens.adapter.viewholder;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;
import se.synenia.media.reader.R;
import se.synenia.media.reader.net.GlideUtils;
import se.synenia.media.reader.screens.adapter.items.SearchArticleItem;
import se.synenia.media.reader.screens.adapter.viewholder.listeners.ItemClickListener;
import se.synenia.media.reader.utils.DateUtils;
import se.synenia.media.reader.utils.HtmlStringUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.model.GlideUrl;

public class ArticleViewHolder extends RecyclerView.ViewHolder {
    @Nullable
    private final ImageView thumbnailView;
    private final TextView titleText;
    private final TextView excerptText;
    private final TextView headlineText;
    private final TextView footerText;
    private final TextView issueText;
    private final View loadingView;
    private final View rootView;
    @Nullable
    private String currentlyLoadedThumbnailUrl = null;
    /**
     * Generation number of thumbnail work. Every load or hide bumps it, and a queued callback
     * whose captured number no longer matches does nothing.
     */
    private int thumbnailRequestId = 0;

    public ArticleViewHolder(@NonNull View itemView) {
        super(itemView);

        rootView =  itemView.findViewById(R.id.archive_cell_inner_holder);
        thumbnailView = itemView.findViewById(R.id.issue_item_image);
        titleText = itemView.findViewById(R.id.issue_item_title_text);
        excerptText = itemView.findViewById(R.id.issue_item_excerpt);
        headlineText = itemView.findViewById(R.id.issue_item_headline);
        footerText = itemView.findViewById(R.id.issue_item_page_footer);
        issueText = itemView.findViewById(R.id.issue_item_date);
        loadingView = itemView.findViewById(R.id.archive_cell_loading_holder);
    }

    /**
     * Bumping the counter drops any queued load from an earlier bind. Clearing the URL makes the
     * next loadThumbnail fetch again, even for the URL shown before.
     */
    private void hideThumbnail() {
        currentlyLoadedThumbnailUrl = null;
        thumbnailRequestId++;
        Glide.with(thumbnailView).load(R.drawable.placeholder_article).into(thumbnailView);
        thumbnailView.setVisibility(View.GONE);
    }

    /**
     * The width is read when the posted task runs, not during bind, and it chooses the thumbnail
     * size.
     */
    private void loadThumbnail(IssueIdentifier issueIdentifier, Media media) {
        final int requestId = ++thumbnailRequestId;
        itemView.post(() -> {
            // A later bind or hideThumbnail has moved the counter on, so this request is stale.
            if (requestId != thumbnailRequestId) return;
            GlideUrl imageUrl = GlideUtils.getMediaThumbnailGlideUrl(issueIdentifier.getTitleId(), media, itemView.getWidth());
            // A null URL means nothing to load. An equal URL, as when the same item is rebound,
            // means the image is already there, so Glide is not asked again.
            if(imageUrl != null && !imageUrl.toStringUrl().equals(currentlyLoadedThumbnailUrl)) {
                thumbnailView.post(() -> {
                    // Checked again because another bind can run between the two posts.
                    if (requestId != thumbnailRequestId) return;
                    currentlyLoadedThumbnailUrl = imageUrl.toStringUrl();
                    Glide.with(thumbnailView)
                        .load(imageUrl)
                        .apply(new RequestOptions()
                            .placeholder(R.drawable.placeholder_article)
                            .error(R.drawable.placeholder_article))
                        .into(thumbnailView);
                });
            }
            // This runs even when no load started, so a view collapsed by hideThumbnail is shown
            // again with whatever image it holds.
            thumbnailView.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Every view is set on each call, and views whose data is null or empty are hidden, so a
     * reused holder keeps nothing from its previous item.
     */
    public void bind(SearchArticleItem item, ItemClickListener<SearchArticleItem> itemClickListener) {
        titleText.setText(item.getTitleName());

        if(item.getIssuePublicationDate() != null) {
            issueText.setText(DateUtils.toMediumDateStamp(item.getIssuePublicationDate()));
            issueText.setVisibility(View.VISIBLE);
        } else {
            issueText.setVisibility(View.GONE);
        }

        if(item.isLoading()) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }

        String excerpt = item.getExcerpt();
        if (excerpt != null && !excerpt.isEmpty()) {
            excerptText.setVisibility(View.VISIBLE);
            excerpt = HtmlStringUtil.cleanup(excerpt);
            excerptText.setText(Html.fromHtml(excerpt));
        } else {
            excerptText.setVisibility(View.GONE);
        }

        String headline = item.getHeadline();
        if (headline != null && !headline.isEmpty()) {
            headlineText.setVisibility(View.VISIBLE);
            headline = HtmlStringUtil.cleanup(headline);
            headlineText.setText(Html.fromHtml(headline));
        } else {
            headlineText.setVisibility(View.GONE);
        }

        String footer = item.getFooter();
        if (footer != null && !footer.isEmpty()) {
            footerText.setVisibility(View.VISIBLE);
            // Unlike the excerpt and headline, the footer is set as plain text without HTML
            // parsing.
            footerText.setText(footer);
        } else {
            footerText.setVisibility(View.GONE);
        }

        if(item.hasMedia()) {
            loadThumbnail(item.getIssueIdentifier(), item.getMedia());
        } else {
            hideThumbnail();
        }

        // Replaced on every bind so the lambda captures the current item, not one from an earlier
        // use of this holder.
        rootView.setOnClickListener((v) -> itemClickListener.onClick(item));
    }
}
