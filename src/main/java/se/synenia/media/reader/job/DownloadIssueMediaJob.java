package se.synenia.media.reader.job;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueMedia;
import se.synenia.domain.model.Media;

import unnamed.Logger;

/**
 * Downloads media belonging to issues.
 */
public class DownloadIssueMediaJob extends DownloadMediaJob {
    private static final String TAG = DownloadIssueMediaJob.class.getSimpleName();

    /**
     * Maps each media id to the issue the media belongs to.
     */
    private final Map<String, IssueIdentifier> mediaIdsToIssueIdMap = new HashMap<>();

    private final Adapter adapter;

    private final Collection<IssueMedia> issueMediaList;

    private final boolean isDownloadingThumbnail;

    /**
     * Media are passed to the superclass as a plain list and also indexed by id. With duplicate
     * ids, the last issue listed wins.
     */
    public DownloadIssueMediaJob(final int titleId, final int width, final boolean backgroundCall, Collection<IssueMedia> mediaList, Adapter adapter, boolean isDownloadingThumbnail) {
        super(titleId, width, toMediaInfoList(mediaList), backgroundCall, isDownloadingThumbnail);
        this.adapter = adapter;
        this.issueMediaList = mediaList;
        this.isDownloadingThumbnail = isDownloadingThumbnail;
        for (IssueMedia issueMedia : mediaList) {
            mediaIdsToIssueIdMap.put(issueMedia.media.getId(), issueMedia.issueId);
        }
    }

    /**
     * Utility for creating a single element collection for DownloadMediaJob constructor.
     */
    public static Collection<IssueMedia> singleton(final IssueIdentifier issueId, final Media media) {
        return Collections.singleton(new IssueMedia(issueId, media));
    }


    private String getTargetPath() {
        String targetPath = adapter.getTargetPathForSavingFile();
        // Adds '/' only when it is missing, so "a/b" and "a/b/" both give "a/b/".
        if (targetPath.charAt(targetPath.length() - 1) != '/') {
            targetPath += '/';
        }
        return targetPath;
    }

    /**
     * This is called by the super class.
     *
     * @param mediaInfo the media to store.
     * @return a target file path.
     */
    @Override
    public String getTargetPathForSavingMediaFile(Media mediaInfo) {
        // Stored under the thumbnail id when downloading thumbnails, otherwise under the media id
        String storeFileName = isDownloadingThumbnail ? mediaInfo.getThumbnailId() : mediaInfo.getId();
        return getTargetPath() + storeFileName;
    }

    /**
     * Reports each completed media to the adapter, then tells it the job is finished.
     */
    @Override
    public void mediaCompleted(List<MediaResult> results) {
        // The finally block makes sure onJobFinished is called even when an onMediaCompleted call
        // throws.
        try {
            if (adapter != null) {
                for (MediaResult result : results) {
                    adapter.onMediaCompleted(result.media, result.alreadyPresent);
                }
            }
        } finally {
            if (adapter != null) {
                adapter.onJobFinished();
            }
        }
    }

    /**
     * This is called by super class when a media has been downloaded.
     *
     * @param mediaInfo mediaInfo that was downloaded.
     */
    @Override
    public boolean mediaDownloaded(final Media mediaInfo) {
        if (adapter != null) {
            adapter.onMediaDownloaded(mediaInfo);
        }
        return true;
    }

    /**
     * This is called by super class when media could not be downloaded.
     *
     * @param mediaInfo mediaInfo that could not be downloaded.
     */
    @Override
    public void mediaFailed(Media mediaInfo) {
        // Failures for media not given to this job are ignored; only known media are logged.
        IssueIdentifier issueId = mediaIdsToIssueIdMap.get(mediaInfo.getId());
        if (issueId == null) {
            return;
        }

        Logger.error("Media download failed: %s", mediaInfo);
    }

    private static List<Media> toMediaInfoList(Collection<IssueMedia> issueMediaList) {
        List<Media> list = new ArrayList<>();
        for (IssueMedia issueMedia : issueMediaList) {
            list.add(issueMedia.media);
        }
        return list;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        // Lists one media per line, each indented four spaces, with "\r\n" line endings.
        builder.append(TAG).append("\r\n");
        for (IssueMedia media : issueMediaList) {
            builder.append("    ").append(media.toString()).append("\r\n");
        }
        return builder.toString();
    }

    public interface Adapter {
        void onMediaDownloaded(Media mediaInfo);

        void onMediaCompleted(Media mediaInfo, boolean priorExisted);

        void onJobFinished();

        String getTargetPathForSavingFile();
    }

}
