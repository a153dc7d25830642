package se.synenia.media.reader.job;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import se.synenia.domain.model.Media;
import se.synenia.domain.model.MediaType;
import se.synenia.media.reader.utils.PrenlyMediaUtils;
import se.synenia.media.reader.utils.Preferences;

import unnamed.Logger;

/**
 * Downloads a list of media over HTTP into the files the subclass names, skipping those already
 * on disk. A media with a checksum comes from the media host (a thumbnail at the given width, when
 * one is given); any other from its own URL.
 */
public abstract class DownloadMediaJob extends Job {

    public static class MediaResult {
        public final Media media;
        public final boolean alreadyPresent;

        public MediaResult(Media media, boolean alreadyPresent) {
            this.media = media;
            this.alreadyPresent = alreadyPresent;
        }
    }

    private static final int BUFFER_SIZE = 16384;

    private final int titleId;
    private final int width;
    private final List<Media> mediaList;
    private final boolean backgroundCall;
    private final boolean isDownloadingThumbnail;
    private String acceptHeader = null;

    public DownloadMediaJob(int titleId, int width, List<Media> mediaList, boolean backgroundCall, boolean isDownloadingThumbnail) {
        this.titleId = titleId;
        this.width = width;
        this.mediaList = mediaList;
        this.backgroundCall = backgroundCall;
        this.isDownloadingThumbnail = isDownloadingThumbnail;
    }

    public abstract String getTargetPathForSavingMediaFile(Media media);

    /**
     * Called with every media that is on disk when the job ends, downloaded or already present.
     */
    public abstract void mediaCompleted(List<MediaResult> results);

    /**
     * Called when a media is saved; false leaves it out of the completed results.
     */
    public abstract boolean mediaDownloaded(Media media);

    public abstract void mediaFailed(Media media);

    public List<Media> getMediaList() {
        return mediaList;
    }

    /**
     * The media types the server may answer with, e.g. JPEG and PNG for a decodable thumbnail.
     */
    public void setAcceptHeader(MediaType... mediaTypes) {
        StringBuilder builder = new StringBuilder();
        for (MediaType mediaType : mediaTypes) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(mediaType == MediaType.PNG ? "image/png" : "image/jpeg");
        }
        acceptHeader = builder.toString();
    }

    @Override
    public boolean onRun() {
        List<MediaResult> results = new ArrayList<>();
        for (Media media : mediaList) {
            File target = new File(getTargetPathForSavingMediaFile(media));
            if (target.isFile() && target.length() > 0) {
                results.add(new MediaResult(media, true));
                continue;
            }
            try {
                download(mediaUrl(media), target);
                if (mediaDownloaded(media)) {
                    results.add(new MediaResult(media, false));
                }
            } catch (IOException e) {
                Logger.warn(e, "Media download failed: " + media);
                mediaFailed(media);
            }
        }
        mediaCompleted(results);
        return true;
    }

    private String mediaUrl(Media media) {
        // A thumbnail is the media itself, made at the width by the media host.
        String checksum = media.getChecksum();
        if (checksum != null && !checksum.isEmpty()) {
            String url = PrenlyMediaUtils.INSTANCE.getPrenlyMediaBaseUrl(titleId) + checksum;
            return isDownloadingThumbnail && width > 0 ? url + "?width=" + width : url;
        }
        String url = isDownloadingThumbnail && media.getThumbnailUrl() != null ? media.getThumbnailUrl() : media.getUrl();
        return url != null ? url : media.getThumbnailUrl();
    }

    /**
     * Writes to a temporary file first, so a broken download leaves no partial media behind.
     */
    private void download(String url, File target) throws IOException {
        if (url == null) {
            throw new IOException("No URL");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(60000);
        conn.setRequestProperty("Authorization", "Bearer " + Preferences.getToken());
        conn.setRequestProperty("X-Prenly-Background-Call", backgroundCall ? "true" : "false");
        if (acceptHeader != null) {
            conn.setRequestProperty("Accept", acceptHeader);
        }
        try {
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("Status " + status + " for " + url);
            }
            File parent = target.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                Logger.warn("Couldn't create directory: %s", parent);
            }
            File tmp = new File(target.getPath() + ".part");
            byte[] buffer = new byte[BUFFER_SIZE];
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp, false)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            if (!tmp.renameTo(target)) {
                throw new IOException("Couldn't move " + tmp + " to " + target);
            }
        } finally {
            conn.disconnect();
        }
    }
}
