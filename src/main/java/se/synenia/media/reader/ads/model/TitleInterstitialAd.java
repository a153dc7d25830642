/*
 * Pairs a title id with its ad list, as AdsManager emits it and InterstitialAdDialog reads it; the
 * list is stored and returned as the same reference.
 */
package se.synenia.media.reader.ads.model;

import java.util.List;

/**
 * The interstitial ads of one title.
 */
public class TitleInterstitialAd {

    private final int titleId;
    private final List<InterstitialAd> interstitialAds;

    public TitleInterstitialAd(int titleId, List<InterstitialAd> interstitialAds) {
        this.titleId = titleId;
        this.interstitialAds = interstitialAds;
    }

    public int getTitleId() {
        return titleId;
    }

    public List<InterstitialAd> getInterstitialAds() {
        return interstitialAds;
    }
}
