package se.synenia.media.reader.ads.api;

import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.ads.model.TitleInterstitialAd;
import se.synenia.media.reader.api.PrenlyApi;

import io.reactivex.Observable;

/**
 * The ads calls of the API, through the router the application sets up.
 */
public class AdsRouterApi {

    private final PrenlyApi api;

    public AdsRouterApi(PrenlyApi api) {
        this.api = api;
    }

    public Observable<DataResult<TitleInterstitialAd>> requestInterstitialAds(int titleId) {
        return api.requestInterstitialAds(titleId);
    }
}
