/*
 * Loads the app configuration from a local JSON cache and, when needed, from the network, and
 * publishes each config it gets to shared streams. requestAppConfiguration runs on an io thread:
 * it emits the cached config, then uses stored preference values to decide on an online fetch and
 * emits that result too. Every non-null config goes into a BehaviorSubject behind
 * observeAppConfiguration and favoritesEnabledStream. setup builds the network API from the cached
 * config and installs it in PrenlyApiRouter.
 */
package se.synenia.media.reader.appconfigurationmanager;

import android.content.Context;
import android.content.SharedPreferences;

import se.synenia.domain.model.AppConfig;
import se.synenia.domain.model.AppConfigFavorites;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.api.ApiFactory;
import se.synenia.media.reader.api.router.PrenlyApiRouter;
import se.synenia.media.reader.job.fetchappconfiguration.AppConfigResult;
import se.synenia.media.reader.utils.AppConfigUtil;
import se.synenia.media.reader.utils.ConnectivityUtils;
import se.synenia.media.reader.utils.RepositoryFactory;
import se.synenia.media.reader.utils.StorageUtils;

import io.reactivex.Observable;
import timber.log.Timber;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

public class AppConfigurationManager {


    public static final String PREF_CACHE = "Cache";
    public static final String KEY_APP_CONFIG_UPDATED_AT = "AppConfig_UpdatedAt";
    public static final String KEY_APP_CONFIG_UPDATED_AT_VERSION_CODE = "AppConfig_UpdatedAtVersionCode";

    private static final long CACHE_DURATION = 1000 * 60 * 15; // 15 minutes
    private static AppConfigurationManager instance;

    /**
     * Replays the latest config to each new subscriber; before the first onNext, subscribers get
     * nothing.
     */
    private final BehaviorSubject<AppConfig> appConfigurationSubject = BehaviorSubject.create();

    /**
     * hide stops callers from casting back to the subject and pushing their own values.
     */
    public final Observable<AppConfig> observeAppConfiguration =
            appConfigurationSubject.hide().observeOn(Schedulers.io());

    public final Observable<Boolean> favoritesEnabledStream =
            observeAppConfiguration
                    .map(appConfig -> {
                        // A config without a favorites section counts as favorites disabled.
                        AppConfigFavorites favorites = appConfig.favorites;
                        if (favorites != null) {
                            return favorites.getTitlesEnabled();
                        } else {
                            return false;
                        }
                    })
                    .observeOn(Schedulers.io());

    /**
     * Read when the singleton is built, so the application context must exist before the first
     * getInstance call.
     */
    private final SharedPreferences preferences = SyneniaReaderApplication.getContext()
            .getSharedPreferences(PREF_CACHE, Context.MODE_PRIVATE);

    // Use only getInstance to get an instance
    private AppConfigurationManager() {
    }

    /**
     * Returns null when offline, on a failed repository result or on any exception, so callers
     * cannot tell these cases apart.
     */
    private AppConfig fetchOnline() {
        try {
            if (!ConnectivityUtils.isConnectedToInternet()) {
                return null;
            }

            DataResult<AppConfig> repoCallResult = RepositoryFactory.INSTANCE.obtainRepo().requestAppConfiguration();
            if (repoCallResult.indicatesSuccess()) {
                return repoCallResult.data;
            } else {
                Timber.e(repoCallResult.error);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return null;
    }

    public static synchronized AppConfigurationManager getInstance() {
        if (instance == null) {
            instance = new AppConfigurationManager();
        }
        return instance;
    }

    public AppConfig fetchOffline() {
        try {
            String cachedConfig = StorageUtils.loadAppConfig();
            if (cachedConfig == null) {
                return null;
            }
            return AppConfigUtil.INSTANCE.domainAppConfigFromJson(cachedConfig);
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }

    public Observable<AppConfigResult> requestAppConfiguration(boolean forceOnline) {
        return Observable.<AppConfigResult>create(subscriber -> {
            AppConfig cachedConfig = fetchOffline();
            boolean returnedCache = false;

            if (cachedConfig != null) {
                returnedCache = true;
                subscriber.onNext(new AppConfigResult(false, cachedConfig));
                appConfigurationSubject.onNext(cachedConfig);
            }

            long lastUpdatedAt = preferences.getLong(KEY_APP_CONFIG_UPDATED_AT, 0);
            long updatedAtVersionCode = preferences.getInt(KEY_APP_CONFIG_UPDATED_AT_VERSION_CODE, 0);
            // Example: stamp 10:00, now 10:20, 20 minutes > 15, so fetch. A missing or zeroed
            // stamp gives a huge gap, and abs also counts a stamp more than 15 minutes in the
            // future as timed out.
            boolean cacheTimeout = (Math.abs(System.currentTimeMillis() - lastUpdatedAt) > CACHE_DURATION);
            boolean isOldVersion = cachedConfig == null;
            // Any stored value other than this constant, including the default 0, forces an online
            // fetch.
            boolean isOldVersionCode = updatedAtVersionCode != 2002121385L;

            // Fetch online if...
            // 1. forceOnline is true
            // 2. cached version is out-dated
            // 3. cached version code is out of date
            // 4. app runs for the first time
            if (forceOnline || cacheTimeout || isOldVersion || isOldVersionCode) {
                try {
                    AppConfig appConfig = fetchOnline();
                    // Emitted even when appConfig is null, so subscribers can get a network result
                    // with no config after the cached one; only non-null configs reach the
                    // subject.
                    subscriber.onNext(new AppConfigResult(true, appConfig));
                    if (appConfig != null) {
                        appConfigurationSubject.onNext(appConfig);
                    }
                } catch (Exception e) {
                    Timber.e(e, "Error requesting app config");
                    // A subscriber that already got a cached config is not sent an error.
                    if (!returnedCache) {
                        subscriber.onNext(new AppConfigResult(true, e));
                    }
                }
            }
            subscriber.onComplete();

        }).subscribeOn(Schedulers.io());
    }

    public void setCacheAsStale(){
        SharedPreferences.Editor editor = preferences.edit();
        // A zero stamp makes the next requestAppConfiguration treat the cache as timed out.
        editor.putLong(KEY_APP_CONFIG_UPDATED_AT,0);
        editor.apply();
    }

    public void setup() {
        // Uses only the cached config, which can be null on a first run.
        PrenlyApiRouter.getInstance().setup(ApiFactory.createApi(fetchOffline()));
    }
}
