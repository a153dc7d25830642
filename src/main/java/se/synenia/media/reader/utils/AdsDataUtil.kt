/*
 * Parses JSON into AdsData with the shared object mapper; null input or any exception, which is
 * logged, yields null.
 */
package se.synenia.media.reader.utils

import se.synenia.domain.model.AdsData
import unnamed.JsonUtils
import unnamed.Logger

object AdsDataUtil {
  fun fromJson(json: String?): AdsData? {
    if (json == null) return null

    return try {
      JsonUtils.getObjectMapper().readValue<AdsData>(json, AdsData::class.java)
    } catch (e: Exception) {
      Logger.error(e)
      null
    }
  }
}
