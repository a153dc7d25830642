/*
 * Parses IssueMetaData from JSON with the shared Jackson mapper or reader. The string form logs
 * any failure and returns null, while the stream form lets exceptions reach the caller.
 */
package se.synenia.media.reader.utils

import se.synenia.domain.model.IssueMetaData
import unnamed.Logger
import unnamed.getObjectMapper
import unnamed.getObjectReader
import java.io.InputStream

/**
 * IssueMetaData utilities
 */
object IssueMetaDataUtil {
    /**
     * Any exception, including malformed or null input, is logged and turned into a null result.
     */
    fun fromJson(pJson: String?): IssueMetaData? {
        return try {
            val reader = getObjectMapper()
            reader.readValue(pJson, IssueMetaData::class.java)
        } catch (e: Exception) {
            Logger.error(e)
            null
        }
    }

    fun readJson(pInputStream: InputStream?): IssueMetaData? {
        return getObjectReader(IssueMetaData::class.java).readValue(pInputStream)
    }
}
