/*
 * Locates, builds and downloads thumbnails for issue media. A local thumbnail file is preferred,
 * then one generated from a downloaded full media file. Otherwise callers can get a remote URL or
 * a download job whose completion refreshes the matching thumbnail in IssueInfoCache. Empty
 * strings mean "no file" in the path methods, and null means no URL or job.
 */
package se.synenia.media.reader.utils

import android.net.Uri
import se.synenia.domain.model.IssueIdentifier
import se.synenia.domain.model.IssueMedia
import se.synenia.domain.model.Media
import se.synenia.domain.model.MediaType
import se.synenia.media.reader.Config
import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.job.DownloadIssueMediaJob
import se.synenia.media.reader.net.SyneniaContentApi
import unnamed.Logger
import java.io.File
import java.net.MalformedURLException
import java.net.URL

/**
 * In several places there is need for thumbnail media.
 * This is a central collector for media-related methods.
 */
object MediaThumbnailUtil {

    /**
     * Name of parameter for resizing url in backend.
     */
    private const val PARAM_WIDTH = "width"



    /**
     * Calculate a width in hundreds of pixels. When we are not given a width we
     * want a raisonable one.
     */
    private fun calculateCatchableWidth(initialWidth: Int): Int {
        // Zero gets a default of 300, and other widths are rounded up to the next hundred, e.g.
        // 250 gives 299/100.0 = 2.99, rounded to 3, so 300; 100 gives 1.49, so 100.
        return when (initialWidth) {
            0 -> 300
            else -> Math.round((initialWidth + 49) / 100.0).toInt() * 100
        }
    }

    private fun createDownloadJobForMediaThumbnail(
        issueIdentifier: IssueIdentifier, media: Media?,
        boundsWidth: Int, adapter: DownloadIssueMediaJob.Adapter
    ): DownloadIssueMediaJob? {
        // Logging a new Exception records the caller's stack trace, and the null return tells the
        // caller that no job was created.
        if (media == null) {
            Logger.logWithMessage(Exception(), "No thumbnail for issue $issueIdentifier")
            return null
        }

        if (!media.canBeDownloaded()) {
            Logger.logWithMessage(Exception(), "No download data for thumbnail, issue $issueIdentifier")
            return null
        }

        val issueMedia = IssueMedia(issueIdentifier, media)
        val downloadJob = DownloadIssueMediaJob(
            issueIdentifier.titleId, boundsWidth, false,
            listOf(issueMedia), adapter, true
        )
        // Only JPEG or PNG responses are requested for thumbnails.
        downloadJob.setAcceptHeader(MediaType.JPEG, MediaType.PNG)
        return downloadJob
    }


    /**
     * Find download URL of media thumbnail.
     */
    private fun getPrenlyMediaThumbnailUrl(titleId: Int, checksum: String, width: Int): URL? {
        val catchableWidth = calculateCatchableWidth(width)

        // A configured media host uses its v2 API path; otherwise requests go to the JSON-RPC base
        // URL.
        val apiBase = if (SyneniaContentApi.getMediaHost() != null)
            SyneniaContentApi.getMediaHost() + "/api/v2/"
        else
            Config.baseJsonRpcUrl
        // Builds base/media/get/[titleId]/checksum?width=N; a titleId of -1 leaves out the title
        // segment, and the width is the rounded value so sizes repeat across requests.
        val url = Uri.parse(apiBase)
                .buildUpon()
                .appendPath("media")
                .appendPath("get")
                .run { if (titleId != -1) appendPath(titleId.toString()) else this }
                .appendPath(checksum)
                .appendQueryParameter(PARAM_WIDTH, catchableWidth.toString())

        // A malformed result is logged and returned as null.
        return try {
            URL(url.build().toString())
        } catch (e: MalformedURLException) {
            Logger.error(e)
            null
        }

    }

    fun createDownloadJobForMediaThumbnail(
        issueIdentifier: IssueIdentifier, media: Media?,
        boundsWidth: Int, onMediaCompleted: (m: Media, alreadyPresent: Boolean) -> Unit
    ): DownloadIssueMediaJob? {
        // Adapts the plain callback to DownloadIssueMediaJob.Adapter, saving into the issue's
        // thumbnail directory; the per-download and job-finished events are ignored.
        return createDownloadJobForMediaThumbnail(issueIdentifier, media, boundsWidth,
            object : DownloadIssueMediaJob.Adapter {
                override fun getTargetPathForSavingFile(): String =
                    StorageUtils.getThumbnailDir(issueIdentifier)

                override fun onMediaDownloaded(media: Media) {}

                override fun onJobFinished() {}

                // The caller's callback runs before the cache is updated, so at that moment
                // IssueInfoCache still holds the old media.
                override fun onMediaCompleted(media: Media, alreadyPresent: Boolean) {
                    onMediaCompleted.invoke(media, alreadyPresent)

                    // Update cache
                    updateCachedIssueThumbnailOrPartsMediaIfApplicable(issueIdentifier, media)
                }
            })

    }


    /**
     * Finds a thumbnail. Incorporates generation from the larger
     * media if thumbnail does not exist.
     */
    fun findPathForExistingOrGeneratedThumbnail(
        issueIdentifier: IssueIdentifier?, media: Media?,
        targetWidth: Int
    ): String {

        // Returns "" when either argument is null, when no file exists, or when generation
        // produced an empty path.
        if (issueIdentifier != null && media != null) {
            val existingThumbnailPath = getExistingThumbnailPath(issueIdentifier, media)

            if (existingThumbnailPath.isNotEmpty()) {
                return existingThumbnailPath
            } else if (getExistingMediaFilePath(issueIdentifier, media).isNotEmpty()) {
                // There is no thumbnail, try to generate one based on the existing media.
                val path = ThumbnailBitmapUtil.generateThumbnailFromMedia(
                    issueIdentifier,
                    media, targetWidth
                )

                if (path.isNotEmpty()) {
                    return path
                }
            }
        }

        return ""
    }

    /**
     * Returns the expected media path only if a regular file exists there, otherwise "".
     */
    fun getExistingMediaFilePath(issueIdentifier: IssueIdentifier, media: Media?): String {
        var mediaImagePath = ""

        if (media != null) {
            mediaImagePath = StorageUtils.getMediaPath(issueIdentifier, media)
            val mediaImageFile = File(mediaImagePath)

            if (!mediaImageFile.isFile) {
                mediaImagePath = ""
            }
        }

        return mediaImagePath!!
    }

    /**
     * Get path of persisted media file.
     */
    fun getExistingThumbnailPath(issueIdentifier: IssueIdentifier?, media: Media?): String {
        // Checks a file named by media.id first, then one named by media.thumbnailId, returning
        // the absolute path of the first that is a regular file.
        if (media == null || issueIdentifier == null) {
            return ""
        }
        var thumbnailPath = ""
        val thumbnailFilePath = StorageUtils.getThumbnailDir(issueIdentifier)
        val thumbnailFile = File(thumbnailFilePath + media.id)
        val fullThumbnailFile = File(thumbnailFilePath + media.thumbnailId)

        if (thumbnailFile.isFile) {
            thumbnailPath = thumbnailFile.absolutePath
        } else if (fullThumbnailFile.isFile) {
            thumbnailPath = fullThumbnailFile.absolutePath
        }

        return thumbnailPath
    }

    /**
     * Derive URL of thumbnail for a media.
     *
     * @return URL
     */
    fun getMediaThumbnailUrl(titleId: Int, media: Media?, width: Int): URL? {
        // Any exception while building the URL is logged and gives null.
        try {
            var url: Uri? = null

            // Media with a non-blank checksum use the backend's sized URL; other media use
            // thumbnailUrl, then url, whichever is not blank first, without a width.
            if (isPrenlyMedia(media)) {
                val mediaId = media!!.id
                return getPrenlyMediaThumbnailUrl(titleId, mediaId, width)
            } else if (media?.thumbnailUrl != null && !media.thumbnailUrl.isBlank()) {
                url = Uri.parse(media.thumbnailUrl).buildUpon().build()
            } else if (media?.url != null && !media.url.isBlank()) {
                url = Uri.parse(media.url).buildUpon().build()
            }

            return if (url != null) {
                URL(url.toString())
            } else {
                null
            }
        } catch (e: Exception) {
            Logger.error(
                Exception(
                    "Could not create URL for media " + media
                )
            )
            return null
        }

    }

    /**
     * Check if media is of "prenly style". I.e. has a checksum.
     *
     * @return boolean
     */
    fun isPrenlyMedia(media: Media?): Boolean {
        return media?.checksum != null && !media.checksum.isBlank()
    }


    fun updateCachedIssueThumbnailOrPartsMediaIfApplicable(
        issueIdentifier: IssueIdentifier?,
        media: Media?
    ) {
        // Nothing happens if the issue is not cached or media is null.
        val issueInfo = IssueInfoCache.get(issueIdentifier)

        if (issueInfo != null && media != null) {
            var cacheUpdated = false

            // The issue's own thumbnail goes through the setter, whose commit calls
            // doCommit(false); parts are only checked when the issue thumbnail does not match.
            if (issueInfo.thumbnail.id == media.id) {
                with(IssueInfoUtil) { issueInfo.getSetter() }.setThumbnail(media).commit()
                cacheUpdated = true
            } else if (issueInfo.parts != null) {
                // Does the media belong to a part?
                val partIterator = issueInfo.parts.iterator()

                while (partIterator.hasNext()) {
                    val part = partIterator.next()

                    // The loop does not stop at a match, so every part with the same thumbnail id
                    // gets the new media object.
                    if (part.thumbnail.id == media.id) {
                        part.thumbnail = media
                        cacheUpdated = true
                    }
                }
            }

            // The cache is written back only when something changed.
            if (cacheUpdated) {
                IssueInfoCache.update(issueInfo)
            }
        }
    }

}
