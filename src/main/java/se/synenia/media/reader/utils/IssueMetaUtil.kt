/*
 * Parses IssueMeta from JSON. The string variant logs failures and returns null, and the stream
 * variant passes exceptions on to its caller.
 */
package se.synenia.media.reader.utils

import se.synenia.domain.model.IssueMeta
import unnamed.Logger
import unnamed.getObjectMapper
import unnamed.getObjectReader
import java.io.InputStream

/**
 * IssueMeta utilities
 */
object IssueMetaUtil {

    fun fromJson(pJson: String?): IssueMeta? {
        return try {
            getObjectMapper().readValue(pJson, IssueMeta::class.java)
        } catch (e: Exception) {
            Logger.error(e)
            null
        }
    }

    fun readJson(pInputStream: InputStream?): IssueMeta? {
        return getObjectReader(IssueMeta::class.java).readValue(pInputStream)
    }
}
