/*
 * Copies a stored app configuration into a new domain AppConfig, one field at a time. Plain values
 * such as colours, flags and names are assigned as they are. The nested parts each go through
 * their own ModelMapper function: auth, favorites, custom tabs, in-app products, start page, title
 * page and context token.
 */
package unnamed

import se.synenia.domain.model.AppConfig
import se.synenia.storage.model.appconfig.AppConfigurationStorage

/**
 * Maps the stored app config to the domain model, through the part mappers of ModelMapper.
 * Every field corresponds by name; absent parts stay null.
 */
object DomainAppConfigMapper {

    fun toDomain(storage: AppConfigurationStorage): AppConfig {
        val config = AppConfig()
        config.appName = storage.appName
        config.archiveDatepickerEarliestDate = storage.archiveDatepickerEarliestDate
        // The ?.let guard means a ModelMapper function is only ever called with a non-null stored
        // part. When the part is null, the whole expression is null and that is what gets
        // assigned.
        config.auth = storage.auth?.let { ModelMapper.mapAuth(it) }
        config.favorites = storage.favorites?.let { ModelMapper.mapFavorites(it) }
        config.appHasIssueSearch = storage.appHasIssueSearch
        config.startPageArchive = storage.startPageArchive
        config.appRating = storage.appRating
        config.isSharingEnabled = storage.isSharingEnabled
        config.topBarBackgroundColor = storage.topBarBackgroundColor
        config.tabBarSelectedTextColor = storage.tabBarSelectedTextColor
        config.tabBarBackgroundColor = storage.tabBarBackgroundColor
        config.customTabs = storage.customTabs?.let { ModelMapper.mapCustomTabs(it) }
        config.inAppProducts = storage.inAppProducts?.let { ModelMapper.mapInAppProducts(it) }
        config.titlesWithAds = storage.titlesWithAds
        config.startPage = storage.startPage?.let { ModelMapper.mapStartPageData(it) }
        config.mediaHost = storage.mediaHost
        config.appHasLogin = storage.appHasLogin
        config.archiveTitleSingleSelect = storage.archiveTitleSingleSelect
        config.titlePage = storage.titlePage?.let { ModelMapper.mapTitlePage(it) }
        config.contextToken = storage.contextToken?.let { ModelMapper.mapContextToken(it) }
        // No mapper runs for authoritySettings; the stored value itself is assigned, unlike the
        // nested parts above.
        config.authoritySettings = storage.authoritySettings
        return config
    }
}
