/*
 * Decides whether to offer the rating dialog, checking only when the configured rating system is
 * FREQUENT_PUBLICATIONS. At least 60 days must have passed since the stored timestamp, and some
 * list of latest issues must hold four read ones. RatingsStorage keeps the timestamp, which
 * userMaybeRatedApp resets to now.
 */
package se.synenia.media.reader.ratingsmanger;

import java.util.List;

import se.synenia.domain.model.AppConfig;
import se.synenia.domain.model.IssueInfo;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.database.IssuesDataSource;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

public class RatingsManagerImpl implements RatingsManager {

    private static final int ISSUES_IN_TITLE_TO_SHOW_RATING = 4;
    private static final long FREQUENCY_SHOW_RATING_DIALOG_MILLIS = 1000L * 60 * 60 * 24 * 60; // 60 days
    private final AppConfig.RatingSystem ratingSystem;
    private final RatingsStorage ratingsStorage;

    public RatingsManagerImpl(RatingsStorage ratingsStorage) {
        AppConfig appConfig = SyneniaReaderApplication.getAppConfig();
        // Without an app config the rating system falls back to NEVER, so the dialog is never
        // offered.
        this.ratingSystem = appConfig != null ? appConfig.getAppRating() : AppConfig.RatingSystem.NEVER;
        this.ratingsStorage = ratingsStorage;
    }

    public RatingsManagerImpl(RatingsStorage ratingsStorage, AppConfig.RatingSystem ratingSystem) {
        this.ratingsStorage = ratingsStorage;
        this.ratingSystem = ratingSystem;
    }

    private boolean enoughTimePassedSinceLastRating() {
        // Because the difference is absolute, a stored time 60 or more days in the future also
        // passes. A dialog shown 59 days ago gives 5,097,600,000 ms, below the 5,184,000,000 ms
        // limit.
        return Math.abs(System.currentTimeMillis() - ratingsStorage.lastTimeRateAppShowed()) >= FREQUENCY_SHOW_RATING_DIALOG_MILLIS;
    }

    private boolean hasReadLatestIssues() {
        // True as soon as any one list from getLatestIssues(7) has at least four read issues;
        // reads spread over lists, such as three in each of two, don't add up.
        for (List<IssueInfo> limitedIssuesList : IssuesDataSource.getLatestIssues(7).values()) {
            if (hasReadLatestIssues(limitedIssuesList)) {
                return true;
            }
        }
        return false;
    }

    private boolean hasReadLatestIssues(List<IssueInfo> limitedIssuesList) {
        return issuesReadInTitle(limitedIssuesList) >= ISSUES_IN_TITLE_TO_SHOW_RATING;
    }

    private int issuesReadInTitle(List<IssueInfo> limitedIssuesList) {
        int issuesRead = 0;
        for (IssueInfo issueInfo : limitedIssuesList) {
            if (issueInfo.isRead()) {
                ++issuesRead;
            }
        }
        return issuesRead;
    }

    @Override
    public Observable<Boolean> shouldShowRatingsDialog() {
        if (ratingSystem == AppConfig.RatingSystem.FREQUENT_PUBLICATIONS) {
            // The time check runs first and short-circuits, so the issues are not queried when too
            // little time has passed; any error becomes false, and the work is subscribed on the
            // io scheduler.
            return Observable.fromCallable(() -> enoughTimePassedSinceLastRating() && hasReadLatestIssues()).onErrorReturnItem(false).subscribeOn(Schedulers.io());
        } else {
            return Observable.just(false);
        }
    }

    @Override
    public void userMaybeRatedApp() {
        updateLastTimeShowRating();
    }

    private void updateLastTimeShowRating() {
        ratingsStorage.setLastTimeRateAppShowed(System.currentTimeMillis());
    }

}
