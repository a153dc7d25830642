/*
 * Lets the repository rebuild the API from a new app configuration and clear the stored context
 * token.
 */
package se.synenia.media.reader.utils

import se.synenia.domain.model.AppConfig
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.api.ApiFactory
import se.synenia.media.reader.api.rest.ContextTokenFetcher
import se.synenia.media.reader.api.router.PrenlyApiRouter

import unnamed.AppConfigurationHandler

object RepositoryAppConfigurationHandler : AppConfigurationHandler {
    override fun updateApi(appConfig: AppConfig?) {
        // The API is built from a config that may be null, then installed on the shared router so
        // later router calls use it.
        PrenlyApiRouter.getInstance().setup(ApiFactory.createApi(appConfig))
    }

    override fun clearContextTokenFetcher() {
        ContextTokenFetcher.clear(SyneniaReaderApplication.getContext())
    }
}
