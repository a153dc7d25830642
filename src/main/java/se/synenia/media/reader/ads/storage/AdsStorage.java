/*
 * Storage contract for interstitial ads: Completables that clear and save entries, and Observables
 * that load a single ad by id or a title's ads.
 */
package se.synenia.media.reader.ads.storage;

import se.synenia.media.reader.ads.model.InterstitialAd;
import se.synenia.media.reader.ads.model.TitleInterstitialAd;

import io.reactivex.Observable;
import io.reactivex.Completable;

public interface AdsStorage {
    Completable clearOldItems();
    Observable<InterstitialAd> loadInterstitialAd(String adId);
    Observable<TitleInterstitialAd> loadInterstitialAds(int titleId);
    Completable saveInterstitialAds(TitleInterstitialAd ads);

}
