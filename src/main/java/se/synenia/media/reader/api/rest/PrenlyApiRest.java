/*
 * Implements the app's API interface on top of two REST clients. The context-token client is
 * reached through a handler that may attach a cached context token. The plain client serves
 * user-bound calls: favorites, access checks, logout, profile, transfer lists and archive search.
 * Most methods build the call inside a request builder, map the transfer object to a domain model
 * with a converter, turn the stream into a DataResult through WrapResponseWithErrorHandler, and
 * subscribe on the IO scheduler. Calls that return no body get a single EmptyResponse appended.
 * Full issues instead come from a repository call wrapped by toObservable.
 */
package se.synenia.media.reader.api.rest;

import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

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
import se.synenia.media.reader.api.rest.converters.InterstitialAdConverter;
import se.synenia.media.reader.api.rest.converters.IssueInfoConverter;
import se.synenia.media.reader.api.rest.converters.MeConverterKt;
import se.synenia.media.reader.api.rest.converters.SearchEntryConverter;
import se.synenia.media.reader.api.rest.converters.TemplateConverter;
import se.synenia.media.reader.api.rest.converters.TitleConverter;
import se.synenia.media.reader.api.rest.converters.TransferListConverterKt;
import se.synenia.media.reader.api.rest.converters.TransferredFavoritesConverterKt;
import se.synenia.media.reader.api.rest.requesthandler.ContextTokenAwareRequestHandler;
import se.synenia.media.reader.api.rest.requesthandler.RequestBuilder;
import se.synenia.media.reader.api.rest.requesthandler.RequestHandler;
import se.synenia.media.reader.api.rest.requesthandler.SimpleRequestHandler;
import se.synenia.media.reader.api.rest.response.EmptyResponse;
import se.synenia.media.reader.api.rest.streamconverters.WrapResponseWithErrorHandler;
import se.synenia.media.reader.api.results.IssueCollectionResult;
import se.synenia.media.reader.utils.RepositoryFactory;
import se.synenia.prenlyapi.api.ContextTokenAwarePrenlyRestApi;
import se.synenia.prenlyapi.api.PrenlyRestApi;
import se.synenia.prenlyapi.api.model.request.CommaSeparatedList;
import se.synenia.prenlyapi.api.model.request.Duration;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import unnamed.RestClientFactory;

public class PrenlyApiRest implements PrenlyApi {

    /**
     * Which implementation this handler has depends on the constructor that ran.
     */
    final private RequestHandler<ContextTokenAwarePrenlyRestApi> contextTokenAwareRequestHandler;
    final private RequestHandler<PrenlyRestApi> prenlyApiRequestHandler;

    /**
     * Joda formatters are immutable and thread-safe, so a single static instance can serve every
     * request. The pattern gives a four-digit year, month and day joined by hyphens.
     */
    private static final DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");

    /**
     * Both clients use SimpleRequestHandler here, so no context token cache takes part.
     */
    public PrenlyApiRest(PrenlyRestApi prenlyApi, ContextTokenAwarePrenlyRestApi contextTokenAwarePrenlyRestApi) {
        contextTokenAwareRequestHandler = new SimpleRequestHandler<>(contextTokenAwarePrenlyRestApi);
        prenlyApiRequestHandler = new SimpleRequestHandler<>(prenlyApi);
    }

    public PrenlyApiRest(PrenlyRestApi prenlyApi, ContextTokenAwarePrenlyRestApi contextTokenAwarePrenlyRestApi, RestClientFactory.ContextTokenCache contextTokenCache) {
        // Passing both will create two client stacks - one with context token cache and one without
        contextTokenAwareRequestHandler = new ContextTokenAwareRequestHandler(contextTokenAwarePrenlyRestApi, contextTokenCache);
        // Only the context-token client receives the cache; the plain client always stays simple.
        prenlyApiRequestHandler = new SimpleRequestHandler<>(prenlyApi);
    }

    private <T> Observable<T> contextTokenAwareRequest(RequestBuilder<ContextTokenAwarePrenlyRestApi, T> requestBuilder) {
        // The secure flag is always false for context-token requests.
        return contextTokenAwareRequestHandler.request(requestBuilder, false);
    }

    public static String formatApiDate(LocalDate date) {
        // A null bound returns null instead of throwing, so optional date limits can pass straight
        // through.
        if (date == null) {
            return null;
        }
        return date.toString(formatter);
    }

    private <T> Observable<T> request(RequestBuilder<PrenlyRestApi, T> requestBuilder) {
        // This overload defaults the secure flag to false. Only logout uses the two-argument form
        // with true.
        return prenlyApiRequestHandler.request(requestBuilder, false);
    }

    private <T> Observable<T> request(RequestBuilder<PrenlyRestApi, T> requestBuilder, boolean secureCallIfApplicable) {
        return prenlyApiRequestHandler.request(requestBuilder, secureCallIfApplicable);
    }

    @Override
    public Observable<DataResult<EmptyResponse>> addFavorites(int titleId) {
        // andThen emits EmptyResponse only after the call completes, which gives the error wrapper
        // an item to turn into a success result.
        return request(api -> api.addFavorite(titleId)
                .andThen(Observable.just(EmptyResponse.INSTANCE)))
                .as(new WrapResponseWithErrorHandler<>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<DataResult<EmptyResponse>> checkAccess(String titleIds) {
        return request(api -> api.checkAccess(titleIds)
                .andThen(Observable.just(EmptyResponse.INSTANCE)))
                .as(new WrapResponseWithErrorHandler<>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<DataResult<EmptyResponse>> logout() {
        // This is the only call in the class that passes true as the secure flag.
        return request(api -> api.logout()
                .andThen(Observable.just(EmptyResponse.INSTANCE)), true)
                .as(new WrapResponseWithErrorHandler<>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<DataResult<EmptyResponse>> removeFavorites(int titleId) {
        return request(api -> api.removeFavorite(titleId)
                .andThen(Observable.just(EmptyResponse.INSTANCE)))
                .as(new WrapResponseWithErrorHandler<>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<DataResult<List<IssueInfo>>> requestCarouselIssues(List<Integer> titleIds, int count, int carousel, boolean excludeIssueSlots) {
        // CommaSeparatedList packs the title ids into a single request parameter.
        return contextTokenAwareRequest(api -> api.getCarouselIssues(new CommaSeparatedList<>(titleIds), count, carousel, excludeIssueSlots))
                .map(issueListTO -> IssueInfoConverter.convertIssueInfos(issueListTO.getIssues()))
                .as(new WrapResponseWithErrorHandler<>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<DataResult<Issue>> requestFullIssue(IssueIdentifier issueIdentifier) {
        // The issue comes from the repository rather than a REST client. The subscribeOn inside
        // toObservable sits nearest the source, so it decides the thread.
        return toObservable(() -> RepositoryFactory.INSTANCE.obtainRepo().requestIssue(issueIdentifier, false))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<DataResult<List<IssueInfo>>> requestHistoricalIssues(int titleId, List<Duration> historicalDuration, int titleSlotCount) {
        // The durations are joined into one comma-separated parameter, and the issues are
        // converted exactly as for the other issue lists.
        return contextTokenAwareRequest(api -> api.getHistoricalIssues(titleId, new CommaSeparatedList<>(historicalDuration)))
                .map(issueListTO -> IssueInfoConverter.convertIssueInfos(issueListTO.getIssues()))
                .as(new WrapResponseWithErrorHandler<>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<DataResult<TitleInterstitialAd>> requestInterstitialAds(int titleId) {
        // The title id is passed to the converter as well, so the resulting ad is tied to the
        // requested title.
        return contextTokenAwareRequest(api -> api.getAllActiveAds(titleId))
                .map(interstitialAdsResponseTO -> InterstitialAdConverter.convertInterstitialAdToList(interstitialAdsResponseTO, titleId))
                .as(new WrapResponseWithErrorHandler<>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<DataResult<IssueCollectionResult>> requestIssueCollection(List<Integer> titleIds, int limit, int offset, LocalDate fromDate, LocalDate toDate) {
        // limit and offset page through the collection. Each date bound is formatted by
        // formatApiDate, so a null bound is sent as null.
        return contextTokenAwareRequest(api -> api.getIssueCollection(new CommaSeparatedList<>(titleIds), limit, offset, formatApiDate(fromDate), formatApiDate(toDate)))
                .map(IssueInfoConverter::convertIssueCollection)
                .as(new WrapResponseWithErrorHandler<>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<DataResult<IssueMetaData>> requestIssueMetadata(IssueIdentifier issueIdentifier) {
        // Only the issue id is sent, and only the meta part of the response is converted.
        return contextTokenAwareRequest(api -> api.getIssueMeta(issueIdentifier.getIssueId()))
                .map(issueMetaDataResponseTO -> IssueInfoConverter.convertToIssueMetaData(issueMetaDataResponseTO.getMeta()))
                .as(new WrapResponseWithErrorHandler<>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<DataResult<List<IssueInfo>>> requestIssues(int slotCount, List<String> reserved) {
        return contextTokenAwareRequest(api -> api.getIssuesLatest(slotCount, new CommaSeparatedList<>(reserved)))
                .map(issueListTO -> IssueInfoConverter.convertIssueInfos(issueListTO.getIssues()))
                .as(new WrapResponseWithErrorHandler<>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<DataResult<List<IssueInfo>>> requestLatestIssues(int limit, int offset) {
        return contextTokenAwareRequest(api -> api.getLatestIssues(limit, offset))
                .map(issueListTO -> IssueInfoConverter.convertIssueInfos(issueListTO.getIssues()))
                .as(new WrapResponseWithErrorHandler<>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<DataResult<Me>> requestMe() {
        // The profile uses the plain client, so no context token is involved.
        return request(PrenlyRestApi::me)
                .map(MeConverterKt::toMeModel)
                .as(new WrapResponseWithErrorHandler<>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<DataResult<List<TemplateInfo>>> requestTemplateInfo(IssueIdentifier issueIdentifier, List<String> templateTypes, boolean secureCallIfApplicable) {
        // The title id drives both the request and the converter. The secure flag goes through
        // contextTokenAwareRequest, which sends false.
        return contextTokenAwareRequest(api -> api.getTemplate(issueIdentifier.getTitleId(), new CommaSeparatedList<>(templateTypes)))
                .map(templateResponseTO -> TemplateConverter.convertTemplateResponse(templateResponseTO, issueIdentifier.getTitleId()))
                .as(new WrapResponseWithErrorHandler<>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<DataResult<FavoriteTransferList>> requestTitleTransferList() {
        return request(PrenlyRestApi::getTitleTransferList)
                .map(TransferListConverterKt::toTransferListModel)
                .as(new WrapResponseWithErrorHandler<>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<DataResult<List<Title>>> requestTitles(TitlesRequestParams titlesRequestParams) {
        // The preferred title id may be null.
        return contextTokenAwareRequest(api -> api.getTitles(titlesRequestParams.getNullablePreferredTitleId()))
                .map(TitleConverter::convertAvailableTitlesListResponse)
                .as(new WrapResponseWithErrorHandler<>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<DataResult<ArchiveSearchResult>> searchArchiveItems(List<Integer> titleIdList, String query, int page, int hitsPerPage, LocalDate fromDate, LocalDate toDate) {
        // The names are swapped twice. fromDateString holds the formatted toDate and toDateString
        // holds the formatted fromDate, but the call passes toDateString first. The net result is
        // that the formatted fromDate goes in the third position and toDate in the fourth.
        String fromDateString = formatApiDate(toDate);
        String toDateString = formatApiDate(fromDate);
        return request(api -> api.getSearchIssues(new CommaSeparatedList<>(titleIdList), query, toDateString, fromDateString, page, hitsPerPage))
                .map(SearchEntryConverter::convertSearchEntryResponse)
                .as(new WrapResponseWithErrorHandler<>())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<DataResult<TransferredFavorites>> transferFavorites() {
        return request(PrenlyRestApi::transferFavorites)
                .map(TransferredFavoritesConverterKt::toTransferredFavoritesModel)
                .as(new WrapResponseWithErrorHandler<>())
                .subscribeOn(Schedulers.io());
    }

    // Wraps a blocking call in a stream, emitting a failure result when the call throws.
    private <K> Observable<DataResult<K>> toObservable(Callable<DataResult<K>> callable) {
        // Exceptions are turned into a failure item instead of onError, so a subscriber always
        // gets exactly one DataResult followed by completion.
        return Observable.<DataResult<K>>create(emitter -> {
            try {
                DataResult<K> result = callable.call();
                emitter.onNext(result);
            } catch (Exception e) {
                DataResult<K> dataResult = DataResult.failure(e);
                emitter.onNext(dataResult);
            }
            // Completion runs on both the success path and the failure path.
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }
}
