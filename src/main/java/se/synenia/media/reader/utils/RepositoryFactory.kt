/*
 * Assembles the domain Repository by passing the app's provider singletons and a REST API to
 * RepositoryProvider.
 */
package se.synenia.media.reader.utils

import se.synenia.domain.model.Repository
import se.synenia.media.reader.api.ApiFactory
import se.synenia.media.reader.database.RepositoryIssueCacheProvider

import unnamed.RepositoryProvider

object RepositoryFactory {

    /**
     * Each call asks the provider again and builds a new REST API through ApiFactory. The
     * arguments are positional, so their order must match provideRepository's parameters.
     */
    fun obtainRepo(): Repository {
        return RepositoryProvider.INSTANCE.provideRepository(
                RepositoryIssueCacheProvider,
                RepositoryStorageUtilsProvider,
                JsonRpcApiConfigurationProvider,
                ReaderAnalyticsProvider,
                RepositoryAppConfigurationHandler,
                RepositoryUserManagerProvider,
                RepositoryMeProvider,
                RepositoryEventBusProvider,
                RepositoryPackageInfoProvider,
                RepositoryCacheProvider,
                ApiFactory.createPrenlyRestApi()
        )
    }
}
