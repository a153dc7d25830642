/*
 * Decides whether to offer the app-rating dialog, and records that the user may have rated.
 */
package se.synenia.media.reader.ratingsmanger;

import io.reactivex.Observable;

public interface RatingsManager {
    Observable<Boolean> shouldShowRatingsDialog();

    void userMaybeRatedApp();
}
