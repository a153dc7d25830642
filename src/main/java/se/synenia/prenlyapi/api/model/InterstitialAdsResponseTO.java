/*
 * Jackson maps the interstitial-ads response into a list of InterstitialAdsTO, ignoring unknown
 * keys. Without interstitial_ads, the getter returns null.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Response of GET titles/{titleId}/interstitial-ads.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InterstitialAdsResponseTO {
    @JsonProperty("interstitial_ads")
    private List<InterstitialAdsTO> interstitialAds;

    public InterstitialAdsResponseTO() {
    }

    public List<InterstitialAdsTO> getInterstitialAds() {
        return interstitialAds;
    }
}
