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

import unnamed.a23;

/**
 * Every call wraps its response in DataResult.
 */
public interface PrenlyApi {

    a23<DataResult<Me>> requestMe();

    a23<DataResult<List<IssueInfo>>> requestLatestIssues(int titleId, int fetchNumber);

    /**
     * Issue ids are strings here, but integers in requestCarouselIssues.
     */
    a23<DataResult<List<IssueInfo>>> requestIssues(int titleId, List<String> issueIds);

    a23<DataResult<List<IssueInfo>>> requestCarouselIssues(List<Integer> issueIds, int referenceTitle, int count,
                                                           boolean filterOnLatest);

    a23<DataResult<IssueCollectionResult>> requestIssueCollection(
            List<Integer> pubIds,
            int fetchNumber,
            int groupId,
            LocalDate startDate,
            LocalDate endDate);

    a23<DataResult<List<IssueInfo>>> requestHistoricalIssues(int titleId, List<Duration> durations,
                                                             int fetchNumber);

    a23<DataResult<Issue>> requestFullIssue(IssueIdentifier issueIdentifier);

    /**
     * Favorites take an int publication id, while checkAccess takes a string.
     */
    a23<DataResult<EmptyResponse>> addFavorites(int publicationId);

    a23<DataResult<EmptyResponse>> removeFavorites(int publicationId);

    a23<DataResult<FavoriteTransferList>> requestTitleTransferList();

    a23<DataResult<TransferredFavorites>> transferFavorites();

    a23<DataResult<EmptyResponse>> checkAccess(String publicationId);

    a23<DataResult<EmptyResponse>> logout();

    a23<DataResult<List<Title>>> requestTitles(TitlesRequestParams titlesRequestParams);

    /**
     * Returns the same type that CacheAdsTransformer consumes, so that transformer can persist
     * these results through AdsStorage.
     */
    a23<DataResult<TitleInterstitialAd>> requestInterstitialAds(int titleId);

    a23<DataResult<IssueMetaData>> requestIssueMetadata(IssueIdentifier issueIdentifier);

    a23<DataResult<ArchiveSearchResult>> searchArchiveItems(List<Integer> pubIds, String query,
                                                            int length, int page, LocalDate startDate,
                                                            LocalDate endDate);

    a23<DataResult<List<TemplateInfo>>> requestTemplateInfo(
            IssueIdentifier issueIdentifier,
            List<String> pageNames,
            boolean localCachingEnabled);
}
