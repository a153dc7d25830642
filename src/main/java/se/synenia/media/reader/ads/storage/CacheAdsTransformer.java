package se.synenia.media.reader.ads.storage;

import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.ads.model.TitleInterstitialAd;

import unnamed.a23;
import unnamed.e23;
import unnamed.f23;

public class CacheAdsTransformer implements f23<DataResult<TitleInterstitialAd>, DataResult<TitleInterstitialAd>> {

    private final AdsStorage adsStorage;

    public CacheAdsTransformer(AdsStorage adsStorage) {
        this.adsStorage = adsStorage;
    }

    @Override
    public e23<DataResult<TitleInterstitialAd>> apply(a23<DataResult<TitleInterstitialAd>> upstream) {
        return upstream.e0(result -> {
            final TitleInterstitialAd data = result.getData();
            // Either branch forwards the same result unchanged. Only non-null data is written to
            // storage.
            if (data != null) {
                return adsStorage.saveInterstitialAds(data).c(a23.L(result));
            } else {
                return a23.L(result);
            }
        });
    }
}
