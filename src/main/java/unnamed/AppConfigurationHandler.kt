package unnamed

import se.synenia.domain.model.AppConfig

/**
 * Applies a newly fetched configuration to the app's API.
 */
interface AppConfigurationHandler {
    fun updateApi(appConfig: AppConfig?)

    fun clearContextTokenFetcher()
}
