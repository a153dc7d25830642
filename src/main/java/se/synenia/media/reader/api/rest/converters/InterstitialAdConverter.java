/*
 * Maps interstitial-ad transfer objects from the API into reader-side InterstitialAd models and
 * stamps each one with the title id supplied by the caller. The list variant wraps the mapped ads
 * in a TitleInterstitialAd, so callers get a holder for the title even when the response or its ad
 * list is absent.
 */
package se.synenia.media.reader.api.rest.converters;

import java.util.ArrayList;
import java.util.List;

import se.synenia.media.reader.ads.model.InterstitialAd;
import se.synenia.media.reader.ads.model.TitleInterstitialAd;
import se.synenia.media.reader.utils.ArrayUtils;
import se.synenia.prenlyapi.api.model.InterstitialAdsResponseTO;
import se.synenia.prenlyapi.api.model.InterstitialAdsTO;

public class InterstitialAdConverter {
    public static InterstitialAd convertInterstitialAdTo(InterstitialAdsTO interstitialAdTo, int titleId) {
        // A null transfer object yields null rather than an ad.
        if (interstitialAdTo == null) return null;
        return new InterstitialAd(interstitialAdTo.getUid(),
                interstitialAdTo.getName(),
                interstitialAdTo.getPages(),
                interstitialAdTo.getParts(),
                titleId,
                interstitialAdTo.getScriptPortrait(),
                interstitialAdTo.getScriptLandscape());
    }

    public static TitleInterstitialAd convertInterstitialAdToList(InterstitialAdsResponseTO interstitialAdsResponseTo, int titleId) {
        List<InterstitialAd> interstitialAdList;

        // A null response gives an empty holder for the title instead of null.
        if (interstitialAdsResponseTo == null) return new TitleInterstitialAd(titleId, new ArrayList<>());

        List<InterstitialAdsTO> interstitialAdsTOList = interstitialAdsResponseTo.getInterstitialAds();
        // A response without an ad list is treated the same as a missing response.
        if (interstitialAdsTOList == null) return new TitleInterstitialAd(titleId, new ArrayList<>());

        // Each element is mapped field by field in the same order as convertInterstitialAdTo, and
        // titleId is captured from the parameter, so every ad in the list carries the same title.
        interstitialAdList = ArrayUtils.convert(interstitialAdsTOList, interstitialAdsTO -> new InterstitialAd(interstitialAdsTO.getUid(),
                interstitialAdsTO.getName(),
                interstitialAdsTO.getPages(),
                interstitialAdsTO.getParts(),
                titleId,
                interstitialAdsTO.getScriptPortrait(),
                interstitialAdsTO.getScriptLandscape()));

        return new TitleInterstitialAd(titleId, interstitialAdList);
    }
}
