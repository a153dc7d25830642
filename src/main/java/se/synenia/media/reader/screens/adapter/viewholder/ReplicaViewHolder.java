/*
 * Binds a SearchReplicaItem into a search row: title, optional date, loading overlay, HTML body
 * text, page-number footer and a thumbnail with hit boxes drawn over it. Thumbnail loads go
 * through two posts and are guarded by a token object. Each load stores a fresh token and
 * hideThumbnail clears it, so callbacks from an earlier bind see a different identity and stop.
 * The image goes to a custom Glide target that layers a drawable built from the item's hit boxes
 * over the loaded bitmap.
 */
package se.synenia.media.reader.screens.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;
import se.synenia.domain.model.archive.ReplicaPageBox;
import se.synenia.media.reader.R;
import se.synenia.media.reader.net.GlideUtils;
import se.synenia.media.reader.screens.adapter.items.SearchReplicaItem;
import se.synenia.media.reader.screens.adapter.viewholder.listeners.ItemClickListener;
import se.synenia.media.reader.utils.DateUtils;
import se.synenia.media.reader.utils.HtmlStringUtil;
import se.synenia.media.reader.utils.ReplicaBoxUtilsKt;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.model.GlideUrl;

public class ReplicaViewHolder extends RecyclerView.ViewHolder {
    private final ImageView thumbnailView;
    private final TextView titleText;
    private final TextView excerptText;
    private final TextView footerText;
    private final TextView issueText;
    private final View loadingView;
    private final View rootView;
    @Nullable
    private String currentlyLoadedThumbnailUrl = null;
    /**
     * Token of the newest thumbnail load, compared by identity. Only the exact object created by
     * the latest loadThumbnail passes.
     */
    @Nullable
    private Object pendingThumbnailLoad = null;

    public ReplicaViewHolder(@NonNull View itemView) {
        super(itemView);

        rootView =  itemView.findViewById(R.id.archive_cell_inner_holder);
        thumbnailView = itemView.findViewById(R.id.issue_item_image);
        titleText = itemView.findViewById(R.id.issue_item_title_text);
        excerptText = itemView.findViewById(R.id.issue_item_excerpt);
        footerText = itemView.findViewById(R.id.issue_item_page_footer);
        issueText = itemView.findViewById(R.id.issue_item_date);
        loadingView = itemView.findViewById(R.id.archive_cell_loading_holder);
    }

    /**
     * Nulling the token stops any queued load from an earlier bind. The image view stays visible
     * with the placeholder.
     */
    private void hideThumbnail() {
        currentlyLoadedThumbnailUrl = null;
        pendingThumbnailLoad = null;
        Glide.with(thumbnailView).load(R.drawable.placeholder_issue).into(thumbnailView);
    }

    /**
     * A non-static inner class, so it can use the holder's thumbnailView for a Context. One
     * instance is made per Glide load and holds that load's hit boxes.
     */
    public class DrawableImageViewWithHitBoxTarget extends DrawableImageViewTarget {
        private final List<ReplicaPageBox> hitBoxList;

        public DrawableImageViewWithHitBoxTarget(ImageView imageView, List<ReplicaPageBox> hitBoxList) {
            super(imageView);
            this.hitBoxList = hitBoxList;
        }

        @Override
        public void setResource(Drawable drawable) {
            Drawable toSet;
            if (drawable instanceof BitmapDrawable) {
                // Overlay the search hit boxes, sized from the bitmap, on top of the thumbnail.
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                Drawable bitBoxDrawable = ReplicaBoxUtilsKt.searchBoxThumbnailDrawable(thumbnailView.getContext(), hitBoxList, bitmap.getWidth(), bitmap.getHeight());
                toSet = new LayerDrawable(new Drawable[] { drawable, bitBoxDrawable });
            } else {
                // Any drawable that is not a BitmapDrawable, including null, leaves the view
                // without an image.
                toSet = null;
            }
            super.setResource(toSet);
        }
    }

    /**
     * The width is read inside the post, not during bind, and it picks the thumbnail size.
     */
    private void loadThumbnail(IssueIdentifier issueIdentifier, Media media, List<ReplicaPageBox> hitBoxList) {
        Object token = new Object();
        pendingThumbnailLoad = token;
        itemView.post(() -> {
            if (token != pendingThumbnailLoad) {
                return;
            }
            GlideUrl glideUrl = GlideUtils.getMediaThumbnailGlideUrl(issueIdentifier.getTitleId(), media, itemView.getWidth());

            // Glide is skipped when there is no URL or the same URL is already loaded, so
            // rebinding the same item does not reload it.
            if (glideUrl != null && !glideUrl.toStringUrl().equals(currentlyLoadedThumbnailUrl)) {
                thumbnailView.post(() -> {
                    // Rechecked because a newer bind can arrive between the two posts.
                    if (token != pendingThumbnailLoad) {
                        return;
                    }
                    currentlyLoadedThumbnailUrl = glideUrl.toStringUrl();
                    Glide.with(thumbnailView)
                        .load(glideUrl)
                        .apply(new RequestOptions().placeholder(R.drawable.placeholder_issue)
                        .error(R.drawable.placeholder_issue))
                        .into(new DrawableImageViewWithHitBoxTarget(thumbnailView, hitBoxList));
                });
            }
            // Made visible whether or not a load was started.
            thumbnailView.setVisibility(View.VISIBLE);
        });
    }

    public void bind(SearchReplicaItem item, ItemClickListener<SearchReplicaItem> itemClickListener) {
        Context context = rootView.getContext();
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

        String body = item.getBody();
        if (body != null && !body.isEmpty()) {
            excerptText.setVisibility(View.VISIBLE);
            body = HtmlStringUtil.cleanup(body);
            excerptText.setText(Html.fromHtml(body));
        } else {
            excerptText.setVisibility(View.GONE);
        }

        // The page number is turned into a string before formatting; for example, page 7 passes
        // "7" to pagenum_format.
        String pageNo = String.valueOf(item.getPageNo());
        footerText.setText(context.getString(R.string.pagenum_format, pageNo));

        if(item.hasMedia()) {
            loadThumbnail(item.getIssueIdentifier(), item.getMedia(), item.getHitBoxes());
        } else {
            hideThumbnail();
        }

        // Rebound each time so the lambda holds the current item rather than one from an earlier
        // use of this holder.
        rootView.setOnClickListener((v) -> itemClickListener.onClick(item));
    }
}
