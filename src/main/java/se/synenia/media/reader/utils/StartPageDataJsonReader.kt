/*
 * Parses start-page JSON into StartPageData, logging the error and returning null when any
 * exception is thrown.
 */
package se.synenia.media.reader.utils

import com.fasterxml.jackson.databind.DeserializationFeature
import se.synenia.domain.model.StartPageData
import unnamed.JsonUtils
import unnamed.Logger

object StartPageDataJsonReader {
    fun fromJson(pJson: String?): StartPageData? = try {
        val mapper = JsonUtils.getObjectMapper()
        // With FAIL_ON_INVALID_SUBTYPE off, Jackson reads an unresolvable subtype as null instead
        // of failing the whole page.
        mapper.configure(DeserializationFeature.FAIL_ON_INVALID_SUBTYPE, false)
        mapper.readValue(pJson, StartPageData::class.java)
    } catch (e: Exception) {
        Logger.error(e)
        null
    }
}
