/*
 * Drives StartPageActivity under Robolectric against LocalContentServer and checks what a new user
 * sees and what taps and links start. Most tests call start(), which starts the server, builds the
 * activity and polls with await until the content layout shows the first title and the tab bar has
 * its Overview tab. picker() then waits for the custom strings and taps get started to reach the
 * title picker dialog. await polls in real time and also advances the main looper, because server
 * replies come in on other threads while the UI work is posted to the main looper. Downloaded
 * issues stay on the device between tests, so the download tests delete their issue in finally,
 * and deleteIssues removes issues 1000 and 1001 after each test.
 */
package se.synenia.media.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.media.reader.dialog.PurchaseModalDialog;
import se.synenia.media.reader.event.net.NoInternetCause;
import se.synenia.media.reader.event.net.NoInternetConnectionEvent;
import se.synenia.media.reader.R;
import se.synenia.media.reader.api.LocalContentServer;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.net.cache.CacheManager;
import se.synenia.media.reader.replica.ReplicaActivity;
import se.synenia.media.reader.screens.startpage.StartPageFragment;
import se.synenia.media.reader.screens.titlepage.TitlePageActivity;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.media.reader.utils.RepositoryFactory;
import se.synenia.media.reader.utils.StorageUtils;

/**
 * The start as a new user meets it, from StartPageActivity against the local content server:
 * the tabs, the title picker, deep links, custom strings, the header and carousel as laid out,
 * a download's progress and deleting a downloaded issue from the start page.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPageJobsTest {

    /**
     * Polls up to 100 rounds. Each round sleeps 50 ms of real time for background threads, then
     * runs 50 ms of the main looper's queued tasks, so the wait lasts about 5 s at most. The final
     * assert checks the condition once more, so a condition that turns true in the last round
     * still passes.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The visible texts under view, one a line. */
    static String texts(View view) {
        // Each call builds its own builder and returns its string for the parent to append. An
        // invisible or gone view returns "" and so hides its whole subtree, while a visible
        // TextView with empty text still adds an empty line.
        StringBuilder texts = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) texts.append(((TextView) view).getText()).append('\n');
            // The instanceof test sits in the loop condition, so for a plain View the loop ends
            // before the cast is ever reached.
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    static String tabs(StartPageActivity activity) {
        // Reads the titles from the bottom navigation's menu, each followed by '|'; for example,
        // two tabs A and B give "A|B|".
        Menu menu = activity.<com.google.android.material.bottomnavigation.BottomNavigationView>findViewById(R.id.tab_bar).getMenu();
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) tabs.append(menu.getItem(i).getTitle()).append('|');
        return tabs.toString();
    }

    /** Starts the app and waits for its start page and its tabs. */
    private static StartPageActivity start() throws Exception {
        LocalContentServer.start();
        StartPageActivity activity = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        // The returned activity has both the server's start page and the Overview tab. A test that
        // needs more than that waits again on its own.
        await(() -> texts(activity.findViewById(R.id.content_layout)).contains("The Daily Harbour")
                && tabs(activity).contains("Overview"));
        return activity;
    }

    /**
     * The picker a first start opens once the user gets started (a moment after the start, when
     * the custom strings have come).
     */
    private static View picker(StartPageActivity activity) throws InterruptedException {
        // Waits until the stored custom content is non-empty, because the picker's header comes
        // from those strings and start() does not wait for them.
        await(() -> !StorageUtils.loadCustomContent().isEmpty());
        activity.findViewById(R.id.get_started_button).performClick();
        // The latest dialog counts as the picker only once its window shows the second title's
        // name, so an earlier dialog or one that is not yet filled does not pass.
        await(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Weekend Magazine"));
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void aFirstStartHasTheOverviewTabAndTheAppsName() throws Exception {
        StartPageActivity activity = start();
        // The first tab carries the app's name, and the trailing '|' comes from tabs().
        assertEquals("Local Reader|Overview|Archive|My content|Settings|", tabs(activity));
    }

    @Test
    public void aTouchOnGetStartedClosesTheWelcome() throws Exception {
        StartPageActivity activity = start();
        View button = activity.findViewById(R.id.get_started_button);
        // isShown checks the button and all its ancestors; a touch on a view that is not shown
        // would not reach it.
        await(button::isShown);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        // Aims at the button's centre in window coordinates. For example, a 200×48 button at (20,
        // 600) gives x = 120 and y = 624.
        float x = at[0] + button.getWidth() / 2f, y = at[1] + button.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Sends a real down/up pair through the decor view instead of calling performClick, so hit
        // testing, and anything laid over the button, are part of the test.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
        // Runs the work the click posted before the visibility check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.instructions_container).getVisibility());
    }

    @Test
    public void theServersCustomStringHeadsThePicker() throws Exception {
        // texts() walks depth first, so the header is the first visible text in the picker's
        // window.
        assertTrue(texts(picker(start())).startsWith("Pick your paper\n"));
    }

    @Test
    public void choosingATitleInThePickerChangesTheStartPagesCarousel() throws Exception {
        StartPageActivity activity = start();
        // The row whose texts mention the second title gets clicked; the other rows are left
        // alone.
        ViewGroup titles = picker(activity).findViewById(R.id.title_list);
        for (int i = 0; i < titles.getChildCount(); i++) {
            if (texts(titles.getChildAt(i)).contains("Weekend Magazine")) titles.getChildAt(i).performClick();
        }
        ViewGroup content = activity.findViewById(R.id.content_layout);
        // Child 0 of the content layout is the header and child 1 the carousel. The wait passes
        // once the carousel shows the chosen title and no longer shows the first one.
        await(() -> content.getChildCount() > 1 && texts(content.getChildAt(1)).contains("Weekend Magazine")
                && !texts(content.getChildAt(1)).contains("The Daily Harbour"));
    }

    @Test
    public void aTitleLinkOpensItsTitlePage() throws Exception {
        LocalContentServer.start();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://reader.example.com/title/daily-harbour/1"));
        // Checks that the manifest routes this link to StartPageActivity before the activity is
        // built with it.
        assertEquals(StartPageActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        StartPageActivity activity = Robolectric.buildActivity(StartPageActivity.class, link).setup().get();
        // The start page forwards the link, so the next started activity is the title page, with
        // 1, the number the link ends in, as its title-page extra.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TitlePageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra(TitlePageActivity.ARG_TITLE_PAGE, -1));
    }

    @Test
    public void aTurnOfTheScreenDoesNotFollowTheLinkAgain() throws Exception {
        LocalContentServer.start();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://reader.example.com/title/daily-harbour/1"));
        ActivityController<StartPageActivity> controller = Robolectric.buildActivity(StartPageActivity.class, link).setup();
        // getNextStartedActivity also removes the intent from the shadow's queue, so the check
        // after recreate sees only what the new instance started.
        assertNotNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.recreate();
        // The recreated activity gets the same link intent; null here means it did not follow the
        // link a second time.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    private static boolean downloaded(IssueIdentifier issue) {
        // blockingFirst blocks until the stream emits a list and takes that list; null entries are
        // skipped.
        return PrenlyIssueManager.getInstance().downloadedIssuesStream().blockingFirst().stream()
                .anyMatch(i -> i != null && issue.equals(i.getIdentifier()));
    }

    @Test
    public void aDownloadedIssueIsDeletedFromTheStartPageAfterItsConfirmation() throws Exception {
        LocalContentServer.start();
        // Logs in first, because issue 1003 is a paid issue, and logged out the app offers a
        // purchase instead.
        assertTrue(RepositoryFactory.INSTANCE.obtainRepo().authenticate("anna@example.com", "anna-pass", true).indicatesSuccess());
        IssueIdentifier issue = new IssueIdentifier(1, "1003");
        PrenlyIssueManager manager = PrenlyIssueManager.getInstance();
        try {
            // Downloads before the activity starts, so the header shows the issue as downloaded
            // from its first render.
            manager.downloadIssue(issue);
            await(() -> downloaded(issue));
            StartPageActivity activity = start();
            // The latest-issue header shows 1003, downloaded: its remove button.
            View remove = activity.<ViewGroup>findViewById(R.id.content_layout).getChildAt(0).findViewById(R.id.issue_remove_download);
            await(() -> remove.getVisibility() == View.VISIBLE);
            remove.performClick();
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ok_button) != null);
            // Opening the confirmation alone must not delete anything; the issue is still
            // downloaded until ok is tapped.
            assertTrue(downloaded(issue));
            ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
            await(() -> remove.getVisibility() == View.GONE);
            assertFalse(downloaded(issue));
        } finally {
            // Removes the issue whether or not the test passed, since deleteIssues covers only
            // 1000 and 1001.
            manager.deleteDownloadedIssue(issue);
        }
    }

    @Test
    public void readingAPaidIssueLoggedOutOffersItsPurchase() throws Exception {
        StartPageActivity activity = start();
        // The latest-issue header shows 1003, a paid issue that a product of its title covers.
        View read = activity.<ViewGroup>findViewById(R.id.content_layout).getChildAt(0).findViewById(R.id.read_button);
        // Waits until the button has a click listener, because performClick on an unbound button
        // does nothing.
        await(() -> read.hasOnClickListeners());
        read.performClick();
        // The purchase offer is looked for among the activity's fragments.
        await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PurchaseModalDialog));
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp")
    public void theHeaderLeavesRoomForTheCoversOfTheCarouselBelowIt() throws Exception {
        // The screen is 400×800 dp, so the header and carousel lay out at a fixed size.
        StartPageActivity activity = start();
        ViewGroup content = activity.findViewById(R.id.content_layout);
        ViewGroup carousel = content.getChildAt(1).findViewById(R.id.carousel_view);
        Rect cover = new Rect();
        // Waits until the first cover has a visible rect of nonzero height. Before that, its rect
        // would not mean anything.
        await(() -> carousel.getChildCount() > 0 && carousel.getChildAt(0).findViewById(R.id.issue_cell_thumbnail_image)
                .getGlobalVisibleRect(cover) && cover.height() > 0);
        Rect header = new Rect();
        content.getChildAt(0).getGlobalVisibleRect(header);
        // Screen coordinates are compared. With a header bottom of 520, a cover top of 540 passes
        // and a cover top of 500 fails.
        assertTrue(header + " " + cover, cover.top >= header.bottom);
    }

    @Test
    public void aLinkToAPaidIssueOffersItsPurchase() throws Exception {
        LocalContentServer.start();
        ActivityController<StartPageActivity> controller = Robolectric.buildActivity(StartPageActivity.class).setup();
        StartPageActivity activity = controller.get();
        // Waits for the start page first, so that the link reaches an activity that is already
        // running.
        await(() -> texts(activity.findViewById(R.id.content_layout)).contains("The Daily Harbour"));
        // newIntent delivers the link to the live activity; the other link tests build the
        // activity with the link instead.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://reader.example.com/p/daily-harbour/issue/p/1/1003")));
        await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PurchaseModalDialog));
    }

    /**
     * Passes as long as the handler throws nothing on a fragment that has no view yet.
     */
    @Test
    public void aLossOfConnectionBeforeTheStartPageHasItsViewIsTakenQuietly() {
        // The fragment is on the bus from onCreate, before onCreateView gives it a view.
        new StartPageFragment().onEventMainThread(new NoInternetConnectionEvent(NoInternetCause.NO_INTERNET));
    }

    @After
    public void deleteIssues() {
        // Removes issues 1000 and 1001, which the link tests and the carousel download test name,
        // so that no test starts with them already on the device.
        PrenlyIssueManager.getInstance().deleteDownloadedIssue(new IssueIdentifier(1, "1000"));
        PrenlyIssueManager.getInstance().deleteDownloadedIssue(new IssueIdentifier(1, "1001"));
    }

    /**
     * The reader a link opens, once the opening has ended and what it posted has been delivered
     * (a delivery dropped at the end of a test stops the event bus for later ones).
     */
    private static Intent readerOpenedBy(String link, Class<?> reader) throws Exception {
        LocalContentServer.start();
        StartPageActivity activity = Robolectric.buildActivity(StartPageActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // Waits both for a started activity and for an empty issueOpenInProgressFlow, meaning no
        // issue opening is still running.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null
                && IssueDownloadService.issueOpenInProgressFlow.blockingFirst().isEmpty());
        // Gives what the opening posted another 500 ms of main-looper time to be delivered before
        // the test ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Unlike peekNextStartedActivity in the wait, this call takes the intent off the queue.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(reader.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void aSpreadLinkOpensTheReplicaReaderAtItsFirstPage() throws Exception {
        Intent reader = readerOpenedBy("https://reader.example.com/p/daily-harbour/issue/r/2/3-4/1/1001", ReplicaActivity.class);
        // The link names pages 3-4, and the reader opens at the first of them, page 3.
        assertEquals(3, reader.getIntExtra("replica_page_nr", -1));
    }

    @Test
    public void aSectionLinkOpensTheIssueAtTheSectionsFirstArticle() throws Exception {
        Intent reader = readerOpenedBy("https://reader.example.com/p/daily-harbour/issue/s/news/1/1001/10011", ReplicaActivity.class);
        // The article id 100101 is the section's first article in the server's content; it is not
        // the number in the link.
        assertEquals(100101, reader.getIntExtra("replica_article_id", -1));
    }

    @Test
    public void anArticleLinkIntoAnArticleIssueOpensTheReaderAtThatArticle() throws Exception {
        Intent intent = readerOpenedBy("https://reader.example.com/p/daily-harbour/2024-04-30/a/library-opens/1/1000/100002",
                ArticleReaderActivity.class);
        // Builds the article reader from the forwarded intent and gives it a second of main-looper
        // time before asking for its current article, which is the link's last number.
        ArticleReaderActivity reader = Robolectric.buildActivity(ArticleReaderActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(100002, reader.getCurrentArticleId());
    }

    @Test
    public void theChooseTitleLinkOpensThePicker() throws Exception {
        LocalContentServer.start();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://reader.example.com/titles/preferred/choose"));
        Robolectric.buildActivity(StartPageActivity.class, link).setup();
        // Here the picker opens straight from the link, without the get started tap that picker()
        // uses.
        await(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Weekend Magazine"));
    }

    @Test
    public void aChangedCustomStringOnTheServerReachesTheApp() throws Exception {
        // What an earlier start stored, before the server's string changed.
        new CacheManager(RuntimeEnvironment.getApplication()).saveCustomContent(
                "{\"en\": {\"text_select_preferred_title_header\": {\"type\": \"string\", \"value\": \"Choose a paper\"}}}");
        StartPageActivity activity = start();
        // Waits for the new string itself, because the seeded content already makes the non-empty
        // check in picker() pass.
        await(() -> StorageUtils.loadCustomContent().contains("Pick your paper"));
        assertTrue(texts(picker(activity)).startsWith("Pick your paper\n"));
    }

    @Test
    public void aDownloadFromACarouselCellShowsItsProgressUntilItEnds() throws Exception {
        StartPageActivity activity = start();
        RecyclerView carousel = activity.<ViewGroup>findViewById(R.id.content_layout).getChildAt(1).findViewById(R.id.carousel_view);
        // Waits until the carousel has more than three items, so that position 3 exists to scroll
        // to.
        await(() -> carousel.getAdapter().getItemCount() > 3);
        carousel.scrollToPosition(3);
        await(() -> texts(carousel).contains("The Daily Harbour 2024-05-01"));
        View cell = null;
        // Cells are recycled views, so the cell is found by its text and not by its child index;
        // if several match, the last one wins.
        for (int i = 0; i < carousel.getChildCount(); i++) {
            if (texts(carousel.getChildAt(i)).contains("2024-05-01")) cell = carousel.getChildAt(i);
        }
        View progress = cell.findViewById(R.id.issue_cell_progress_bar_holder);
        IssueIdentifier issue = new IssueIdentifier(1, "1001");
        try {
            cell.findViewById(R.id.download_issue_button).performClick();
            // One main-thread task at a time, so that the progress is seen while the download runs.
            for (int i = 0; i < 500 && progress.getVisibility() != View.VISIBLE; i++) {
                if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10);
                else shadowOf(Looper.getMainLooper()).runOneTask();
            }
            assertEquals(View.VISIBLE, progress.getVisibility());
            // Ends once the issue is downloaded and the progress holder is hidden again.
            await(() -> downloaded(issue) && progress.getVisibility() == View.GONE);
        } finally {
            PrenlyIssueManager.getInstance().deleteDownloadedIssue(issue);
        }
    }
}
