/*
 * Converts app configuration between the domain model and stored JSON. Writing maps the domain
 * object to its storage form and then serializes it with the app-config mapper. Reading
 * deserializes the storage form with the general object mapper and then maps it back to the
 * domain.
 */
package se.synenia.media.reader.utils

import com.fasterxml.jackson.core.JsonProcessingException
import se.synenia.domain.model.AppConfig
import se.synenia.storage.model.appconfig.AppConfigurationStorage
import unnamed.AppConfigStorageMapper
import unnamed.DomainAppConfigMapper
import unnamed.JsonUtils
import unnamed.Logger

object AppConfigUtil {
  fun appConfigToStorageJson(appConfig: AppConfig): String {
    return try {
      val storageConfig = AppConfigStorageMapper.toStorage(appConfig)
      JsonUtils.getAppConfigStorageMapper().writeValueAsString(storageConfig)
    } catch (e: JsonProcessingException) {
      Logger.warn(e, "Couldn't convert app config to json")
      ""
    }
  }


  fun domainAppConfigFromJson(json: String?): AppConfig? {
    if (json == null) return null

    return try {
      val storageConfig = JsonUtils.getObjectMapper().readValue<AppConfigurationStorage>(json, AppConfigurationStorage::class.java)
      DomainAppConfigMapper.toDomain(storageConfig)
    } catch (e: Exception) {
      Logger.warn(e, "Couldn't parse stored appConfig: $json")
      null
    }
  }
}
