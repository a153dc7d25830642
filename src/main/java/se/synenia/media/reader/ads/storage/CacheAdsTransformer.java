/*
 * Saves each ads result that carries data to AdsStorage before passing it on unchanged, so
 * downstream subscribers see the data only after it has been stored.
 */
package se.synenia.media.reader.ads.storage;

import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.ads.model.TitleInterstitialAd;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class CacheAdsTransformer implements ObservableTransformer<DataResult<TitleInterstitialAd>, DataResult<TitleInterstitialAd>> {

    private final AdsStorage adsStorage;

    public CacheAdsTransformer(AdsStorage adsStorage) {
        this.adsStorage = adsStorage;
    }

    @Override
    public ObservableSource<DataResult<TitleInterstitialAd>> apply(Observable<DataResult<TitleInterstitialAd>> upstream) {
        // switchMap drops the pending save and emit of an earlier result when a new one arrives,
        // and a failed save ends the stream with that error.
        return upstream.switchMap(result -> {
            final TitleInterstitialAd data = result.getData();
            if (data != null) {
                return adsStorage.saveInterstitialAds(data).andThen(Observable.just(result));
            } else {
                return Observable.just(result);
            }
        });
    }
}
