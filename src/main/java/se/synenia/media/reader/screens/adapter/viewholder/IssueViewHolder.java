/*
 * Binds an IssueArchiveItem into an archive row: title, issue name, loading overlay, thumbnail and
 * a download control. The control's icon, progress display and click action follow the item's
 * download status. Thumbnails use a request counter: each load or hide bumps it, and deferred
 * posts act only while their number is still current. Three listeners are taken. The row tap and
 * the button in the not-downloaded state each send a PublicationPreviewBrowsableItem, and the
 * button in the downloaded state sends a RemovableItem.
 */
package se.synenia.media.reader.screens.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;
import se.synenia.media.reader.R;
import se.synenia.media.reader.issuemanager.IssueManager;
import se.synenia.media.reader.net.GlideUtils;
import se.synenia.media.reader.screens.adapter.items.IssueArchiveItem;
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewBrowsableItem;
import se.synenia.media.reader.screens.adapter.items.RemovableItem;
import se.synenia.media.reader.screens.adapter.viewholder.listeners.ItemClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.model.GlideUrl;

public class IssueViewHolder extends RecyclerView.ViewHolder {
    @Nullable
    private final ImageView thumbnailView;
    private final TextView titleText;
    private final TextView issueText;

    private final View loadingView;
    private final View rootView;
    private final ProgressBar progressBar;
    private final ProgressBar downloadSpinner;
    private final ImageView downloadButton;
    @Nullable
    private String currentlyLoadedThumbnailUrl = null;
    private int thumbnailRequestId = 0;

    public IssueViewHolder(@NonNull View itemView) {
        super(itemView);

        rootView =  itemView.findViewById(R.id.archive_cell_inner_holder);
        thumbnailView = itemView.findViewById(R.id.issue_item_image);
        titleText = itemView.findViewById(R.id.issue_item_title_text);
        issueText = itemView.findViewById(R.id.issue_name);
        loadingView = itemView.findViewById(R.id.archive_cell_loading_holder);
        progressBar = itemView.findViewById(R.id.download_progress_bar);
        downloadSpinner = itemView.findViewById(R.id.download_spinner);
        downloadButton = itemView.findViewById(R.id.download_button);
    }

    /**
     * The image view stays shown with the issue placeholder. Bumping the counter drops any queued
     * load, and clearing the URL forces the next load to fetch.
     */
    private void hideThumbnail() {
        thumbnailRequestId++;
        currentlyLoadedThumbnailUrl = null;
        Glide.with(thumbnailView).load(R.drawable.placeholder_issue).into(thumbnailView);
    }

    /**
     * The width is read inside the post rather than during bind, and it picks the thumbnail size
     * passed to GlideUtils.
     */
    private void loadThumbnail(IssueIdentifier issueIdentifier, Media thumbnailMedia) {
        final int requestId = ++thumbnailRequestId;
        itemView.post(() -> {
            if (requestId != thumbnailRequestId) {
                return;
            }
            GlideUrl imageUrl = GlideUtils.getMediaThumbnailGlideUrl(issueIdentifier.getTitleId(), thumbnailMedia,
                itemView.getWidth());

            // Glide is skipped when there is no URL or the same URL is already loaded, so
            // rebinding the same issue keeps its image without a reload.
            if (imageUrl != null && !imageUrl.toStringUrl().equals(currentlyLoadedThumbnailUrl)) {
                thumbnailView.post(() -> {
                    // Rechecked because a newer bind can come between the outer and inner posts.
                    if (requestId != thumbnailRequestId) {
                        return;
                    }
                    currentlyLoadedThumbnailUrl = imageUrl.toStringUrl();
                    Glide.with(thumbnailView)
                        .load(imageUrl)
                        .apply(new RequestOptions().placeholder(R.drawable.placeholder_issue)
                            .error(R.drawable.placeholder_issue))
                        .into(thumbnailView);
                });
            }

            // As elsewhere in this holder, the visibility setter is only called when the state
            // would change.
            if (thumbnailView.getVisibility() != View.VISIBLE) {
                thumbnailView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void bind(IssueArchiveItem item, ItemClickListener<PublicationPreviewBrowsableItem> itemClickListener,
            ItemClickListener<PublicationPreviewBrowsableItem> downloadItemClickListener,
            ItemClickListener<RemovableItem> removableItemClickListener) {
        titleText.setText(item.getTitleName());

        String issueName = item.getIssueName();
        issueText.setText(issueName);
        if(issueText.getVisibility() != View.VISIBLE) {
            issueText.setVisibility(View.VISIBLE);
        }

        if(item.isLoading()) {
            if(loadingView.getVisibility() != View.VISIBLE) {
                loadingView.setVisibility(View.VISIBLE);
            }
        } else if(loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
        }


        // The thumbnail uses an identifier built from the title and issue ids, while the click
        // handlers below pass item.getIssueIdentifier().
        IssueIdentifier issueIdentifier = new IssueIdentifier(item.getTitleId(), item.getIssueId());
        if(item.hasMedia()) {
            loadThumbnail(issueIdentifier, item.getThumbnailMedia());
        } else {
            hideThumbnail();
        }

        // A missing progress object counts as not downloaded. So the DOWNLOAD_IN_PROGRESS branch
        // runs only when getDownloadProgress() is non-null, and it can read the object directly.
        final IssueManager.DownloadStatus downloadStatus = item.getDownloadProgress() != null ? item.getDownloadProgress().downloadStatus
            : IssueManager.DownloadStatus.NOT_DOWNLOADED;

        switch (downloadStatus) {
        case NOT_DOWNLOADED:
            downloadButton.setImageResource(R.drawable.ic_issue_download);
            downloadButton.setContentDescription(downloadButton.getContext().getString(R.string.download_x, item.getContentDescriptionName()));
            downloadButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            downloadSpinner.setVisibility(View.INVISIBLE);

            // The preview is labelled with the issue name, whereas the row click below uses the
            // title name.
            downloadButton.setOnClickListener(v -> {
                downloadItemClickListener.onClick(new PublicationPreviewBrowsableItem(item.getIssueIdentifier(), item.getThumbnailMedia(), item.getIssueName()));
            });
            break;
        case DOWNLOADED:
            downloadButton.setImageResource(R.drawable.ic_issue_remove_download);
            downloadButton.setContentDescription(downloadButton.getContext().getString(R.string.delete_x, item.getContentDescriptionName()));
            downloadButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            downloadSpinner.setVisibility(View.INVISIBLE);

            // Removal is described by the identifier alone.
            downloadButton.setOnClickListener(v -> {
                removableItemClickListener.onClick(new RemovableItem(item.getIssueIdentifier()));
            });
            break;
        case DOWNLOAD_IN_PROGRESS:
            downloadButton.setVisibility(View.INVISIBLE);
            int progress = item.getDownloadProgress().progress;
            // Positive progress shows the determinate bar; for example, 40 sets the bar to 40.
            // Zero or below shows the indeterminate spinner instead.
            if (progress > 0) {
                progressBar.setVisibility(View.VISIBLE);
                downloadSpinner.setVisibility(View.INVISIBLE);
                progressBar.setProgress(progress);
            } else {
                progressBar.setVisibility(View.INVISIBLE);
                downloadSpinner.setVisibility(View.VISIBLE);
            }
            break;
        }

        // Replaced on every bind so the lambda captures the current item.
        rootView.setOnClickListener((v) -> itemClickListener.onClick(new PublicationPreviewBrowsableItem(item.getIssueIdentifier(), item.getThumbnailMedia(), item.getTitleName())));
    }
}
