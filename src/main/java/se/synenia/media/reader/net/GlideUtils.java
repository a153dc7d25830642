package se.synenia.media.reader.net;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.model.GlideUrl;

import java.net.URL;

import se.synenia.domain.model.Media;
import se.synenia.media.reader.utils.MediaThumbnailUtil;

/**
 * Glide URLs of media thumbnails on the content server.
 */
public final class GlideUtils {

    private GlideUtils() {
    }

    /**
     * The thumbnail at the server's default width; null when the media has no thumbnail URL.
     */
    @Nullable
    public static GlideUrl getMediaThumbnailGlideUrl(int titleId, Media media) {
        return getMediaThumbnailGlideUrl(titleId, media, 0);
    }

    /**
     * The thumbnail for a view of the given width (0 when not measured yet); null when the media
     * has no thumbnail URL.
     */
    @Nullable
    public static GlideUrl getMediaThumbnailGlideUrl(int titleId, Media media, int width) {
        URL url = MediaThumbnailUtil.INSTANCE.getMediaThumbnailUrl(titleId, media, width);
        return url != null ? new GlideUrl(url) : null;
    }
}
