/*
 * Decides whether a title shows ads by checking its id against the titlesWithAds list in the app
 * configuration, turning each configuration result into one HasAdsResult.
 */
package se.synenia.media.reader.ads.hasadsloader;

import java.util.List;

import se.synenia.media.reader.appconfigurationmanager.AppConfigurationManager;

import io.reactivex.Observable;

public class AppConfigHasAdsLoader implements HasAdsLoader {

    private AppConfigurationManager appConfigurationManager;

    public AppConfigHasAdsLoader(AppConfigurationManager appConfigurationManager) {
        this.appConfigurationManager = appConfigurationManager;
    }

    @Override
    public Observable<HasAdsResult> hasAds(int titleId) {
        return appConfigurationManager.requestAppConfiguration(false)
                .map(result -> {
                    if (!result.isError()) {
                        List<Integer> titlesWithAds = result.appConfig.titlesWithAds;
                        // A null list means no ads; with titlesWithAds [3, 7] and titleId 7 the
                        // boxed id is found and the result is true.
                        boolean hasAds = titlesWithAds != null && titlesWithAds.contains(titleId);
                        return new HasAdsResult(titleId, hasAds);
                    } else {
                        // A failed configuration result is reported as no ads instead of being
                        // passed on as an error.
                        return new HasAdsResult(titleId, false);
                    }
                });
    }
}
