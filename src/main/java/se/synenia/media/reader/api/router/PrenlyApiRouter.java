/*
 * Holds one process-wide PrenlyApi delegate and forwards every interface call to it unchanged, so
 * callers can keep one router reference while the real implementation is installed or swapped
 * later. The shared object comes from getInstance, and setup supplies the delegate. The delegate
 * field starts null, so setup has to run before any forwarding method is called. Each call reads
 * the delegate at the moment it is made, so an Observable obtained before a later setup keeps
 * using the old delegate. Return values come back exactly as the delegate produces them.
 */
package se.synenia.media.reader.api.router;

import java.util.List;

import org.joda.time.LocalDate;

import se.synenia.domain.model.FavoriteTransferList;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.IssueMetaData;
import se.synenia.domain.model.Me;
import se.synenia.domain.model.TemplateInfo;
import se.synenia.domain.model.Title;
import se.synenia.domain.model.TransferredFavorites;
import se.synenia.domain.model.archive.ArchiveSearchResult;
import se.synenia.domain.model.net.DataResult;
import se.synenia.domain.model.net.jsonrpc.TitlesRequestParams;
import se.synenia.media.reader.ads.model.TitleInterstitialAd;
import se.synenia.media.reader.api.PrenlyApi;
import se.synenia.media.reader.api.rest.response.EmptyResponse;
import se.synenia.media.reader.api.results.IssueCollectionResult;
import se.synenia.prenlyapi.api.model.request.Duration;

import io.reactivex.Observable;

public class PrenlyApiRouter implements PrenlyApi {
    /**
     * Lazily created singleton, written only inside the synchronized getInstance.
     */
    private static PrenlyApiRouter instance;

    /**
     * Current delegate: null until setup runs, and replaced on every later setup call.
     */
    private PrenlyApi api;

    /**
     * Synchronized on the class so that concurrent first calls create only one router; later calls
     * return the same object.
     */
    public static synchronized PrenlyApiRouter getInstance() {
        if (instance == null) {
            instance = new PrenlyApiRouter();
        }
        return instance;
    }

    @Override
    public Observable<DataResult<EmptyResponse>> addFavorites(int titleId) {
        // Forwarding methods like this one add no logic: arguments pass through untouched and the
        // delegate's Observable is returned as is, so checks and result wrapping belong to the
        // delegate.
        return api.addFavorites(titleId);
    }

    @Override
    public Observable<DataResult<EmptyResponse>> checkAccess(String accessToken) {
        return api.checkAccess(accessToken);
    }

    @Override
    public Observable<DataResult<EmptyResponse>> logout() {
        return api.logout();
    }

    @Override
    public Observable<DataResult<EmptyResponse>> removeFavorites(int titleId) {
        return api.removeFavorites(titleId);
    }

    @Override
    public Observable<DataResult<List<IssueInfo>>> requestCarouselIssues(List<Integer> titleIds, int nbrItems, int offset, boolean freeOnly) {
        return api.requestCarouselIssues(titleIds, nbrItems, offset, freeOnly);
    }

    @Override
    public Observable<DataResult<Issue>> requestFullIssue(IssueIdentifier issueIdentifier) {
        return api.requestFullIssue(issueIdentifier);
    }

    @Override
    public Observable<DataResult<List<IssueInfo>>> requestHistoricalIssues(int titleId, List<Duration> durations,
                                                                    int offset) {
        return api.requestHistoricalIssues(titleId, durations, offset);
    }

    @Override
    public Observable<DataResult<TitleInterstitialAd>> requestInterstitialAds(final int titleId) {
        return api.requestInterstitialAds(titleId);
    }

    @Override
    public Observable<DataResult<IssueCollectionResult>> requestIssueCollection(List<Integer> titleId,
                                                                        int issuesFromTitle,
                                                                        int page,
                                                                        LocalDate fromDate,
                                                                        LocalDate toDate) {
        // The argument order mirrors the interface; issuesFromTitle and page are both ints, so
        // swapping them would still compile but send the wrong values.
        return api.requestIssueCollection(titleId, issuesFromTitle, page, fromDate, toDate);
    }

    @Override
    public Observable<DataResult<IssueMetaData>> requestIssueMetadata(IssueIdentifier issueIdentifier) {
        return api.requestIssueMetadata(issueIdentifier);
    }

    @Override
    public Observable<DataResult<List<IssueInfo>>> requestIssues(int titleId, List<String> issueIds) {
        return api.requestIssues(titleId, issueIds);
    }

    @Override
    public Observable<DataResult<List<IssueInfo>>> requestLatestIssues(int titleId, int nbrItems) {
        return api.requestLatestIssues(titleId, nbrItems);
    }

    @Override
    public Observable<DataResult<Me>> requestMe() {
        return api.requestMe();
    }

    @Override
    public Observable<DataResult<List<TemplateInfo>>> requestTemplateInfo(IssueIdentifier issueIdentifier,
                                                                   List<String> templateIds,
                                                                   boolean includeMetaData) {
        return api.requestTemplateInfo(issueIdentifier, templateIds, includeMetaData);
    }

    @Override
    public Observable<DataResult<FavoriteTransferList>> requestTitleTransferList() {
        return api.requestTitleTransferList();
    }

    @Override
    public Observable<DataResult<List<Title>>> requestTitles(TitlesRequestParams params) {
        return api.requestTitles(params);
    }

    @Override
    public Observable<DataResult<ArchiveSearchResult>> searchArchiveItems(List<Integer> titleIds, String query, int nbrItems,
                                                                  int offset, LocalDate fromDate,
                                                                  LocalDate toDate) {
        return api.searchArchiveItems(titleIds, query, nbrItems, offset, fromDate, toDate);
    }

    /**
     * Installs or replaces the delegate. AppConfigurationManager.setup calls this with an API
     * built from the cached app configuration.
     */
    public void setup(PrenlyApi api) {
        this.api = api;
    }

    @Override
    public Observable<DataResult<TransferredFavorites>> transferFavorites() {
        return api.transferFavorites();
    }
}
