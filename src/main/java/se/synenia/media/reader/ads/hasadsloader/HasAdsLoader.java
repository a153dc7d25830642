/*
 * Contract for finding out asynchronously whether a title has ads, as an Observable of results
 * that carry the title id with the answer.
 */
package se.synenia.media.reader.ads.hasadsloader;

import io.reactivex.Observable;

public interface HasAdsLoader {

    class HasAdsResult {

        public final boolean hasAds;
        public final int title;

        public HasAdsResult(int title, boolean hasAds) {
            this.hasAds = hasAds;
            this.title = title;
        }
    }

    Observable<HasAdsResult> hasAds(int titleId);
}
