/*
 * Exercises the repository from RepositoryFactory and the API router against the local content
 * server: fetching and storing the app configuration, logging in, favourites, access checks and an
 * invalidated token. Two tests point the router at other hosts, one where nothing listens and one
 * where a throwaway HTTP server answers 502 with an HTML page. They check which failures post a
 * NoInternetConnectionEvent on the event bus, recorded by a static subscriber class. After each
 * test the main looper is idled so queued main-thread deliveries are not lost between tests.
 */
package se.synenia.media.reader.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static se.synenia.media.reader.api.CatalogueApiTest.data;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import retrofit2.HttpException;

import se.synenia.domain.model.AppConfig;
import se.synenia.domain.model.HttpError;
import se.synenia.domain.model.Repository;
import se.synenia.domain.model.net.ApiEmptyResponse;
import se.synenia.domain.model.net.DataResult;
import se.synenia.domain.model.net.jsonrpc.TitlesRequestParams;
import se.synenia.media.reader.Config;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.api.rest.SyneniaApiFactoryServiceBuilder;
import se.synenia.media.reader.api.router.PrenlyApiRouter;
import se.synenia.media.reader.event.net.NoInternetConnectionEvent;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.RepositoryFactory;
import se.synenia.media.reader.utils.StorageUtils;

/**
 * The repository as RepositoryFactory builds it and PrenlyApiRouter as the application set it up,
 * against the local content server; each test starts logged out, as a fresh application does.
 */
@RunWith(RobolectricTestRunner.class)
public class RepositoryNetworkTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once per class; the server stays up for later classes in the same JVM.
        LocalContentServer.start();
    }

    /**
     * Delivers the main-thread events the test posted: Robolectric drops what the main looper holds
     * at the end of a test, and the event bus would then wait for that delivery for good.
     */
    @After
    public void deliverEvents() {
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void configurationIsFetchedMappedAndStored() {
        // requestAppConfiguration returns its DataResult directly rather than an Observable, so no
        // blocking step is needed.
        DataResult<AppConfig> result = RepositoryFactory.INSTANCE.obtainRepo().requestAppConfiguration();
        assertTrue(result.indicatesSuccess());
        AppConfig config = result.data;
        assertEquals("Local Reader", config.appName);
        // The media host reported by the server equals the configured base URL, the local server's
        // own address.
        assertEquals(Config.baseUrl, config.mediaHost);
        assertFalse(config.contextToken.isEnabled());
        // Only title 2 carries ads, and the start page layout has three parts.
        assertEquals(Collections.singletonList(2), config.titlesWithAds);
        assertEquals(3, config.startPage.getLayout().getParts().size());
        // The raw configuration is also written to storage; the stored text must contain the app
        // name.
        assertTrue(StorageUtils.loadAppConfig().contains("Local Reader"));
    }

    @Test
    public void logInWithAGoodAndABadPassword() {
        Repository repository = RepositoryFactory.INSTANCE.obtainRepo();
        ApiEmptyResponse bad = repository.authenticate("anna@example.com", "wrong", true);
        // The cast to the server's own error type fails the test with a ClassCastException if the
        // error is of another kind; its code string names the rejected credentials.
        assertEquals("invalid_credentials", ((HttpError.PrenlyHttpError) bad.getError()).getPrenlyErrorCode());
        assertFalse(loggedIn());

        // The right password logs in, stores the user with account id u1, and the token it gets
        // passes the validity check.
        assertTrue(repository.authenticate("anna@example.com", "anna-pass", true).indicatesSuccess());
        assertTrue(loggedIn());
        assertEquals("u1", Preferences.getUser().getAccountId());
        assertTrue(repository.userTokenValid().indicatesSuccess());
    }

    @Test
    public void favouriteAddedAndRemovedIsSeenInTheNextMe() {
        Repository repository = RepositoryFactory.INSTANCE.obtainRepo();
        PrenlyApiRouter router = PrenlyApiRouter.getInstance();
        assertTrue(repository.authenticate("anna@example.com", "anna-pass", true).indicatesSuccess());
        // Favourites change through the router and are read back through the repository's user
        // info call, so each change must reach the server and not only local state.
        data(router.addFavorites(3));
        assertTrue(data(repository.requestUserInfo()).getFavorites().getTitleIds().contains(3));
        data(router.removeFavorites(3));
        assertFalse(data(repository.requestUserInfo()).getFavorites().getTitleIds().contains(3));
    }

    @Test
    public void accessCheckGrantedAndDenied() {
        Repository repository = RepositoryFactory.INSTANCE.obtainRepo();
        // Before any login in this test, 1001 is granted while 1002 gets the general denial.
        assertTrue(checkAccess("1001").indicatesSuccess());
        assertTrue(checkAccess("1002").error instanceof HttpError.AccessDeniedError);

        // Logged in as the second user, 1002's denial becomes the user-specific kind; the first
        // user is granted it, and an unknown id is reported as not found rather than denied.
        assertTrue(repository.authenticate("bo@example.com", "bo-pass", false).indicatesSuccess());
        assertTrue(checkAccess("1002").error instanceof HttpError.AccessDeniedForUserError);

        assertTrue(repository.authenticate("anna@example.com", "anna-pass", false).indicatesSuccess());
        assertTrue(checkAccess("1002").indicatesSuccess());
        assertTrue(checkAccess("9999").error instanceof HttpError.NotFoundError);
    }

    @Test
    public void anInvalidAuthTokenLogsTheUserOut() {
        assertTrue(RepositoryFactory.INSTANCE.obtainRepo().authenticate("anna@example.com", "anna-pass", true).indicatesSuccess());
        PrenlyApiRouter router = PrenlyApiRouter.getInstance();
        data(router.logout()); // the server forgets the token; the app still holds it
        assertTrue(loggedIn());

        // The next authenticated call gets the invalid-token error, and handling it logs the app
        // out; loggedIn stays true until a request fails.
        assertTrue(router.requestMe().blockingFirst().error instanceof HttpError.InvalidAuthTokenError);
        assertFalse(loggedIn());
    }

    @Test
    public void anUnreachableServerPostsNoInternetConnection() throws Exception {
        NoInternetSubscriber subscriber = new NoInternetSubscriber();
        PrenlyApiRouter router = PrenlyApiRouter.getInstance();
        // unreachableBaseUrl gives the address of a server that has already stopped, so the
        // connection is refused; the router reports ServerUnreachableError and posts one
        // NoInternetConnectionEvent.
        router.setup(SyneniaApiFactoryServiceBuilder.createNonCachedRestApi(LocalContentServer.unreachableBaseUrl()));
        // Registered after the router is set up and unregistered in finally, so the subscriber
        // sees none of the events of later tests.
        EventBus.getDefault().register(subscriber);
        try {
            DataResult<?> titles = router.requestTitles(new TitlesRequestParams.Builder().build()).blockingFirst();
            assertTrue(titles.error instanceof HttpError.ServerUnreachableError);
            assertEquals(1, subscriber.posted.size());
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Test
    public void anHtmlErrorPageKeepsItsHttpErrorAndPostsNoLossOfConnection() throws Exception {
        // A throwaway HTTP server on a free loopback port answers every path with status 502 and
        // an HTML body, like a failing gateway.
        HttpServer gateway = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        gateway.createContext("/", exchange -> {
            byte[] page = "<html><body>Bad gateway</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(502, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        gateway.start();
        NoInternetSubscriber subscriber = new NoInternetSubscriber();
        PrenlyApiRouter router = PrenlyApiRouter.getInstance();
        // The router gets a non-cached API built from that server's loopback address and port.
        router.setup(SyneniaApiFactoryServiceBuilder.createNonCachedRestApi(
                "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + gateway.getAddress().getPort()));
        EventBus.getDefault().register(subscriber);
        try {
            DataResult<?> titles = router.requestTitles(new TitlesRequestParams.Builder().build()).blockingFirst();
            // A 502 with a body is still an HTTP response, so the error stays Retrofit's
            // HttpException and no loss of connection is posted.
            assertTrue(String.valueOf(titles.error), titles.error instanceof HttpException);
            assertEquals(0, subscriber.posted.size());
        } finally {
            EventBus.getDefault().unregister(subscriber);
            // stop(0) closes the server without waiting for open exchanges.
            gateway.stop(0);
        }
    }

    /** Greenrobot calls only public onEvent methods of accessible classes. */
    public static final class NoInternetSubscriber {
        /**
         * A CopyOnWriteArrayList, so events added on a posting thread are visible to the test
         * thread reading the size.
         */
        final List<NoInternetConnectionEvent> posted = new CopyOnWriteArrayList<>();

        /**
         * The bus finds this handler by its name and its event parameter type.
         */
        public void onEvent(NoInternetConnectionEvent event) {
            posted.add(event);
        }
    }

    /**
     * Unlike data(), returns the whole DataResult, so callers can inspect the error's type.
     */
    private static DataResult<?> checkAccess(String issueId) {
        return PrenlyApiRouter.getInstance().checkAccess(issueId).blockingFirst();
    }

    private static boolean loggedIn() {
        // Reads the login state from the application's user manager, the state an invalid token
        // clears.
        return SyneniaReaderApplication.getInstance().userManager.isLoggedIn();
    }
}
