/*
 * Helpers for media: building the media download base URL, checking files on disk, and reading a
 * whole stream into a string.
 */
package se.synenia.media.reader.utils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream

import se.synenia.media.reader.Config
import se.synenia.media.reader.net.SyneniaContentApi

object PrenlyMediaUtils {

    /**
     * Get the prenly media url for the title specified, if title id == -1 the general url will be retrieved.
     */
    fun getPrenlyMediaBaseUrl(titleId: Int): String {
        // A media host from the content API takes precedence, using its v2 path; without one the
        // JSON-RPC base URL from Config is used. For example, title 12 with host H gives
        // H/api/v2/media/get/12/.
        val mediaHost = SyneniaContentApi.getMediaHost()
        val url = if (mediaHost != null) {
            mediaHost + "/api/v2/media/get/"
        } else {
            Config.baseJsonRpcUrl + "media/get/"
        }

        return if (titleId != -1) "$url$titleId/" else url
    }

    fun getMediaFileSize(path: String): Long {
        val file = File(path)
        // A directory or missing path gives 0, because isFile is false for both.
        return if (file.isFile) file.length() else 0
    }

    fun mediaExists(path: String): Boolean {
        val file = File(path)
        return file.exists()
    }

    fun readString(inputStream: InputStream): String {
        return try {
            val result = ByteArrayOutputStream()
            val buffer = kotlin.ByteArray(1024)
            var length: Int
            // Copies in 1024-byte chunks until read returns -1; any IOException discards partial
            // data and yields an empty string.
            while (inputStream.read(buffer).also { length = it } != -1) {
                result.write(buffer, 0, length)
            }
            result.toString("UTF-8")
        } catch (e: IOException) {
            ""
        }
    }
}
