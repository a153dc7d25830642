package se.synenia.media.reader.ads;

import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.ads.api.AdsRouterApi;
import se.synenia.media.reader.ads.hasadsloader.HasAdsLoader;
import se.synenia.media.reader.ads.model.TitleInterstitialAd;
import se.synenia.media.reader.ads.storage.AdsStorage;
import se.synenia.media.reader.ads.storage.CacheAdsTransformer;

import io.reactivex.Observable;
import unnamed.LogWriter;

/**
 * The interstitial ads of a title. Only titles that have ads (per the app configuration) are
 * asked for: the stored ads while they are fresh, otherwise the server's, which are stored.
 */
public class AdsManager {

    private static final String TAG = "AdsManager";

    private final LogWriter logger;
    private final AdsRouterApi api;
    private final AdsStorage storage;
    private final HasAdsLoader hasAdsLoader;

    public AdsManager(LogWriter logger, AdsRouterApi api, AdsStorage storage, HasAdsLoader hasAdsLoader) {
        this.logger = logger;
        this.api = api;
        this.storage = storage;
        this.hasAdsLoader = hasAdsLoader;
    }

    /**
     * Emits the title's ads, or completes empty for a title without ads or when none can be had.
     */
    public Observable<TitleInterstitialAd> interstitialAds(int titleId) {
        return hasAdsLoader.hasAds(titleId)
                .filter(result -> result.hasAds)
                .take(1)
                .flatMap(result -> storage.clearOldItems()
                        .andThen(storage.loadInterstitialAds(titleId))
                        .switchIfEmpty(Observable.defer(() -> api.requestInterstitialAds(titleId)
                                .compose(new CacheAdsTransformer(storage))
                                .filter(DataResult::indicatesSuccess)
                                .map(DataResult::getData))))
                .doOnError(e -> logger.error(TAG, "Failed to load interstitial ads of title " + titleId, e))
                .onErrorResumeNext(Observable.empty());
    }
}
