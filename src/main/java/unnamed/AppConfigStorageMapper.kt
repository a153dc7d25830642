/*
 * Builds an AppConfigurationStorage from a domain AppConfig in one pass. Plain values are copied
 * straight across, and nested parts are handed to AppConfigMapper. Each call creates a new storage
 * object.
 */
package unnamed

import se.synenia.domain.model.AppConfig
import se.synenia.storage.model.appconfig.AppConfigurationStorage

/**
 * Maps the domain app config to the storage model, through the part mappers of AppConfigMapper.
 * Every field corresponds by name; absent parts stay null.
 */
object AppConfigStorageMapper {

    fun toStorage(config: AppConfig): AppConfigurationStorage {
        val storage = AppConfigurationStorage()
        storage.appName = config.appName
        storage.archiveDatepickerEarliestDate = config.archiveDatepickerEarliestDate
        // auth is the only nested part passed to its mapper without a null check, so mapAuth alone
        // decides what a null auth becomes.
        storage.auth = AppConfigMapper.mapAuth(config.auth)
        // ?.let calls the part mapper only for a non-null value; for a null part the mapper is not
        // called at all.
        storage.favorites = config.favorites?.let { AppConfigMapper.mapFavorites(it) }
        storage.appHasIssueSearch = config.appHasIssueSearch
        // Fields set without a mapper are assigned as they are, with no conversion or default.
        storage.startPageArchive = config.startPageArchive
        storage.appRating = config.appRating
        storage.isSharingEnabled = config.isSharingEnabled
        storage.topBarBackgroundColor = config.topBarBackgroundColor
        storage.tabBarSelectedTextColor = config.tabBarSelectedTextColor
        storage.tabBarBackgroundColor = config.tabBarBackgroundColor
        storage.customTabs = config.customTabs?.let { AppConfigMapper.mapCustomTabs(it) }
        storage.inAppProducts = config.inAppProducts?.let { AppConfigMapper.mapInAppProducts(it) }
        storage.titlesWithAds = config.titlesWithAds
        storage.startPage = config.startPage?.let { AppConfigMapper.mapStartPageData(it) }
        storage.mediaHost = config.mediaHost
        storage.appHasLogin = config.appHasLogin
        storage.archiveTitleSingleSelect = config.archiveTitleSingleSelect
        storage.titlePage = config.titlePage?.let { AppConfigMapper.mapTitlePage(it) }
        storage.contextToken = config.contextToken?.let { AppConfigMapper.mapContextToken(it) }
        storage.authoritySettings = config.authoritySettings
        // Every storage field set above comes from the config; any other storage field keeps the
        // value the constructor gave it.
        return storage
    }
}
