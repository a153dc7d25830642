/*
 * Keeps interstitial ads in a local database through AdsDataSource. Every title lookup and every
 * cleanup is bounded by a window of one CACHE_DURATION on either side of the current time from
 * TimeManager, and saves stamp entries with the current timestamp. The work runs lazily, only when
 * the returned Observable or Completable is subscribed, and on the subscribing thread.
 */
package se.synenia.media.reader.ads.storage;

import se.synenia.media.reader.ads.model.InterstitialAd;
import se.synenia.media.reader.ads.model.TitleInterstitialAd;
import se.synenia.media.reader.database.AdsDataSource;
import se.synenia.media.reader.time.TimeManager;

import unnamed.LogWriter;
import unnamed.LogWriterImpl;
import io.reactivex.Observable;
import io.reactivex.Completable;

public class AdsDbStorage implements AdsStorage {

    private static final String TAG = AdsDbStorage.class.getSimpleName();
    /**
     * Half-width of the window, in the same unit as TimeManager's Unix timestamp.
     */
    private static final long CACHE_DURATION = 3600L;

    private AdsDataSource adsDataSource;
    private TimeManager timeManager;
    private LogWriter logger = new LogWriterImpl();

    public AdsDbStorage(TimeManager timeManager) {
        this(timeManager, new AdsDataSource());
    }

    public AdsDbStorage(TimeManager timeManager, AdsDataSource adsDataSource) {
        this.timeManager = timeManager;
        this.adsDataSource = adsDataSource;
    }

    /**
     * Upper bound of the window: with a current time of 10000 this is 13600.
     */
    private long invalidItemsUnixTime() {
        return timeManager.getCurrentUnixTimestamp() + CACHE_DURATION;
    }

    /**
     * Lower bound of the window: with a current time of 10000 this is 6400.
     */
    private long staleItemsUnixTime() {
        return timeManager.getCurrentUnixTimestamp() - CACHE_DURATION;
    }

    @Override
    public Completable clearOldItems() {
        return Completable.fromAction(() -> {
                    // Failures are logged and swallowed, so the Completable completes normally
                    // even when the delete fails.
                    try {
                        int deletes = adsDataSource.clearEntriesRange(staleItemsUnixTime(),
                                invalidItemsUnixTime());
                        if (deletes > 0) {
                            logger.info(TAG, "Removed " + deletes + " ads from database");
                        }
                    } catch (Exception e) {
                        logger.error(TAG, "Failed to remove cached ads", e);
                    }
                }
        );
    }

    @Override
    public Observable<InterstitialAd> loadInterstitialAd(String adId) {
        // Emits at most one ad and then completes; a null from the data source gives an empty
        // stream.
        return Observable.create(emitter -> {
            InterstitialAd ad = adsDataSource.getInterstitialAd(adId);
            if (ad != null && !emitter.isDisposed()) {
                emitter.onNext(ad);
            }
            emitter.onComplete();
        });
    }

    @Override
    public Observable<TitleInterstitialAd> loadInterstitialAds(int titleId) {
        return Observable.create(emitter -> {
            TitleInterstitialAd ad = adsDataSource.getAds(titleId, staleItemsUnixTime(),
                    invalidItemsUnixTime());
            if (ad != null && !emitter.isDisposed()) {
                emitter.onNext(ad);
            }
            emitter.onComplete();
        });
    }

    @Override
    public Completable saveInterstitialAds(TitleInterstitialAd ads) {
        return Completable.fromAction(() ->
                adsDataSource.saveAds(ads, timeManager.getCurrentUnixTimestamp()));
    }
}
