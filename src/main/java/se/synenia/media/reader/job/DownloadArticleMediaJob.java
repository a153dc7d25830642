/*
 * Specialises DownloadMediaJob for the media of one article or section page. Files go to the
 * issue's media path, every downloaded file is kept, and results reach the caller through three
 * abstract callbacks. Each failed media triggers onFailed, and onDone still follows once the whole
 * list has been tried.
 */
package se.synenia.media.reader.job;

import java.util.List;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;
import se.synenia.media.reader.utils.StorageUtils;

/**
 * Downloads the media of one article or section page (partId) into the issue's media folder.
 */
public abstract class DownloadArticleMediaJob extends DownloadMediaJob {

    private final IssueIdentifier issueIdentifier;
    private final String partId;

    public DownloadArticleMediaJob(IssueIdentifier issueIdentifier, String partId, List<Media> mediaList, boolean backgroundCall) {
        // Width 0 and a false thumbnail flag make DownloadMediaJob fetch each media at full size
        // rather than resized.
        super(issueIdentifier.getTitleId(), 0, mediaList, backgroundCall, false);
        this.issueIdentifier = issueIdentifier;
        this.partId = partId;
    }

    public abstract void onMediaFetched(Media media, boolean thumb);

    public abstract void onFailed(Throwable t);

    public abstract void onDone();

    @Override
    public String getTargetPathForSavingMediaFile(Media media) {
        return StorageUtils.getMediaPath(issueIdentifier, media);
    }

    @Override
    public boolean mediaDownloaded(Media media) {
        // Keeping every saved file means mediaCompleted receives both downloaded and
        // already-present media.
        return true;
    }

    @Override
    public void mediaFailed(Media media) {
        onFailed(new Exception("Media " + media.getId() + " of part " + partId + " failed"));
    }

    /**
     * Every media on disk counts as fetched, then the job is done.
     */
    @Override
    public void mediaCompleted(List<MediaResult> results) {
        for (MediaResult result : results) {
            // thumb is always false here, since this job never fetches thumbnails.
            onMediaFetched(result.media, false);
        }
        onDone();
    }
}
