/*
 * Implements Repository over the jsonRpcApi, prenlyAuthenticationApi, prenlyRestApi and meProvider
 * clients. Most calls pair a supplier that performs the request with a function that turns a
 * successful String response into a value or side effects, then pass both to executeRequest or
 * executeRequestWithEmptyResponse. Those two methods share one error path: a token-not-valid error
 * logs the user out locally and may retry once, an unreachable server whose cause is
 * FileNotFoundException posts a no-internet event, and analytics are sent before the error is
 * mapped to a domain error. Success handlers persist results through storageUtils or cacheProvider
 * and announce them on eventBus. Factory lazily builds one shared instance.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import se.synenia.domain.model.AppConfig;
import se.synenia.domain.model.Article;
import se.synenia.domain.model.BundleResponse;
import se.synenia.domain.model.HttpError;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.Me;
import se.synenia.domain.model.Purchase;
import se.synenia.domain.model.Repository;
import se.synenia.domain.model.SupportCodeResponse;
import se.synenia.domain.model.Title;
import se.synenia.domain.model.TitleGroup;
import se.synenia.domain.model.User;
import se.synenia.domain.model.net.ApiEmptyResponse;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.utils.TitleGroupUtil;
import se.synenia.media.reader.utils.UserUtil;
import se.synenia.prenlyapi.api.PrenlyRestApi;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.Charsets;
import io.reactivex.Observable;
import kotlin.jvm.functions.Function0;

public final class PrenlyRepository implements Repository {

    @Nullable
    public static PrenlyRepository instance;
    @NotNull
    public static final Factory Factory = new Factory();

    public final IssueCacheProvider issueInfoCache;
    public final StorageUtilsProvider storageUtils;
    public final AnalyticsProvider analytics;
    public final AppConfigurationHandler appConfigurationHandler;
    public final UserManagerProvider userManager;
    public final EventBusProvider eventBus;
    public final JsonRpcApi jsonRpcApi;
    public final PrenlyRestApi prenlyRestApi;
    public final MeProvider meProvider;
    public final PrenlyAuthenticationApi prenlyAuthenticationApi;
    public final PackageInfoProvider packageInfoProvider;
    public final CacheProvider cacheProvider;

    /**
     * Holds the lazy construction of the shared repository. Its parameter list mirrors the
     * constructor's.
     */
    public static final class Factory {

        @NotNull
        public final
        PrenlyRepository getInstance(@NotNull IssueCacheProvider issueInfoCacheProvider,
                                     @NotNull StorageUtilsProvider storageUtilsProvider,
                                     @NotNull AnalyticsProvider analyticsProvider,
                                     @NotNull AppConfigurationHandler appConfigurationHandler,
                                     @NotNull UserManagerProvider userManagerProvider,
                                     @NotNull EventBusProvider eventBusProvider,
                                     @NotNull JsonRpcApi jsonRpcApi,
                                     @NotNull PrenlyRestApi prenlyRestApi,
                                     @NotNull MeProvider meProvider,
                                     @NotNull PrenlyAuthenticationApi prenlyAuthenticationApi,
                                     @NotNull PackageInfoProvider packageInfoProvider,
                                     @NotNull CacheProvider cacheProvider) {
            // Double-checked creation: the outer null test skips locking once the instance exists,
            // and the second test inside the lock stops two threads that both saw null from each
            // building one. Once an instance exists, every argument of later calls is ignored and
            // the first-built repository is returned.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = new PrenlyRepository(issueInfoCacheProvider, storageUtilsProvider, analyticsProvider,
                                                   appConfigurationHandler, userManagerProvider, eventBusProvider, jsonRpcApi,
                                                   prenlyRestApi, meProvider, prenlyAuthenticationApi, packageInfoProvider,
                                                   cacheProvider);
                    }
                }
            }
            return instance;
        }
    }

    public PrenlyRepository(IssueCacheProvider issueInfoCacheProvider,
                            StorageUtilsProvider storageUtilsProvider,
                            AnalyticsProvider analyticsProvider,
                            AppConfigurationHandler appConfigurationHandler,
                            UserManagerProvider userManagerProvider,
                            EventBusProvider eventBusProvider,
                            JsonRpcApi jsonRpcApi,
                            PrenlyRestApi prenlyRestApi,
                            MeProvider meProvider,
                            PrenlyAuthenticationApi prenlyAuthenticationApi,
                            PackageInfoProvider packageInfoProvider,
                            CacheProvider cacheProvider) {
        // Every collaborator is stored unchanged in a final field, so the dependencies stay fixed
        // for the repository's lifetime.
        this.issueInfoCache = issueInfoCacheProvider;
        this.storageUtils = storageUtilsProvider;
        this.analytics = analyticsProvider;
        this.appConfigurationHandler = appConfigurationHandler;
        this.userManager = userManagerProvider;
        this.eventBus = eventBusProvider;
        this.jsonRpcApi = jsonRpcApi;
        this.prenlyRestApi = prenlyRestApi;
        this.meProvider = meProvider;
        this.prenlyAuthenticationApi = prenlyAuthenticationApi;
        this.packageInfoProvider = packageInfoProvider;
        this.cacheProvider = cacheProvider;
    }

    @NotNull
    @Override
    public ApiEmptyResponse authenticate(@Nullable String username,
                                         @Nullable String password,
                                         boolean rememberUser) {
        // Sends the credentials through prenlyAuthenticationApi. On success, the body is parsed as
        // a JSON object whose data object is expected to hold user_info and token. No error
        // handler and no retry are given, so a failure goes only through the shared error path.
        return executeRequestWithEmptyResponse(new ApiRequestWithEmptyResponse(
                () -> {
                    // Request token by username and password credentials
                    return prenlyAuthenticationApi.authenticate(username, password, rememberUser);
                }, (successResponse) -> {

            try {
                JSONObject authenticateJson = new JSONObject(successResponse.data);
                // Save user info
                storeLoggedInUser(authenticateJson);
                // The user is stored first, and storeLoggedInUser swallows its own parse errors,
                // so a bad user_info still lets the token be saved. A missing data or token key
                // throws here, after the user may already have been stored.
                String token = authenticateJson.getJSONObject("data").getString("token");
                storageUtils.setToken(token);
                // The token is persisted before the event is posted, so storage already holds it
                // when listeners are notified.
                eventBus.postUserTokenUpdatedEvent(token);
            } catch (Throwable e) {
                // Any exception, such as org.json's JSONException, passes out unchanged.
                // executeRequestWithEmptyResponse catches it and returns a failure without calling
                // any error handler.
                throw sneakyThrow(e);
            }
            return Unit.INSTANCE;
        }, null));
    }

    @NotNull
    @Override
    public ApiEmptyResponse getTokenByAccessToken(@Nullable String accessToken, long tokenId) {
        // Exchanges an access token and its id for a user token. The success handling matches
        // authenticate: store user_info, then save and announce data.token, with any parse
        // exception ending as a failed ApiEmptyResponse.
        return executeRequestWithEmptyResponse(new ApiRequestWithEmptyResponse(
                () -> {
                    // Requesting new user token with access token
                    return prenlyAuthenticationApi.getTokenByAccessToken(accessToken, tokenId);
                }, (successResponse) -> {
            // Handle new token
            try {
                JSONObject authenticateJson = new JSONObject(successResponse.data);
                // Save user info
                storeLoggedInUser(authenticateJson);
                String token = authenticateJson.getJSONObject("data").getString("token");
                storageUtils.setToken(token);
                eventBus.postUserTokenUpdatedEvent(token);
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
            return Unit.INSTANCE;
        }, null
        ));
    }

    @NotNull
    @Override
    public ApiEmptyResponse getTokenByAuthorizationCode(@Nullable String authorizationCode,
                                                        @Nullable String redirectUri) {
        // Exchanges an authorization code and redirect URI for a user token, and handles the
        // response exactly as authenticate does.
        return executeRequestWithEmptyResponse(new ApiRequestWithEmptyResponse(
                () -> {
                    // Requesting new user token with authorization code
                    return prenlyAuthenticationApi.getTokenByAuthorizationCode(authorizationCode, redirectUri);
                }, (successResponse) -> {
            // Handle new token
            try {
                JSONObject authenticateJson = new JSONObject(successResponse.data);
                // Save user info
                storeLoggedInUser(authenticateJson);
                String token = authenticateJson.getJSONObject("data").getString("token");
                storageUtils.setToken(token);
                eventBus.postUserTokenUpdatedEvent(token);
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
            return Unit.INSTANCE;
        }, null
        ));
    }

    // Fetch app conf from the backend
    public final DataResult<AppConfig> fetchAppConfiguration(boolean retryOnInvalidToken) {

        // The REST observable is mapped to an AppConfig, wrapped into a DataResult by
        // DataResultTransformer and read with blockingFirst. This call therefore blocks the
        // calling thread until the first result arrives. The side effects inside map run only when
        // a configuration is actually received.
        DataResult appConfiguration = prenlyRestApi.getAppConfiguration()
                // Apply raw config and return as AppConfig
                .map(appConfigTO -> {
                    // The context token fetcher is cleared before the new configuration is mapped
                    // and applied.
                    appConfigurationHandler.clearContextTokenFetcher();
                    // Map AppConfigurationTO into AppConfiguration
                    AppConfig appConfig = AppConfigMapperKt.map(appConfigTO);

                    // The config is saved, and its cache date and version code are recorded,
                    // before updateApi receives it. The sharing flag is copied into storage last.
                    storageUtils.saveAppConfig(appConfig);
                    storageUtils.updateCacheDate();
                    storageUtils.updateCachedAppConfigVersionCode();
                    appConfigurationHandler.updateApi(appConfig);
                    storageUtils.setSharingEnabled(appConfig.isSharingEnabled);
                    return appConfig;
                })
                .compose(new DataResultTransformer<>())
                .blockingFirst();


        // Deal with error case
        if (!appConfiguration.indicatesSuccess()) {
            // Only the two HttpError kinds below get extra handling. Any error result that is not
            // retried is returned unchanged.
            Throwable httpError = appConfiguration.getError();

            if (httpError instanceof HttpError.InvalidAuthTokenError) {
                userManager.logoutLocally();
                analytics.apiTokenInvalid();
                // The retry passes false, so an invalid token causes at most one extra fetch. The
                // retried result is returned directly and skips the unreachable-server check for
                // this first error; a second invalid token logs out and reports analytics again
                // but stops there.
                if (retryOnInvalidToken) {
                    return fetchAppConfiguration(false);
                }
            }

            // this corresponds to old `ApiSession` error handling
            if (httpError instanceof HttpError.ServerUnreachableError &&
                    httpError.getCause() instanceof FileNotFoundException) {
                // A ServerUnreachableError counts as no internet only when its cause is
                // FileNotFoundException. Any other cause posts nothing.
                eventBus.postNoInternetConnection();
            }
        }
        return appConfiguration;
    }

    /**
     * Convenience overload used by most callers. It passes false, so a token-not-valid error never
     * triggers a retry.
     */
    private ApiEmptyResponse executeRequestWithEmptyResponse(ApiRequestWithEmptyResponse request) {
        return executeRequestWithEmptyResponse(request , false);
    }
    public final ApiEmptyResponse executeRequestWithEmptyResponse(ApiRequestWithEmptyResponse request,
                                                                  boolean shouldRetryOnInvalidToken) {
        // The supplier is invoked synchronously, so the network call runs on the caller's thread,
        // and it runs again on a retry.
        ApiResponse<String> apiResponse = request.getApiRequest().invoke();

        if (apiResponse.isSuccess()) {
            try {
                // The transform's return value is discarded; it is used only for its side effects.
                // An Exception it throws is logged and returned as a failure without calling the
                // error handler, which runs only for failed API responses.
                request.getTransformSuccessResponse().invoke(apiResponse);
                return ApiEmptyResponse.success();
            } catch (Exception e) {
                Logger.INSTANCE.error(e, "Error when transforming response");
                return ApiEmptyResponse.failure(e);
            }
        } else {
            // Deal with context token errors
            if (Objects.equals(apiResponse.error, ApiError.TokenNotValidError.INSTANCE)) {
                // The local logout happens whether or not a retry follows.
                userManager.logoutLocally();
                if (shouldRetryOnInvalidToken) {
                    // Retries through the one-argument overload, which passes false, so the
                    // request runs at most twice. The retry's result replaces this one, and for
                    // this first failure the no-internet event, analytics and error handler below
                    // are skipped.
                    return executeRequestWithEmptyResponse(request);
                }
            }

            // this corresponds to old `ApiSession` error handling
            if (apiResponse.error instanceof ApiError.ServerUnreachableError &&
                    apiResponse.error.getCause() instanceof FileNotFoundException) {
                eventBus.postNoInternetConnection();
            }

            // Analytics are sent before the request's own error handler runs.
            sendErrorAnalytics(apiResponse.error);

            // Perform provided error handling
            Function1<Throwable, Unit> errorResponseHandler = request.getErrorResponseHandler();
            if (errorResponseHandler != null) {
                // The handler receives the raw API error. The returned failure carries the domain
                // error produced by ApiErrorMapper.
                errorResponseHandler.invoke(apiResponse.error);
            }
            return ApiEmptyResponse.failure(ApiErrorMapper.toDomainError(apiResponse.error));
        }
    }

    @NotNull
    private <T> DataResult<T> executeRequest(@NotNull ApiRequest<T> request) {
        return executeRequest(request, false);
    }

    @NotNull
    public final <T> DataResult<T> executeRequest(@NotNull ApiRequest<T> request,
                                                  boolean shouldRetryOnInvalidToken) {
        // Follows the same flow as executeRequestWithEmptyResponse, except that the transform's
        // return value becomes the success data and there is no per-request error handler.
        ApiResponse<String> apiResponse = request.getApiRequest().invoke();
        DataResult result;

        if (apiResponse.isSuccess()) {
            try {
                // Exceptions that parsers and handlers rethrow through sneakyThrow land in the
                // catch below, so a malformed body yields a failure rather than an escaped
                // exception.
                T parsedData = request.getTransformSuccessResponse().invoke(apiResponse);
                result = DataResult.success(parsedData);
            } catch (Exception e) {
                Logger.INSTANCE.error(e, "Error when transforming response");
                // This failure carries the raw exception, not a domain error from ApiErrorMapper.
                result = DataResult.failure(e);
            }
        } else {
            // Deal with context token errors
            if (Objects.equals(apiResponse.error, ApiError.TokenNotValidError.INSTANCE)) {
                userManager.logoutLocally();
                if (shouldRetryOnInvalidToken) {
                    // The single retry returns at once, so the no-internet check, analytics and
                    // mapping below apply only to the retry's own outcome.
                    return executeRequest(request);
                }
            }

            // this corresponds to old `ApiSession` error handling
            if (apiResponse.error instanceof ApiError.ServerUnreachableError &&
                    apiResponse.error.getCause() instanceof FileNotFoundException) {
                eventBus.postNoInternetConnection();
            }

            sendErrorAnalytics(apiResponse.error);

            // Return result with failure
            result = DataResult.failure(ApiErrorMapper.toDomainError(apiResponse.error));
        }
        return result;
    }

    @NotNull
    @Override
    public ApiEmptyResponse registerPush() {
        // On success, the notification state is announced as on and stored as activated. When the
        // API call fails, the error is logged and the state is announced as off, without touching
        // the stored flag.
        return executeRequestWithEmptyResponse(new ApiRequestWithEmptyResponse(
                () -> {
                    return jsonRpcApi.registerPush();
                }, (it) -> {
            eventBus.postNotificationStatusChanged(true, false);
            storageUtils.setNotificationsActivated(true);
            return Unit.INSTANCE;
        }, (errorResponse) -> {
            Logger.INSTANCE.error(errorResponse, "Could not register push");
            eventBus.postNotificationStatusChanged(false, false);
            return Unit.INSTANCE;
        }
        ));
    }

    @NotNull
    @Override
    public ApiEmptyResponse registerSilentPush(@NotNull List<Integer> titleIds) {
        // Registers silent push for the given title ids. Success posts the on state with the
        // silent flag set; an API failure clears the stored list of titles chosen for offline
        // download.
        return executeRequestWithEmptyResponse(new ApiRequestWithEmptyResponse(
                () -> {
                    return jsonRpcApi.registerSilentPush(titleIds);
                }, (it) -> {
            eventBus.postNotificationStatusChanged(true, true);
            return Unit.INSTANCE;
        }, (errorResponse) -> {
            Logger.INSTANCE.error(errorResponse, "Could not register silent push");
            storageUtils.clearDownloadOfflineTitles();
            return Unit.INSTANCE;
        }
        ));
    }

    @NotNull
    @Override
    public DataResult<AppConfig> requestAppConfiguration() {
        // Public entry point that allows one retry after an invalid-token error.
        return fetchAppConfiguration(true);
    }

    @NotNull
    @Override
    public DataResult<List<Article>> requestArticle(@NotNull String issueId,
                                                    @NotNull Collection<Integer> articleIds,
                                                    boolean withContent) {
        // Parsing is delegated to the shared ArticleListParser, which expects the body to be a
        // JSON array of Article.
        return executeRequest(new ApiRequest<>(
                () -> {
                    return jsonRpcApi.requestArticles(issueId, articleIds, withContent);
                }, ArticleListParser.instance));
    }

    @NotNull
    @Override
    public DataResult<List<Article>> requestArticleWithDocument(@NotNull String issueId,
                                                                @NotNull Collection<Integer> articleIds,
                                                                boolean withContent) {
        // Parsing is delegated to the shared ArticleWithDocumentListParser.
        return executeRequest(new ApiRequest<>(
                () -> {
                    return jsonRpcApi.requestArticleWithDocument(issueId, articleIds, withContent);
                }, ArticleWithDocumentListParser.instance));
    }

    @NotNull
    @Override
    public DataResult<BundleResponse> requestBundleToken(@Nullable IssueIdentifier issueIdentifier, @Nullable String documentUri,
                        boolean useAppBasedAuth) {
        return executeRequest(new ApiRequest<>(
                () -> {
                    // A null identifier sends null for both the title id and the issue id,
                    // alongside documentUri.
                    return jsonRpcApi.requestBundleToken(issueIdentifier == null ? null : issueIdentifier.getTitleId(),
                                                         issueIdentifier == null ? null : issueIdentifier.getIssueId(), documentUri);
                }, BundleResponseParser.instance
        ));
    }

    @NotNull
    @Override
    public DataResult<String> requestCustomStrings() {
        // The server's strings replace the cached ones; the cached value answers only when the
        // server does not.
        DataResult<String> result = executeRequest(new ApiRequest<>(
                () -> {
                    return jsonRpcApi.requestCustomStrings();
                }, (successResponse) -> {
            String content = successResponse.data;
            // The raw body is cached before it is returned, so a later failed call can fall back
            // to it.
            cacheProvider.saveCustomContent(content);
            return content;
        }));
        // Example: if the server call fails and the cache holds strings, those strings come back
        // as a success. If the cache returns null, the original failure is returned. On success
        // the cache is never read, and the content just saved is returned.
        String customContent = result.indicatesSuccess() ? null : cacheProvider.getCustomStrings();
        return customContent != null ? DataResult.success(customContent) : result;
    }

    @NotNull
    @Override
    public DataResult<Issue> requestIssue(@NotNull IssueIdentifier issueIdentifier, boolean groupReport) {
        // Parses the issue from the raw body. When it differs from the copy on disk, the raw JSON
        // is saved together with its IssueInfo. The parsed issue is returned either way.
        return executeRequest(new ApiRequest<>(
                () -> {
                    return jsonRpcApi.requestIssue(issueIdentifier.getTitleId(), issueIdentifier.getIssueId(), groupReport);
                }, (successResponse) -> {

            String responseString = successResponse.data;
            // IssueParser may yield null. A null issue is neither saved nor modified, and null
            // becomes the success data.
            Issue issue = IssueParser.INSTANCE.parse(new ByteArrayInputStream(responseString.getBytes(Charsets.UTF_8)));

            // Try to save issue to disk
            if (issue != null && shouldSaveIssue(issue, issueIdentifier)) {
                // A cached IssueInfo takes precedence over one built from the response, so an
                // existing entry keeps its title id and identifier.
                IssueInfo info = issueInfoCache.get(issueIdentifier);
                if (info == null) {
                    // Create new issue info object using the issue
                    info = new IssueInfo(issue);
                    // A missing info is built from the issue and written to the cache before the
                    // disk save that uses it.
                    this.issueInfoCache.update(info);
                }

                // Update title id.
                issue.setTitleId(info.getTitleId());

                // Save download issue on disk
                storageUtils.saveIssueToDisk(info.getIdentifier(), responseString, info);
            }

            // The title id is copied from the info only on the save path. When the disk copy is
            // already current, the issue is returned exactly as parsed.
            return issue;
        }));
    }

    @NotNull
    @Override
    public DataResult<SupportCodeResponse> requestSupportCode(@NotNull Map<String, ?> deviceInfo) {
        // The support-code body is parsed by the shared SupportCodeResponseParser.
        return executeRequest(new ApiRequest<>(
                () -> {
                    return jsonRpcApi.requestSupportCode(deviceInfo);
                }, SupportCodeResponseParser.instance));
    }

    @NotNull
    @Override
    public DataResult<List<TitleGroup>> requestTitleGroups(@Nullable List<? extends Title> titles) {
        return executeRequest(new ApiRequest<>(
                () -> {
                    return jsonRpcApi.requestTitleGroups();
                }, (successResponse) -> {
            String json = successResponse.data;
            // The raw title-group JSON is stored before parsing, so it is kept even if reading the
            // list then throws.
            storageUtils.saveTitleGroupList(json);
            // Without titles, the list is read on its own. With titles, the groups are read
            // against the given list.
            if (titles == null) {
                return TitleGroupUtil.INSTANCE.readJsonListWithoutTitles(json);
            }
            List<TitleGroup> serverList = TitleGroupUtil.INSTANCE.readJsonList(json, titles);
            return serverList;
        }));
    }

    @NotNull
    @Override
    public Observable<DataResult<Me>> requestUserInfo() {
        // Returns the MeProvider stream with a side effect added to each emission. Nothing is
        // stored until a caller subscribes, and each emission is passed on unchanged.
        return meProvider.requestUser()
                .doOnNext(meResult -> {
                    // Only successful results update storage and post the user event; failures
                    // pass through untouched.
                    if(meResult.indicatesSuccess()) {
                        User user = meResult.data.getUser();
                        Map<String, String> globalEventData = meResult.data.getGlobalEventData();
                        storageUtils.setUser(user);
                        storageUtils.setGlobalEventData(globalEventData);
                        storageUtils.setUserCheckDate();
                        eventBus.postUserInfoUpdated(user);
                    }
                });
    }

    @NotNull
    @Override
    public ApiEmptyResponse sendReport(@NotNull String firebaseInstanceId) {
        // This is the only call here that passes true, so a token-not-valid error logs out locally
        // and sends the report once more.
        return executeRequestWithEmptyResponse(new ApiRequestWithEmptyResponse(
                () -> {
                    return jsonRpcApi.sendReport(firebaseInstanceId, packageInfoProvider.appVersionName());
                }, NoOpSuccessHandler.instance, null
        ),true);
    }

    @NotNull
    @Override
    public DataResult<String> shareArticle(@NotNull String issueId, int articleId) {
        // The share link is read from the body by extractSharingLink.
        return executeRequest(new ApiRequest<>(
                () -> {
                    return jsonRpcApi.shareArticle(issueId, articleId);
                }, (successResponse) -> {
            return extractSharingLink(successResponse);
        }));
    }

    @NotNull
    @Override
    public DataResult<String> shareSpread(int titleId) {
        // Uses the same link extraction as shareArticle, keyed by title id instead of issue and
        // article.
        return executeRequest(new ApiRequest<>(
                () -> {
                    return jsonRpcApi.shareSpread(titleId);
                }, (successResponse) -> {
            return extractSharingLink(successResponse);
        }));
    }

    /**
     * Reads the top-level link string, posts it on the event bus and returns it. A body that is
     * not a JSON object, or that lacks link, throws JSONException before any event is posted. The
     * exception is rethrown so executeRequest reports a failure.
     */
    public final String extractSharingLink(ApiResponse<String> successResponse) {
        try {
            JSONObject response = new JSONObject(successResponse.data);
            String link = response.getString("link");
            eventBus.postSharingUrl(link);
            return link;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @NotNull
    @Override
    public ApiEmptyResponse unregisterPush() {
        // Mirrors registerPush. Success announces off and stores the flag as deactivated; an API
        // failure logs the error and announces the state as still on, leaving storage unchanged.
        return executeRequestWithEmptyResponse(new ApiRequestWithEmptyResponse(
                () -> {
                    return jsonRpcApi.unregisterPush();
                }, (it) -> {
            eventBus.postNotificationStatusChanged(false, false);
            storageUtils.setNotificationsActivated(false);
            return Unit.INSTANCE;
        }, (errorResponse) -> {
            Logger.INSTANCE.error(errorResponse, "Could not unregister push");
            eventBus.postNotificationStatusChanged(true, false);
            return Unit.INSTANCE;
        }));
    }

    @NotNull
    @Override
    public ApiEmptyResponse unregisterSilentPush() {
        // Success announces silent push as off. An API failure logs the error and posts a
        // dedicated unregister-error event instead of a status change.
        return executeRequestWithEmptyResponse(new ApiRequestWithEmptyResponse(
                () -> {
                    return jsonRpcApi.unregisterSilentPush();
                }, (it) -> {
            eventBus.postNotificationStatusChanged(false, true);
            return Unit.INSTANCE;
        }, (errorResponse) -> {
            Logger.INSTANCE.error(errorResponse, "Could not unregister silent push");
            eventBus.postUnregisterSilentPushError();
            return Unit.INSTANCE;
        }));
    }

    @NotNull
    @Override
    public ApiEmptyResponse updateAccessToken(@Nullable String accessToken, long tokenId) {
        // Only success or failure matters here; NoOpAckHandler ignores the body.
        return executeRequestWithEmptyResponse(new ApiRequestWithEmptyResponse(
                () -> {
                    return prenlyAuthenticationApi.updateAccessToken(accessToken, tokenId);
                }, NoOpAckHandler.instance, null
        ));
    }

    @NotNull
    @Override
    public ApiEmptyResponse userTokenValid() {
        // Validity is judged purely by whether the call succeeds, because NoOpTokenHandler ignores
        // the body.
        return executeRequestWithEmptyResponse(new ApiRequestWithEmptyResponse(
                () -> {
                    return prenlyAuthenticationApi.userTokenValid();
                }, NoOpTokenHandler.instance, null
        ));
    }

    @NotNull
    @Override
    public ApiEmptyResponse validatePurchase(@NotNull Purchase purchase) {
        // storageUtils.resourceIdForPurchaseValidation is read inside the supplier, when the
        // request actually runs, not when the request object is built.
        return executeRequestWithEmptyResponse(new ApiRequestWithEmptyResponse(
                () -> {
                    return jsonRpcApi.validatePurchase(purchase.getPackageName(), purchase.getSkus(),
                            purchase.getPurchaseToken(), storageUtils.resourceIdForPurchaseValidation());
                }, NoOpPurchaseHandler.instance , null
        ));
    }

    /**
     * Reports only three error kinds: token not valid; product not found, with its product id; and
     * resource id not valid, with its resource id. Any other ApiError, or a throwable that is not
     * an ApiError (turned into null here), sends nothing.
     */
    public final void sendErrorAnalytics(Throwable error) {
        ApiError apiError = error instanceof ApiError ? (ApiError) error : null;
        if (Objects.equals(apiError, ApiError.TokenNotValidError.INSTANCE)) {
            analytics.apiTokenInvalid();
        } else if (apiError instanceof ApiError.ProductNotFoundError) {
            analytics.purchaseProductNotFound(((ApiError.ProductNotFoundError)apiError).getProductId());
        } else if (apiError instanceof ApiError.ResourceIdNotValidError) {
            analytics.purchaseResourceIdNotValid(((ApiError.ResourceIdNotValidError)apiError).getResourceId());
        }
    }

    // Compare cached version to new version
    public final boolean shouldSaveIssue(Issue issue, IssueIdentifier identifier) {
        // When there is an exception just overwrite whatever is saved on disk
        try {
            // Returns true unless the disk copy has a last-modified value equal to the new
            // issue's. Example: if cached and new carry the same value, the result is false. If
            // the cached issue is missing, its value is null, the values differ, or the load
            // throws, the result is true.
            Issue cachedIssue = storageUtils.loadIssueFromDisk(identifier);
            if (cachedIssue == null ||
                    cachedIssue.getLastModified() == null) {
                return true;
            }
            if (Objects.equals(issue.getLastModified(), cachedIssue.getLastModified())) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            Logger.INSTANCE.error(e, "could not compare last modified date");
            return true;
        }
    }

    /**
     * Extracts data.user_info, converts it to a User with UserUtil, stores it with a fresh check
     * date and then posts the update. Any exception is logged at debug level and reported to
     * analytics, never rethrown, so the token steps that follow still run.
     */
    public final void storeLoggedInUser(JSONObject authenticateJson) {
        try {
            JSONObject userJson = authenticateJson.getJSONObject("data").getJSONObject("user_info");
            User loggedInUser = UserUtil.INSTANCE.fromJson(userJson.toString());
            storageUtils.setUser(loggedInUser);
            storageUtils.setUserCheckDate();
            eventBus.postUserInfoUpdated(loggedInUser);
        } catch (Exception e) {
            Logger.INSTANCE.debug("Failed to parse new logged in user data", e);
            analytics.authenticationResponseParsingFailed(e);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T, which is inferred as RuntimeException at each call site, lets checked
        // exceptions pass without a throws clause. The RuntimeException return type lets callers
        // write throw sneakyThrow(e), so the compiler treats that branch as ending.
        throw (T) thrown;
    }

    /**
     * Pairs the request supplier with a success handler used only for side effects and an optional
     * handler for failed API responses. Equality and hash are value-based over all three
     * functions.
     */
    public static final class ApiRequestWithEmptyResponse {
        @NotNull
        public final Function0<ApiResponse<String>> apiRequest;
        @NotNull
        public final Function1<ApiResponse<String>, Unit> transformSuccessResponse;
        @Nullable
        public final Function1<Throwable, Unit> errorResponseHandler;

        public ApiRequestWithEmptyResponse(@NotNull Function0<? extends ApiResponse<String>> apiRequest,
                                           @NotNull Function1<? super ApiResponse<String>, Unit> transformSuccessResponse,
                                           @Nullable Function1<? super Throwable, Unit> errorResponseHandler) {

            // Wildcard parameters let callers pass suppliers of subtypes and handlers of
            // supertypes; the casts narrow them to the field types.
            this.apiRequest = (Function0<ApiResponse<String>>) apiRequest;
            this.transformSuccessResponse = (Function1<ApiResponse<String>, Unit>) transformSuccessResponse;
            this.errorResponseHandler = (Function1<Throwable, Unit>) errorResponseHandler;
        }

        @NotNull
        public final Function0<ApiResponse<String>> getApiRequest() {
            return this.apiRequest;
        }

        @NotNull
        public final Function1<ApiResponse<String>, Unit> getTransformSuccessResponse() {
            return this.transformSuccessResponse;
        }

        @Nullable
        public final Function1<Throwable, Unit> getErrorResponseHandler() {
            return this.errorResponseHandler;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // Identity returns true at once. Otherwise two requests are equal only when all three
            // functions are equal by Objects.equals, and two null error handlers count as equal.
            if (this != other) {
                if (other instanceof ApiRequestWithEmptyResponse) {
                    ApiRequestWithEmptyResponse request = (ApiRequestWithEmptyResponse) other;
                    if (!Objects.equals(this.apiRequest, request.apiRequest)) {
                        return false;
                    }

                    if (!Objects.equals(this.transformSuccessResponse, request.transformSuccessResponse)) {
                        return false;
                    }

                    if (!Objects.equals(this.errorResponseHandler, request.errorResponseHandler)) {
                        return false;
                    }

                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }

        @NotNull
        @Override
        public String toString() {
            return "ApiRequestWithEmptyResponse(apiRequest=" + this.apiRequest + ", transformSuccessResponse=" + this.transformSuccessResponse + ", errorResponseHandler=" + this.errorResponseHandler + ")";
        }

        @Override
        public int hashCode() {
            int result = this.apiRequest.hashCode();
            // Computes (h1 * 31 + h2) * 31 + h3, with h3 = 0 for a null error handler. Example:
            // hashes 1, 2 and 3 give (31 + 2) * 31 + 3 = 1026.
            result = (result * 31 + this.transformSuccessResponse.hashCode()) * 31;
            return result + (this.errorResponseHandler != null ? this.errorResponseHandler.hashCode() : 0);
        }
    }

    /**
     * Typed counterpart of ApiRequestWithEmptyResponse: the transform's result becomes the
     * DataResult value, and there is no error handler.
     */
    public static final class ApiRequest<T> {
        @NotNull
        public final Function0<ApiResponse<String>> apiRequest;
        @NotNull
        public final Function1<ApiResponse<String>, T> transformSuccessResponse;

        public ApiRequest(@NotNull Function0<? extends ApiResponse<String>> apiRequest,
                          @NotNull Function1<? super ApiResponse<String>, ? extends T> transformSuccessResponse) {

            this.apiRequest = (Function0<ApiResponse<String>>) apiRequest;
            this.transformSuccessResponse = (Function1<ApiResponse<String>, T>) transformSuccessResponse;
        }

        @NotNull
        public final Function0<ApiResponse<String>> getApiRequest() {
            return this.apiRequest;
        }

        @NotNull
        public final Function1<ApiResponse<String>, T> getTransformSuccessResponse() {
            return this.transformSuccessResponse;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // Same structure as ApiRequestWithEmptyResponse.equals, comparing only the supplier
            // and the transform.
            if (this != other) {
                if (other instanceof ApiRequest) {
                    ApiRequest<?> request = (ApiRequest<?>) other;
                    if (!Objects.equals(this.apiRequest, request.apiRequest)) {
                        return false;
                    }

                    if (!Objects.equals(this.transformSuccessResponse, request.transformSuccessResponse)) {
                        return false;
                    }

                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }

        @NotNull
        @Override
        public String toString() {
            return "ApiRequest(apiRequest=" + this.apiRequest + ", transformSuccessResponse=" + this.transformSuccessResponse + ")";
        }

        @Override
        public int hashCode() {
            // Example: hashes 1 and 2 give 1 * 31 + 2 = 33. Both functions must be non-null, or
            // this throws.
            return this.apiRequest.hashCode() * 31 + this.transformSuccessResponse.hashCode();
        }
    }
}
