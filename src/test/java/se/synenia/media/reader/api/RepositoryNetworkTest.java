package se.synenia.media.reader.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Observable;
import se.synenia.domain.model.AppConfig;
import se.synenia.domain.model.HttpError;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.Me;
import se.synenia.domain.model.Repository;
import se.synenia.domain.model.User;
import se.synenia.domain.model.net.ApiEmptyResponse;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.Config;
import se.synenia.media.reader.api.rest.converters.MeConverterKt;
import se.synenia.media.reader.api.rest.response.EmptyResponse;
import se.synenia.prenlyapi.api.PrenlyRestApi;
import unnamed.AnalyticsProvider;
import unnamed.ApiClientFactory;
import unnamed.ApiConfigurationAdapter;
import unnamed.ApiConfigurationProvider;
import unnamed.AppConfigurationHandler;
import unnamed.AuthClientFactory;
import unnamed.CacheProvider;
import unnamed.DataResultTransformer;
import unnamed.EventBusProvider;
import unnamed.IssueCacheProvider;
import unnamed.MeProvider;
import unnamed.PackageInfoProvider;
import unnamed.PrenlyRepository;
import unnamed.RepositoryProvider;
import unnamed.RestClientFactory;
import unnamed.StorageUtilsProvider;
import unnamed.UserManagerProvider;

/**
 * The repository as RepositoryProvider builds it (JSON-RPC and auth clients over the provider's
 * configuration, the REST client of RestClientFactory) against the local content server. The
 * app-side providers are recorded here: the app's own ones wait for the application class.
 */
@RunWith(RobolectricTestRunner.class)
public class RepositoryNetworkTest {

    private static final String DEVICE = "device-1";
    private static final App app = new App(null);
    private static Repository repository;

    @BeforeClass
    public static void startServer() throws Exception {
        LocalContentServer.start();
        app.rest = restApi(Config.baseUrl, app);
        repository = RepositoryProvider.INSTANCE.provideRepository(app, app, app, app, app, app, app, app, app, app, app.rest);
    }

    @Before
    public void loggedOut() {
        app.token = "";
        app.logouts = 0;
        app.tokenInvalid = 0;
        app.noInternet = 0;
    }

    @Test
    public void configurationIsFetchedMappedStoredAndApplied() {
        DataResult<AppConfig> result = repository.requestAppConfiguration();
        assertTrue(result.indicatesSuccess());
        AppConfig config = result.data;
        assertEquals("Local Reader", config.appName);
        assertEquals(Config.baseUrl, config.mediaHost);
        assertFalse(config.contextToken.isEnabled());
        assertEquals(Collections.singletonList(2), config.titlesWithAds);
        assertEquals(3, config.startPage.getLayout().getParts().size());
        assertEquals(config, app.savedConfig);
        assertEquals(config, app.appliedConfig);
        assertTrue(app.sharingEnabled);
    }

    @Test
    public void logInWithAGoodAndABadPassword() {
        ApiEmptyResponse bad = repository.authenticate("anna@example.com", "wrong", true);
        assertFalse(bad.indicatesSuccess());
        assertEquals("invalid_credentials", ((HttpError.PrenlyHttpError) bad.getError()).getPrenlyErrorCode());
        assertEquals("", app.token);

        assertTrue(repository.authenticate("anna@example.com", "anna-pass", true).indicatesSuccess());
        assertFalse(app.token.isEmpty());
        assertEquals(app.token, app.postedToken);
        assertEquals("u1", app.user.getAccountId());
        assertTrue(repository.userTokenValid().indicatesSuccess());
    }

    @Test
    public void favouriteAddedAndRemovedIsSeenInTheNextMe() {
        assertTrue(repository.authenticate("anna@example.com", "anna-pass", true).indicatesSuccess());
        app.rest.addFavorite(3).blockingAwait();
        Me me = repository.requestUserInfo().blockingFirst().data;
        assertTrue(me.isLoggedIn());
        assertTrue(me.getFavorites().getTitleIds().contains(3));
        assertEquals("u1", app.user.getAccountId());

        app.rest.removeFavorite(3).blockingAwait();
        assertFalse(repository.requestUserInfo().blockingFirst().data.getFavorites().getTitleIds().contains(3));
    }

    @Test
    public void accessCheckGrantedAndDenied() {
        assertTrue(checkAccess("1001").indicatesSuccess());
        assertTrue(checkAccess("1002").error instanceof HttpError.AccessDeniedError);

        assertTrue(repository.authenticate("bo@example.com", "bo-pass", false).indicatesSuccess());
        assertTrue(checkAccess("1002").error instanceof HttpError.AccessDeniedForUserError);

        assertTrue(repository.authenticate("anna@example.com", "anna-pass", false).indicatesSuccess());
        assertTrue(checkAccess("1002").indicatesSuccess());
        assertTrue(checkAccess("9999").error instanceof HttpError.NotFoundError);
    }

    @Test
    public void anInvalidAuthTokenLogsTheUserOut() {
        app.token = "stale-token";
        // REST: logged out locally, then the one retry runs without the token and succeeds
        assertTrue(repository.requestAppConfiguration().indicatesSuccess());
        assertEquals(1, app.logouts);
        assertEquals(1, app.tokenInvalid);

        app.token = "stale-token";
        ApiEmptyResponse valid = repository.userTokenValid();
        assertTrue(valid.getError() instanceof HttpError.InvalidAuthTokenError);
        assertEquals(2, app.logouts);
        assertEquals("", app.token);
    }

    @Test
    public void anUnreachableServerAnswersServerUnreachable() throws Exception {
        App offline = new App(LocalContentServer.unreachableBaseUrl());
        offline.rest = restApi(offline.baseUrl, offline);
        PrenlyRepository unreachable = new PrenlyRepository(offline, offline, offline, offline, offline, offline,
                ApiClientFactory.INSTANCE.create(new ApiConfigurationAdapter(offline)), offline.rest, offline,
                AuthClientFactory.INSTANCE.create(new ApiConfigurationAdapter(offline)), offline, offline);

        assertTrue(unreachable.requestAppConfiguration().getError() instanceof HttpError.ServerUnreachableError);
        assertTrue(unreachable.userTokenValid().getError() instanceof HttpError.ServerUnreachableError);
        assertTrue(checkAccess(offline.rest, "1001").error instanceof HttpError.ServerUnreachableError);
    }

    private static DataResult<EmptyResponse> checkAccess(String issueId) {
        return checkAccess(app.rest, issueId);
    }

    private static DataResult<EmptyResponse> checkAccess(PrenlyRestApi rest, String issueId) {
        return rest.checkAccess(issueId).andThen(Observable.just(EmptyResponse.INSTANCE))
                .compose(new DataResultTransformer<>()).blockingFirst();
    }

    private static PrenlyRestApi restApi(String baseUrl, App app) {
        return new RestClientFactory(baseUrl + "/api/native-reader/v1/")
                .createApi(() -> Collections.singletonMap("X-Synenia-Content-Device-Id", DEVICE), () -> app.token);
    }

    /**
     * The app side of the repository, recorded.
     */
    static final class App implements IssueCacheProvider, StorageUtilsProvider, ApiConfigurationProvider, AnalyticsProvider,
            AppConfigurationHandler, UserManagerProvider, MeProvider, EventBusProvider, PackageInfoProvider, CacheProvider {
        final String baseUrl;
        PrenlyRestApi rest;
        String token = "";
        String postedToken;
        User user;
        AppConfig savedConfig;
        AppConfig appliedConfig;
        boolean sharingEnabled;
        String customStrings;
        int logouts;
        int tokenInvalid;
        int noInternet;
        final List<IssueInfo> issueInfos = new ArrayList<>();

        App(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        // ApiConfigurationProvider
        @Override public String getClientId() { return "YOUR_CLIENT_ID"; }
        @Override public String getClientSecret() { return "YOUR_CLIENT_SECRET"; }
        @Override public String getBaseUrl() { return (baseUrl != null ? baseUrl : Config.baseUrl) + "/api/v2/"; }
        @Override public String getToken() { return token; }
        @Override public String getDeviceUuidString() { return DEVICE; }
        @Override public String getVersionName() { return "test"; }

        // IssueCacheProvider
        @Override public IssueInfo get(IssueIdentifier issueIdentifier) { return null; }
        @Override public void update(IssueInfo infoInfo) { issueInfos.add(infoInfo); }

        // StorageUtilsProvider
        @Override public void clearDownloadOfflineTitles() { }
        @Override public Issue loadIssueFromDisk(IssueIdentifier issueIdentifier) { return null; }
        @Override public String resourceIdForPurchaseValidation() { return null; }
        @Override public void saveAppConfig(AppConfig appConfig) { savedConfig = appConfig; }
        @Override public void saveIssueToDisk(IssueIdentifier identifier, String responseString, IssueInfo finalInfo) { }
        @Override public void saveTitleGroupList(String responseString) { }
        @Override public void setGlobalEventData(Map<String, String> globalEventData) { }
        @Override public void setNotificationsActivated(boolean isActivated) { }
        @Override public void setSharingEnabled(boolean isSharingEnabled) { sharingEnabled = isSharingEnabled; }
        @Override public void setToken(String token) { this.token = token; }
        @Override public void setUser(User user) { this.user = user; }
        @Override public void setUserCheckDate() { }
        @Override public void updateCacheDate() { }
        @Override public void updateCachedAppConfigVersionCode() { }

        // AnalyticsProvider
        @Override public void purchaseResourceIdNotValid(int errorCode) { }
        @Override public void purchaseProductNotFound(int errorCode) { }
        @Override public void authenticationResponseParsingFailed(Exception e) { }
        @Override public void apiTokenInvalid() { tokenInvalid++; }

        // AppConfigurationHandler
        @Override public void updateApi(AppConfig appConfig) { appliedConfig = appConfig; }
        @Override public void clearContextTokenFetcher() { }

        // UserManagerProvider: a local log-out forgets the token
        @Override public void logoutLocally() { logouts++; token = ""; }

        // MeProvider, as the app's reads "me" through the REST client
        @Override public Observable<DataResult<Me>> requestUser() {
            return rest.me().map(MeConverterKt::toMeModel).compose(new DataResultTransformer<>());
        }

        // EventBusProvider
        @Override public void postNoInternetConnection() { noInternet++; }
        @Override public void postUserInfoUpdated(User user) { }
        @Override public void postSharingUrl(String sharingLink) { }
        @Override public void postNotificationStatusChanged(boolean isActivated, boolean isSilent) { }
        @Override public void postUnregisterSilentPushError() { }
        @Override public void postUserTokenUpdatedEvent(String token) { postedToken = token; }

        // PackageInfoProvider
        @Override public String appVersionName() { return "test"; }

        // CacheProvider
        @Override public String getCustomStrings() { return customStrings; }
        @Override public void saveCustomContent(String stringResponse) { customStrings = stringResponse; }
    }
}
