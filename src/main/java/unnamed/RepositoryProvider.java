/*
 * Keeps one process-wide Repository that is built lazily on the first provideRepository call and
 * reused after that. Both API clients are built by their factories from an ApiConfigurationAdapter
 * wrapped around the same configuration provider. INSTANCE is created in the static initializer,
 * and every caller shares the repository field.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.Repository;
import se.synenia.prenlyapi.api.PrenlyRestApi;
import kotlin.jvm.internal.Intrinsics;

public final class RepositoryProvider {
   
   @NotNull
   public static final RepositoryProvider INSTANCE;
   @Nullable
   public static volatile Repository repository;

   public final JsonRpcApi createApiClient(ApiConfigurationProvider configurationProvider) {
      // A new adapter is built for each client.
      return ApiClientFactory.INSTANCE.create(this.createApiConfigurationAdapter(configurationProvider));
   }

   public final PrenlyAuthenticationApi createAuthClient(ApiConfigurationProvider configurationProvider) {
      return AuthClientFactory.INSTANCE.create(this.createApiConfigurationAdapter(configurationProvider));
   }

   @NotNull
   public final Repository provideRepository(@NotNull IssueCacheProvider issueInfoCacheProvider, @NotNull StorageUtilsProvider storageUtilsProvider, @NotNull ApiConfigurationProvider apiConfigurationProvider, @NotNull AnalyticsProvider analyticsProvider, @NotNull AppConfigurationHandler appConfigurationHandler, @NotNull UserManagerProvider userManagerProvider, @NotNull MeProvider meProvider, @NotNull EventBusProvider eventBusProvider, @NotNull PackageInfoProvider packageInfoProvider, @NotNull CacheProvider cacheProvider, @NotNull PrenlyRestApi prenlyApiRest) {
      Intrinsics.checkNotNullParameter(issueInfoCacheProvider, "issueInfoCacheProvider");
      Intrinsics.checkNotNullParameter(storageUtilsProvider, "storageUtilsProvider");
      Intrinsics.checkNotNullParameter(apiConfigurationProvider, "apiConfigurationProvider");
      Intrinsics.checkNotNullParameter(analyticsProvider, "analyticsProvider");
      Intrinsics.checkNotNullParameter(appConfigurationHandler, "appConfigurationHandler");
      Intrinsics.checkNotNullParameter(userManagerProvider, "userManagerProvider");
      Intrinsics.checkNotNullParameter(meProvider, "meProvider");
      Intrinsics.checkNotNullParameter(eventBusProvider, "eventBusProvider");
      Intrinsics.checkNotNullParameter(packageInfoProvider, "packageInfoProvider");
      Intrinsics.checkNotNullParameter(cacheProvider, "cacheProvider");
      Intrinsics.checkNotNullParameter(prenlyApiRest, "prenlyApiRest");
      // The arguments are null-checked on every call but used only by the first successful build;
      // later calls return the cached Repository even when they pass different providers.
      Repository result = repository;
      if (result == null) {
         // Double-checked locking: re-reading under the lock stops two threads that both saw null
         // from building two repositories.
         synchronized(this) {
            result = repository;
            if (result == null) {
               PrenlyRepository.Factory factory = PrenlyRepository.Factory;
               RepositoryProvider provider = INSTANCE;
               // The API and auth clients are created only on this path; if getInstance throws,
               // repository stays null and the next call tries again.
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
      // Runs when the class loads, before any caller can reach INSTANCE.
      RepositoryProvider provider = new RepositoryProvider();
      INSTANCE = provider;
   }
}
