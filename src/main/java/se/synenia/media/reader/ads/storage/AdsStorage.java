package se.synenia.media.reader.ads.storage;

import se.synenia.media.reader.ads.model.InterstitialAd;
import se.synenia.media.reader.ads.model.TitleInterstitialAd;

import unnamed.a23;
import unnamed.r13;

/**
 * Storage for interstitial ads, looked up by ad id or by title.
 */
public interface AdsStorage {
    r13 clearOldItems();
    a23<InterstitialAd> loadInterstitialAd(String adId);
    a23<TitleInterstitialAd> loadInterstitialAds(int titleId);
    r13 saveInterstitialAds(TitleInterstitialAd ads);

}
