package se.synenia.media.reader.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import se.synenia.domain.model.IssueIdentifier
import se.synenia.domain.model.Media
import unnamed.Logger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Makes thumbnails from media files already on disk.
 */
object ThumbnailBitmapUtil {

    /**
     * Scales the media file down to targetWidth (kept when it is narrower or targetWidth is not
     * positive) and stores it in the issue's thumbnail folder under the media id. Gives the path,
     * or "" when the media can't be decoded or written.
     */
    fun generateThumbnailFromMedia(issueIdentifier: IssueIdentifier, media: Media, targetWidth: Int): String {
        val source = BitmapFactory.decodeFile(StorageUtils.getMediaPath(issueIdentifier, media)) ?: return ""
        val scaled = if (targetWidth > 0 && source.width > targetWidth)
            Bitmap.createScaledBitmap(source, targetWidth, source.height * targetWidth / source.width, true)
        else source
        val target = File(StorageUtils.getThumbnailDir(issueIdentifier) + media.id)
        return try {
            target.parentFile?.mkdirs()
            FileOutputStream(target).use { scaled.compress(Bitmap.CompressFormat.PNG, 100, it) }
            target.absolutePath
        } catch (e: IOException) {
            Logger.error(e)
            ""
        }
    }
}
