/*
 * Drives the issue manager and the download service against the local content server, recording
 * each callback as a short string in one shared list. Tests then assert the exact order of events.
 * Work finishes on background threads and the main looper, so await polls a condition for up to
 * twenty seconds, idling the main looper between checks; awaitEvent waits for one recorded string.
 * Each test starts with the server up and the app configuration fetched; afterwards the three
 * title-1 issues are deleted, and after the class the repository singletons are cleared.
 */
package se.synenia.media.reader.issuemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.api.LocalContentServer;
import se.synenia.media.reader.appconfigurationmanager.AppConfigurationManager;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.media.reader.utils.RepositoryFactory;
import se.synenia.media.reader.utils.StorageUtils;
import unnamed.PrenlyRepository;
import unnamed.RepositoryProvider;

/**
 * Issue downloads against the local content server, through the issue manager and the download
 * service as the application set them up: a download by hand (bundle) and its deletion, a
 * download and an opening the server denies, opening an issue not on disk (fetched piece by
 * piece), and the latest issues of a title.
 */
@RunWith(RobolectricTestRunner.class)
public class PrenlyIssueManagerTest {

    /**
     * Synchronized because callbacks may add to it from download threads while the test reads it.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        // Called before every test, so the event bus's main-thread delivery is restarted each
        // time, while the server itself starts only once.
        LocalContentServer.start();
        // The configuration, fetched as the start page does.
        AppConfigurationManager.getInstance().requestAppConfiguration(true).blockingLast();
    }

    /**
     * The issue cache and the repository (with the providers it was first built with) are held
     * for the whole test JVM: the issues go again, as the app deletes them, and the repository is
     * let go, so that a test class building one over its own providers gets it.
     */
    @After
    public void deleteIssues() {
        // All three issue ids the tests touch are deleted after every test, whichever of them was
        // downloaded.
        for (String id : List.of("1001", "1002", "1003")) {
            PrenlyIssueManager.getInstance().deleteDownloadedIssue(new IssueIdentifier(1, id));
        }
    }

    @AfterClass
    public static void dropRepository() {
        // Clearing both singletons lets the next repository be built over the providers of
        // whichever test class asks next.
        RepositoryProvider.repository = null;
        PrenlyRepository.instance = null;
    }

    private static void logIn(String user, String password) {
        assertTrue(RepositoryFactory.INSTANCE.obtainRepo().authenticate(user, password, true).indicatesSuccess());
    }

    private void awaitEvent(String event) throws InterruptedException {
        await(() -> events.contains(event));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Twenty seconds of wall time; each round idles the main looper so posted callbacks run,
        // then sleeps 20 ms to let background threads progress.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle delivers what the final step posted to the main thread after the condition
        // turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private IssueManager.DownloadIssueCallback recorder(List<Integer> progress) {
        return new IssueManager.DownloadIssueCallback() {
            @Override public void onDownloadStarted() {
                events.add("started");
            }

            @Override public void onDownloadProgress(int progressPercent) {
                progress.add(progressPercent);
            }

            @Override public void onDownloaded(IssueIdentifier[] issueIdentifiers) {
                // Records the count and the first id, for example downloaded 1 1002 for a single
                // issue.
                events.add("downloaded " + issueIdentifiers.length + " " + issueIdentifiers[0].getIssueId());
            }

            @Override public void onAccessDenied() {
                events.add("access denied");
            }

            @Override public void onFail(Throwable e) {
                events.add("failed");
            }
        };
    }

    private static PrenlyIssueManager.DownloadProgress status(IssueIdentifier issue) {
        // Takes the current map of download statuses and looks up one issue; null means the
        // manager holds no status for it.
        return PrenlyIssueManager.getInstance().getIssueDownloadStatusFlow().blockingFirst().get(issue);
    }

    @Test
    public void aPaidIssueDownloadedByHandIsOnDiskWithProgressAndIsDeletedAgain() throws Exception {
        // The first user is granted 1002, as the access check in RepositoryNetworkTest also shows.
        logIn("anna@example.com", "anna-pass");
        IssueIdentifier issue = new IssueIdentifier(1, "1002");
        List<Integer> progress = Collections.synchronizedList(new ArrayList<>());
        List<PrenlyIssueManager.DownloadProgress> statuses = Collections.synchronizedList(new ArrayList<>());
        PrenlyIssueManager manager = PrenlyIssueManager.getInstance();
        // Subscribed before the download starts, so in-progress statuses are captured and not just
        // the final one.
        manager.getIssueDownloadStatusFlow().subscribe(map -> {
            if (map.containsKey(issue)) {
                statuses.add(map.get(issue));
            }
        });

        manager.downloadIssue(issue, recorder(progress));
        awaitEvent("downloaded 1 1002");

        // Exactly one start and one completion, with no denial or failure between them;
        // percentages go to the separate progress list.
        assertEquals(List.of("started", "downloaded 1 1002"), events);
        assertFalse(progress.isEmpty());
        assertTrue(progress.get(progress.size() - 1) > 0);
        assertTrue(statuses.stream().anyMatch(s -> s.downloadStatus == IssueManager.DownloadStatus.DOWNLOAD_IN_PROGRESS));
        assertEquals(PrenlyIssueManager.DownloadProgress.downloaded(issue), status(issue));
        assertTrue(new File(StorageUtils.getIssueDir(issue), "issue.json").isFile());
        assertTrue(new File(StorageUtils.getMediaDir(issue), "p1002-1").isFile());
        IssueInfo info = IssueInfoCache.get(issue);
        assertTrue(info.isAvailableOffline());
        assertTrue(info.mIsMediaDownloaded);
        assertTrue(manager.downloadedIssuesStream().blockingFirst().contains(info));

        // Deletion removes the issue directory and clears both flags in the cache while keeping
        // its entry, and the issue's status goes away.
        manager.deleteDownloadedIssue(issue);
        assertFalse(new File(StorageUtils.getIssueDir(issue)).exists());
        assertFalse(IssueInfoCache.get(issue).isAvailableOffline());
        assertFalse(IssueInfoCache.get(issue).mIsMediaDownloaded);
        assertNull(status(issue));
        assertFalse(manager.downloadedIssuesStream().blockingFirst().contains(IssueInfoCache.get(issue)));
    }

    @Test
    public void aDownloadOrAnOpeningTheServerDeniesEndsInAccessDenied() throws Exception {
        // The second user is denied 1003.
        logIn("bo@example.com", "bo-pass");
        IssueIdentifier issue = new IssueIdentifier(1, "1003");

        PrenlyIssueManager.getInstance().downloadIssue(issue, recorder(new ArrayList<>()));
        // A denied download reports access denied, then failed; waiting for failed ensures both
        // are recorded.
        awaitEvent("failed");
        assertEquals(List.of("access denied", "failed"), events);
        assertNull(status(issue));
        assertFalse(new File(StorageUtils.getIssueDir(issue), "issue.json").exists());

        // Cleared so the opening's events are checked on their own.
        events.clear();
        IssueDownloadService.forIssue(issue).with(new OpenRecorder()).open();
        awaitEvent("access denied");
        // Waits until the service drops its record for the issue, so the after-test deletion does
        // not overlap with the service's work.
        await(() -> IssueDownloadService.getRecord(issue) == null);
        assertEquals(List.of("started", "access denied"), events);
        assertTrue(PrenlyIssueManager.getInstance().issuesOpeningFlow().blockingFirst().isEmpty());
        IssueInfo info = IssueInfoCache.get(issue);
        // The issue may never have been cached, so a null entry also counts as not offline.
        assertTrue(info == null || !info.isAvailableOffline());
        // Not listed among the downloaded issues either.
        PrenlyIssueManager.getInstance().syncDownloadedIssues();
        // Even after resyncing the downloaded issues, the denied issue has no download status.
        assertNull(status(issue));
    }

    @Test
    public void openingAnIssueNotOnDiskFetchesItWithItsPagesAndMedia() throws Exception {
        IssueIdentifier issue = new IssueIdentifier(1, "1001");
        OpenRecorder callback = new OpenRecorder();

        // No login happens in this test; opening 1001 fetches it, reports it ready, then reports
        // the download done.
        IssueDownloadService.forIssue(issue).with(callback).open();
        awaitEvent("downloaded 1001");

        assertEquals(List.of("started", "ready 1001", "downloaded 1001"), events);
        // The issue passed to onIssueReady has pages and replica spreads, so it was built from the
        // fetched content.
        assertTrue(callback.issue.getPageCount() > 0);
        assertFalse(callback.issue.getReplicaSpreads().isEmpty());
        assertTrue(new File(StorageUtils.getMediaDir(issue), "p1001-1").isFile());
        assertTrue(IssueInfoCache.get(issue).isAvailableOffline());
        // Once done, the issue is no longer in the set of issues being opened.
        assertTrue(PrenlyIssueManager.getInstance().issuesOpeningFlow().blockingFirst().isEmpty());
    }

    @Test
    public void theLatestIssuesStreamGivesTheServersLatestIssuesOfATitle() {
        // Title 1's two latest issues, newest first, the same as the router call in
        // CatalogueApiTest returns.
        DataResult<List<IssueInfo>> result =
                PrenlyIssueManager.getInstance().requestLatestIssuesStream(1, 2).blockingFirst();
        assertTrue(result.indicatesSuccess());
        List<String> ids = new ArrayList<>();
        for (IssueInfo info : result.data) {
            ids.add(info.getId());
        }
        assertEquals(List.of("1003", "1002"), ids);
    }

    private class OpenRecorder implements IssueDownloadService.Callback {
        /**
         * Holds the issue from onIssueReady for the assertions after the download.
         */
        Issue issue;

        @Override public void onIssueReady(IssueIdentifier contextIssueIdentifier, Issue issue, int partId, int articleId, int pageN) {
            this.issue = issue;
            events.add("ready " + issue.getId());
        }

        @Override public void onDownloadStarted() {
            events.add("started");
        }

        /**
         * Progress and the progress bar are ignored; only state changes are recorded as events.
         */
        @Override public void hideProgressBar() {
        }

        @Override public void onDownloaded(IssueIdentifier[] issueIdentifiers) {
            events.add("downloaded " + issueIdentifiers[0].getIssueId());
        }

        @Override public void onDownloadProgress(long downloaded, long total) {
        }

        @Override public void onAccessDenied() {
            events.add("access denied");
        }

        @Override public void onFail(Throwable error) {
            events.add("failed");
        }
    }
}
