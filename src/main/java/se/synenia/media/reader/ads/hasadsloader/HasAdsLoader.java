package se.synenia.media.reader.ads.hasadsloader;

import unnamed.a23;

public interface HasAdsLoader {

    /**
     * Pairs a title id with whether that title shows ads.
     */
    class HasAdsResult {

        public final boolean hasAds;
        public final int title;

        public HasAdsResult(int title, boolean hasAds) {
            this.hasAds = hasAds;
            this.title = title;
        }
    }

    a23<HasAdsResult> hasAds(int titleId);
}
