/*
 * Exercises the application's managers against the local content server. The @Before fetches the
 * server's configuration and sets it on the application, so every test sees the configuration a
 * real start would apply. Each test drives one manager, then checks both the local side (streams,
 * caches, preferences, storage) and, where one exists, the server's record. Two helpers support
 * this: one reads the server's favourites, and one polls a condition while running the main
 * looper, because several updates arrive asynchronously.
 */
package se.synenia.media.reader.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.synenia.contentserver.ContentServer;
import se.synenia.domain.model.AppConfig;
import se.synenia.domain.model.HttpError;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.Title;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.ads.AdsManager;
import se.synenia.media.reader.ads.model.TitleInterstitialAd;
import se.synenia.media.reader.ads.storage.AdsDbStorage;
import se.synenia.media.reader.api.LocalContentServer;
import se.synenia.media.reader.api.router.PrenlyApiRouter;
import se.synenia.media.reader.appconfigurationmanager.AppConfigurationManager;
import se.synenia.media.reader.appupdatemanager.SyneniaUpdateManager;
import se.synenia.media.reader.appupdatemanager.storage.SyneniaUpdateManagerStorage;
import se.synenia.media.reader.archivefiltermanager.ArchiveFilterManagerImpl;
import se.synenia.media.reader.archivefiltermanager.ArchiveFilterTitles;
import se.synenia.media.reader.automaticdownloadmanager.AutomaticDownloadManagerImpl;
import se.synenia.media.reader.automaticdownloadmanager.storage.AutomaticDownloadPreferenceStorage;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.job.fetchappconfiguration.AppConfigResult;
import se.synenia.media.reader.ratingsmanger.RatingsManagerImpl;
import se.synenia.media.reader.ratingsmanger.RatingsStorage;
import se.synenia.media.reader.time.SystemTimeManager;
import se.synenia.media.reader.titlemanager.TitleManager;
import se.synenia.media.reader.titlemanager.TitleManagerImpl;
import se.synenia.media.reader.usermanager.UserManager;
import se.synenia.media.reader.utils.IssueInfoUtil;
import se.synenia.media.reader.utils.Preferences;

import unnamed.LogWriterImpl;

/**
 * The managers as SyneniaReaderApplication.onCreate set them up, against the content server, with
 * the server's configuration fetched and applied as the start page does: titles and favourites,
 * log-in and log-out, ads, archive filter titles, automatic downloads, migration and the rating
 * rule.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagersTest {

    /**
     * The application instance; the user and ads managers are reached through its fields.
     */
    private SyneniaReaderApplication app;

    @Before
    public void serversConfiguration() throws Exception {
        app = SyneniaReaderApplication.getInstance();
        LocalContentServer.start();
        // blockingLast takes the final emission, which is the online result rather than the stored
        // copy emitted first; the error check guards that the configuration set next really came
        // from the server.
        AppConfigResult online = AppConfigurationManager.getInstance().requestAppConfiguration(true).blockingLast();
        assertFalse(online.isError());
        SyneniaReaderApplication.setAppConfig(online.appConfig);
    }

    private static List<Integer> serverFavorites() {
        // Reads the favourites the server holds for the current session, independent of any local
        // state, so a test can compare both sides.
        return PrenlyApiRouter.getInstance().requestMe().blockingFirst().data.getFavorites().getTitleIds();
    }

    /** Waits, running the main looper, until the condition holds; at most 10 s. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Deadline 10,000 ms from now; the condition is checked before each idle, so an
        // already-true condition returns at once.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // Fails with a message once the deadline passes, instead of looping forever.
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            // Idling runs whatever is posted to the main looper between checks, and the 20 ms
            // sleep gives background threads time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void titlesLoadAndFavouritesShowInTheStreamAndOnTheServer() throws Exception {
        TitleManager titles = TitleManagerImpl.getInstance();
        assertTrue(titles.loadTitles().blockingFirst().indicatesSuccess());
        // The server's data holds three titles, and title 1 is cached under its name once loading
        // succeeds.
        assertEquals(3, titles.observeTitles().blockingFirst().size());
        assertEquals("The Daily Harbour", TitleCache.getTitle(1).getName());

        AtomicReference<TitleManager.FavoriteTitles> latest = new AtomicReference<>();
        // Keeps only the latest emission, so the awaits below see the state after each change.
        titles.favoriteTitlesStream().subscribe(latest::set);

        assertTrue(titles.addFavorite(3).blockingFirst().indicatesSuccess());
        // The stream updates asynchronously after addFavorite's result arrives, so the test waits
        // before checking the server's list.
        await(() -> latest.get() != null && latest.get().isFavorite(3));
        assertEquals(Collections.singletonList(3), serverFavorites());

        assertTrue(titles.removeFavorite(3).blockingFirst().indicatesSuccess());
        // latest is already non-null here because the earlier await required it.
        await(() -> !latest.get().isFavorite(3));
        assertTrue(titles.favoriteTitlesIds().isEmpty());
        assertTrue(serverFavorites().isEmpty());
    }

    @Test
    public void logInWithUserAndPasswordStoresTokenAndUserAndRemoteLogOutClearsThem() throws Exception {
        UserManager users = app.userManager;
        AtomicReference<Object> outcome = new AtomicReference<>();
        // The callback receives null on success; mapping that to "ok" lets the shared reference
        // distinguish success from no answer yet.
        users.startLoginFlow("anna@example.com", "wrong", false,
                error -> outcome.set(error == null ? "ok" : error));
        await(() -> outcome.get() != null);
        // A wrong password yields an HttpError and leaves the user logged out.
        assertTrue(outcome.get() instanceof HttpError);
        assertFalse(users.isLoggedIn());

        // Reset so the next await waits for the second attempt's outcome instead of returning the
        // first.
        outcome.set(null);
        users.startLoginFlow("anna@example.com", "anna-pass", false,
                error -> outcome.set(error == null ? "ok" : error));
        await(() -> outcome.get() != null);
        assertEquals("ok", outcome.get());
        assertTrue(users.isLoggedIn());
        assertEquals("u1", users.getUser().getAccountId());
        assertEquals("Anna", users.getUser().getFirstname());
        // Confirms that the server also sees the session as logged in, not just the local manager.
        assertTrue(PrenlyApiRouter.getInstance().requestMe().blockingFirst().data.isLoggedIn());

        // The checks below run right after the call: the stored token is an empty string, the user
        // object is invalid, and the server reports logged out.
        users.logoutRemotely(false);
        assertFalse(users.isLoggedIn());
        assertEquals("", Preferences.getToken());
        assertFalse(users.getUser().isValid());
        assertFalse(PrenlyApiRouter.getInstance().requestMe().blockingFirst().data.isLoggedIn());
    }

    @Test
    public void adsAreFetchedAndStoredForATitleWithAdsAndNotAskedForOtherwise() {
        AdsManager ads = app.adsManager;
        // Title 2 has ads in the configuration, so the manager asks the server and emits a
        // non-empty list.
        TitleInterstitialAd fetched = ads.interstitialAds(2).blockingFirst();
        assertEquals(2, fetched.getTitleId());
        assertFalse(fetched.getInterstitialAds().isEmpty());
        // A fresh storage instance reads what the manager persisted, which shows the ads were
        // stored and not only emitted.
        AdsDbStorage stored = new AdsDbStorage(new SystemTimeManager());
        assertEquals(fetched.getInterstitialAds(), stored.loadInterstitialAds(2).blockingFirst().getInterstitialAds());

        // Title 1 has no ads in the configuration: nothing is asked (the server would answer an
        // empty list, which would be emitted and stored).
        ads.interstitialAds(1).test().awaitDone(10, TimeUnit.SECONDS)
                .assertNoValues().assertComplete();
        // Nothing was stored for title 1, so loading it completes without a value.
        stored.loadInterstitialAds(1).test().assertNoValues().assertComplete();
    }

    @Test
    public void archiveFilterTitlesAreKept() {
        TitleManagerImpl.getInstance().loadTitles().blockingFirst();
        ArchiveFilterManagerImpl filters = new ArchiveFilterManagerImpl();
        Map<String, Boolean> some = new HashMap<>();
        // Builds a selection over every archive-visible title, with only title 1 marked true.
        for (Title t : TitleCache.getTitles().values()) {
            if (t.isVisibleInArchive()) {
                some.put(String.valueOf(t.getId()), t.getId() == 1);
            }
        }
        filters.setArchiveFilterTitles(ArchiveFilterTitles.someTitlesSelected(some));
        // A new manager instance reads back from storage, so this checks persistence rather than
        // in-memory state.
        ArchiveFilterTitles kept = new ArchiveFilterManagerImpl().getArchiveFilterTitles();
        assertFalse(kept.isAllTitlesSelected());
        assertEquals(some, kept.getArchiveFilterTitles());

        filters.setArchiveFilterTitles(ArchiveFilterTitles.allTitlesSelected(some));
        assertTrue(new ArchiveFilterManagerImpl().getArchiveFilterTitles().isAllTitlesSelected());
        // Selecting all titles leaves the stored per-title map empty.
        assertTrue(Preferences.getArchiveFilterTitles().isEmpty());
    }

    @Test
    public void automaticDownloadTitlesAreRegisteredOnTheServer() throws Exception {
        ContentServer server = LocalContentServer.server();
        AutomaticDownloadManagerImpl downloads = new AutomaticDownloadManagerImpl(new AutomaticDownloadPreferenceStorage());
        // The device id is the key under which the server keeps the registered titles.
        String device = SyneniaReaderApplication.getDeviceUuidString();
        downloads.registerAutomaticDownload(new HashSet<>(Arrays.asList(1, 3)));
        assertEquals(new HashSet<>(Arrays.asList(1, 3)), downloads.getOfflineTitles());
        // Registration reaches the server asynchronously; getSilentPushTitles returns null until
        // the entry exists.
        await(() -> server.getSilentPushTitles(device) != null);
        assertEquals(new HashSet<>(Arrays.asList(1, 3)), new HashSet<>(server.getSilentPushTitles(device)));

        downloads.unregisterAutomaticDownload();
        assertTrue(downloads.getOfflineTitles().isEmpty());
        // Unregistering removes the device's entry, so the server's lookup goes back to null.
        await(() -> server.getSilentPushTitles(device) == null);
    }

    @Test
    public void migrationRunsOncePerStoredVersion() {
        SyneniaUpdateManagerStorage storage = new SyneniaUpdateManagerStorage();
        AppConfigurationManager config = AppConfigurationManager.getInstance();
        // The application's start recorded the version of this new install: nothing to migrate.
        assertEquals(SyneniaUpdateManager.APP_MIGRATION_VERSION, storage.getAppMigrationVersion());
        assertFalse(new SyneniaUpdateManager(new LogWriterImpl(), storage, config).migrateIfNeeded());

        // An app started before, at version 0, migrates once.
        Preferences.getPreferences().edit().putBoolean("app_started_before", true).apply();
        storage.setAppMigrationVersion(0);
        // migrateIfNeeded returns true when it migrates and then stores APP_MIGRATION_VERSION, so
        // a third call finds nothing to do and returns false.
        assertTrue(new SyneniaUpdateManager(new LogWriterImpl(), storage, config).migrateIfNeeded());
        assertEquals(SyneniaUpdateManager.APP_MIGRATION_VERSION, storage.getAppMigrationVersion());
        assertFalse(new SyneniaUpdateManager(new LogWriterImpl(), storage, config).migrateIfNeeded());
    }

    @Test
    public void ratingRule() {
        // A one-element array lets the anonymous storage and the test share a mutable time; 0
        // means never shown.
        long[] lastShown = {0};
        RatingsStorage storage = new RatingsStorage() {
            @Override
            public long lastTimeRateAppShowed() {
                return lastShown[0];
            }

            @Override
            public void setLastTimeRateAppShowed(long timeMillis) {
                lastShown[0] = timeMillis;
            }
        };
        // Both managers share the same storage, so showing the prompt through one is recorded for
        // both.
        RatingsManagerImpl never = new RatingsManagerImpl(storage, AppConfig.RatingSystem.NEVER);
        RatingsManagerImpl frequent = new RatingsManagerImpl(storage, AppConfig.RatingSystem.FREQUENT_PUBLICATIONS);
        // Three read issues of a title: not enough.
        for (int i = 1; i <= 3; i++) {
            readIssue(i);
        }
        assertFalse(frequent.shouldShowRatingsDialog().blockingFirst());
        readIssue(4);
        assertTrue(frequent.shouldShowRatingsDialog().blockingFirst());
        assertFalse(never.shouldShowRatingsDialog().blockingFirst());
        // Shown (or rated) now: not again for 60 days.
        frequent.userMaybeRatedApp();
        assertFalse(frequent.shouldShowRatingsDialog().blockingFirst());
        // Sets the last-shown time 61 days back, past the 60-day window: 61 × 86,400,000 =
        // 5,270,400,000 ms, above the int range, hence the long literal 61L.
        lastShown[0] = System.currentTimeMillis() - 61L * 24 * 60 * 60 * 1000;
        assertTrue(frequent.shouldShowRatingsDialog().blockingFirst());
        // Read marks are kept for the whole test run: unread again.
        for (int i = 1; i <= 4; i++) {
            readIssue(i, false);
        }
    }

    private static void readIssue(int n) {
        readIssue(n, true);
    }

    private static void readIssue(int n, boolean read) {
        // Ids "rating-1" to "rating-4" are fixed per n, so marking read and unread always
        // addresses the same records.
        IssueInfo info = new IssueInfo("rating-" + n, 1, 77, "Issue " + n, "issue-" + n,
                new LocalDate(2024, 1, n), null, null, null, null, null);
        // The writer's change only takes effect once commit is called.
        IssueInfoUtil.INSTANCE.getWriter(info).setRead(read).commit();
    }
}
