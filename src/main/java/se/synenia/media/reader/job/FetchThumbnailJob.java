/*
 * Looks for a media thumbnail in order: an existing or generated thumbnail on disk, then a
 * download job run synchronously on this thread. It decodes what it finds and calls either the
 * listener or the subclass's onFailed once for each run that completes.
 */
package se.synenia.media.reader.job;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;
import se.synenia.media.reader.thread.Task;
import se.synenia.media.reader.utils.MediaThumbnailUtil;

/**
 * Finds a media's thumbnail (on disk, made from the media on disk, or downloaded at the given
 * width) and hands the decoded bitmap to the listener; otherwise calls onFailed().
 */
public abstract class FetchThumbnailJob implements Task {

    public interface BitmapListener {
        void onBitmapFetched(String thumbnailId, Bitmap bitmap);
    }

    private final IssueIdentifier issueIdentifier;
    /**
     * width picks the thumbnail size, both for the lookup on disk and for the download.
     */
    private final int width;
    private final int height;
    private final BitmapListener listener;
    private final Media media;

    public FetchThumbnailJob(IssueIdentifier issueIdentifier, int width, int height, BitmapListener listener, Media media) {
        this.issueIdentifier = issueIdentifier;
        this.width = width;
        this.height = height;
        this.listener = listener;
        this.media = media;
    }

    public abstract void onFailed();

    @Override
    public void run() {
        String path = MediaThumbnailUtil.INSTANCE.findPathForExistingOrGeneratedThumbnail(issueIdentifier, media, width);
        // An empty path, not null, means nothing was found on disk.
        if (path.isEmpty()) {
            DownloadIssueMediaJob job = MediaThumbnailUtil.INSTANCE.createDownloadJobForMediaThumbnail(issueIdentifier, media, width,
                    (m, alreadyPresent) -> kotlin.Unit.INSTANCE);
            // A null job means no download can be made, so path stays empty and the run ends in
            // onFailed.
            if (job != null) {
                job.run();
                path = MediaThumbnailUtil.INSTANCE.getExistingThumbnailPath(issueIdentifier, media);
            }
        }
        // decodeFile returns null for a missing, unreadable or non-image file, which also leads to
        // onFailed.
        Bitmap bitmap = path.isEmpty() ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            listener.onBitmapFetched(media.getThumbnailId(), bitmap);
        } else {
            onFailed();
        }
    }
}
