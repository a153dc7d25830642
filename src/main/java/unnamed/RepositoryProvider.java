package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.Repository;
import se.synenia.prenlyapi.api.PrenlyRestApi;

public final class RepositoryProvider {
   
   @NotNull
   public static final RepositoryProvider INSTANCE;
   /**
    * Holds the single Repository once built, shared by every caller of provideRepository.
    */
   @Nullable
   public static Repository repository;

   public final ApiClient createApiClient(ApiConfigurationProvider configurationProvider) {
      return ApiClientFactory.INSTANCE.create(this.createApiConfigurationAdapter(configurationProvider));
   }

   public final AuthClient createAuthClient(ApiConfigurationProvider configurationProvider) {
      return AuthClientFactory.INSTANCE.create(this.createApiConfigurationAdapter(configurationProvider));
   }

   /**
    * Builds the repository on the first call and returns the cached one afterwards. Later calls
    * still null-check every argument but otherwise ignore them.
    */
   @NotNull
   public final Repository provideRepository(@NotNull IssueCacheProvider issueInfoCacheProvider, @NotNull StorageUtilsProvider storageUtilsProvider, @NotNull ApiConfigurationProvider apiConfigurationProvider, @NotNull AnalyticsProvider analyticsProvider, @NotNull AppConfigurationHandler appConfigurationHandler, @NotNull UserManagerProvider userManagerProvider, @NotNull MeProvider meProvider, @NotNull EventBusProvider eventBusProvider, @NotNull PackageInfoProvider packageInfoProvider, @NotNull CacheProvider cacheProvider, @NotNull PrenlyRestApi prenlyApiRest) {
      NullChecks.checkNotNullParameter(issueInfoCacheProvider, "issueInfoCacheProvider");
      NullChecks.checkNotNullParameter(storageUtilsProvider, "storageUtilsProvider");
      NullChecks.checkNotNullParameter(apiConfigurationProvider, "apiConfigurationProvider");
      NullChecks.checkNotNullParameter(analyticsProvider, "analyticsProvider");
      NullChecks.checkNotNullParameter(appConfigurationHandler, "appConfigurationHandler");
      NullChecks.checkNotNullParameter(userManagerProvider, "userManagerProvider");
      NullChecks.checkNotNullParameter(meProvider, "meProvider");
      NullChecks.checkNotNullParameter(eventBusProvider, "eventBusProvider");
      NullChecks.checkNotNullParameter(packageInfoProvider, "packageInfoProvider");
      NullChecks.checkNotNullParameter(cacheProvider, "cacheProvider");
      NullChecks.checkNotNullParameter(prenlyApiRest, "prenlyApiRest");
      Repository result = repository;
      if (result == null) {
         // Re-read under the lock so concurrent first calls build only one repository.
         synchronized(this) {
            result = repository;
            if (result == null) {
               DefaultRepository.Factory factory = DefaultRepository.factory;
               RepositoryProvider provider = INSTANCE;
               // The API and auth clients each get a new adapter over the same configuration
               // provider.
               result = repository = factory.getInstance(issueInfoCacheProvider, storageUtilsProvider, analyticsProvider, appConfigurationHandler, userManagerProvider, eventBusProvider, provider.createApiClient(apiConfigurationProvider), prenlyApiRest, meProvider, provider.createAuthClient(apiConfigurationProvider), packageInfoProvider, cacheProvider);
            }
         }
      }

      return result;
   }

   public final ApiConfigurationAdapter createApiConfigurationAdapter(ApiConfigurationProvider configurationProvider) {
      return new ApiConfigurationAdapter(configurationProvider);
   }

   static {
      RepositoryProvider provider = new RepositoryProvider();
      INSTANCE = provider;
   }
}
