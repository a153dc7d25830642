/*
 * Declares the remote calls the reader makes: the current user, issue lists and full issues,
 * favorites, access checks, logout, titles, interstitial ads, issue metadata, archive search and
 * template info. Every call returns an Observable of DataResult wrapping its response type, and
 * ApiFactory.createApi returns the implementation.
 */
package se.synenia.media.reader.api;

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
import se.synenia.media.reader.api.rest.response.EmptyResponse;
import se.synenia.media.reader.api.results.IssueCollectionResult;
import se.synenia.prenlyapi.api.model.request.Duration;

import io.reactivex.Observable;

public interface PrenlyApi {

    Observable<DataResult<Me>> requestMe();

    Observable<DataResult<List<IssueInfo>>> requestLatestIssues(int titleId, int fetchNumber);

    Observable<DataResult<List<IssueInfo>>> requestIssues(int titleId, List<String> issueIds);

    Observable<DataResult<List<IssueInfo>>> requestCarouselIssues(List<Integer> issueIds, int referenceTitle, int count,
                                                           boolean filterOnLatest);

    /**
     * The date range is given as Joda-Time LocalDate values, which carry no time of day or zone.
     */
    Observable<DataResult<IssueCollectionResult>> requestIssueCollection(
            List<Integer> pubIds,
            int fetchNumber,
            int groupId,
            LocalDate startDate,
            LocalDate endDate);

    Observable<DataResult<List<IssueInfo>>> requestHistoricalIssues(int titleId, List<Duration> durations,
                                                             int fetchNumber);

    Observable<DataResult<Issue>> requestFullIssue(IssueIdentifier issueIdentifier);

    /**
     * Favorites calls carry no payload on success, so they resolve to an EmptyResponse.
     */
    Observable<DataResult<EmptyResponse>> addFavorites(int publicationId);

    Observable<DataResult<EmptyResponse>> removeFavorites(int publicationId);

    Observable<DataResult<FavoriteTransferList>> requestTitleTransferList();

    Observable<DataResult<TransferredFavorites>> transferFavorites();

    /**
     * Takes the publication id as a String, unlike the int ids used by the favorites calls.
     */
    Observable<DataResult<EmptyResponse>> checkAccess(String publicationId);

    Observable<DataResult<EmptyResponse>> logout();

    Observable<DataResult<List<Title>>> requestTitles(TitlesRequestParams titlesRequestParams);

    /**
     * Its TitleInterstitialAd result type is the one CacheAdsTransformer stores, so this stream
     * can be composed with that transformer to cache the ads it fetches.
     */
    Observable<DataResult<TitleInterstitialAd>> requestInterstitialAds(int titleId);

    Observable<DataResult<IssueMetaData>> requestIssueMetadata(IssueIdentifier issueIdentifier);

    /**
     * Pages through results by page and length, filtered by publication ids, query text and a
     * LocalDate range.
     */
    Observable<DataResult<ArchiveSearchResult>> searchArchiveItems(List<Integer> pubIds, String query,
                                                            int length, int page, LocalDate startDate,
                                                            LocalDate endDate);

    Observable<DataResult<List<TemplateInfo>>> requestTemplateInfo(
            IssueIdentifier issueIdentifier,
            List<String> pageNames,
            boolean localCachingEnabled);
}
