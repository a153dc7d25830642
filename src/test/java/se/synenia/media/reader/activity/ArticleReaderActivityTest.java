/*
 * Drives the app under Robolectric from the start page to the article reader, with
 * LocalContentServer serving the content. Each screen is built from the intent the previous screen
 * started: the start page cell, then the replica page tap. Touches are plain MotionEvents sent to
 * the activity. await polls the main looper until a value appears, find walks the view tree for a
 * text, and settle draws frames so the pagers finish moving. The @After step deletes the three
 * issues the tests open, so no download is left behind for a later test.
 */
package se.synenia.media.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.media.reader.Config;
import se.synenia.media.reader.R;
import se.synenia.media.reader.api.LocalContentServer;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.replica.ReplicaActivity;

/**
 * The article reader as a reader reaches it: the issue in articles (1000), or an article box of a
 * replica issue (1001; 2001, with a part's ad), opened from their cells on the start page, each
 * screen started from the intent the app builds.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleReaderActivityTest {

    /**
     * These identifiers match the issues the tests open: title 1 issues 1000 and 1001, and title 2
     * issue 2001.
     */
    @After
    public void deleteIssues() {
        PrenlyIssueManager.getInstance().deleteDownloadedIssue(new IssueIdentifier(1, "1000"));
        PrenlyIssueManager.getInstance().deleteDownloadedIssue(new IssueIdentifier(1, "1001"));
        PrenlyIssueManager.getInstance().deleteDownloadedIssue(new IssueIdentifier(2, "2001"));
    }

    /**
     * The article id grows by one with each swipe: 100001 after the first, 100002 after the
     * second. onScreen only counts text inside the visible window, so text on a neighbouring page
     * that the pager built off screen does not pass.
     */
    @Test
    public void articleTextShowsAndASwipeShowsTheNextArticle() throws Exception {
        ArticleReaderActivity reader = openArticleIssue();
        swipe(reader);
        assertEquals(100001, reader.getCurrentArticleId());
        assertTrue(onScreen(reader, "The island ferries leave every half hour from May."));
        assertTrue(onScreen(reader, "Evening departures stay as they are."));
        swipe(reader);
        assertEquals(100002, reader.getCurrentArticleId());
        assertTrue(onScreen(reader, "The city library now keeps its doors open on Sunday afternoons."));
    }

    @Test
    public void theArticleListShowsTheArticlesAndATapMovesToOne() throws Exception {
        ArticleReaderActivity reader = openArticleIssue();
        // After the list button, the looper runs for a second so the list can open. After the tap,
        // it runs again so the list can close.
        reader.findViewById(R.id.article_list_open_button).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(onScreen(reader, "Ferry timetable changes"));
        assertTrue(onScreen(reader, "Library opens on Sundays"));
        clickText(reader, "New cycle lanes along the quay");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(100003, reader.getCurrentArticleId());
        // A title that was in the list no longer being on screen shows that the list closed after
        // the tap.
        assertFalse(onScreen(reader, "Library opens on Sundays"));
    }

    /**
     * After one swipe the current article is 100001. The shared text must then be baseUrl +
     * "/share/1000/100001", which is the issue id followed by the article id.
     */
    @Test
    public void theShareButtonSharesTheServersLink() throws Exception {
        ArticleReaderActivity reader = openArticleIssue();
        swipe(reader);
        clickText(reader, reader.getString(R.string.share));
        // The app starts a chooser, and the send intent that holds the link is its EXTRA_INTENT.
        Intent chooser = await(() -> shadowOf(reader).getNextStartedActivity());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Config.baseUrl + "/share/1000/100001", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Next moves the pager to item 1. A tap at 30 % of the height falls inside the box's 10..60 %
     * band, and tapPage always taps at half the width, inside 5..95 %.
     */
    @Test
    public void anArticleBoxOnAReplicaPageOpensItsArticleAndBackReturnsToTheSpread() throws Exception {
        ReplicaActivity replica = openReplica("The Daily Harbour 2024-05-01");
        replica.findViewById(R.id.icReplicaNext).performClick();
        settle(replica);
        // The page fills the pager; its box covers 5..95 % of its width and 10..60 % of its height.
        tapPage(replica, 0.3f);
        Intent intent = await(() -> shadowOf(replica).getNextStartedActivity());
        ArticleReaderActivity reader = Robolectric.buildActivity(ArticleReaderActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(100102, reader.getCurrentArticleId());

        reader.onBackPressed();
        assertTrue(reader.isFinishing());
        // Robolectric delivers no result by itself. Here the reader's result code and intent are
        // handed to the replica, as startActivityForResult would do.
        shadowOf(replica).receiveResult(intent, shadowOf(reader).getResultCode(), shadowOf(reader).getResultIntent());
        ShadowLooper.idleMainLooper();
        // The replica must still show item 1, the spread it opened the article from.
        assertEquals(1, ((ViewPager) replica.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /**
     * Two presses of Next reach pager item 2. The tap point is at the centre of the image's width
     * (50 %, inside 10..90 %) and at 27.5 % of its height, the middle of 10..45 %.
     */
    @Test
    public void aTapOnAnArticlesAreaOfATwoPageSpreadOpensIt() throws Exception {
        ReplicaActivity replica = openReplica("The Daily Harbour 2024-05-01");
        replica.findViewById(R.id.icReplicaNext).performClick();
        settle(replica);
        replica.findViewById(R.id.icReplicaNext).performClick();
        settle(replica);
        // Spread 3 shows pages 3 and 4; page 3's box covers 10..90 % of its image's width and
        // 10..45 % of its height.
        ViewPager pager = replica.findViewById(R.id.view_pager);
        // The pager also holds pages off screen, so the page shown is the child whose left edge
        // equals the pager's scrollX. The loop also waits until its left image has a drawable.
        ImageView page = await(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                ImageView left = pager.getChildAt(i).findViewById(R.id.left_image_view);
                if (pager.getChildAt(i).getLeft() == pager.getScrollX() && left.getDrawable() != null) {
                    return left;
                }
            }
            return null;
        });
        // The drawable bounds are mapped through the image matrix to get where the scaled image
        // sits inside the ImageView. Then the view's window position is added to them.
        RectF image = new RectF(page.getDrawable().getBounds());
        page.getImageMatrix().mapRect(image);
        int[] at = new int[2];
        page.getLocationInWindow(at);
        tap(replica, at[0] + image.centerX(), at[1] + image.top + image.height() * 0.275f);
        Intent intent = await(() -> shadowOf(replica).getNextStartedActivity());
        ArticleReaderActivity reader = Robolectric.buildActivity(ArticleReaderActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(100103, reader.getCurrentArticleId());
    }

    /**
     * A tap at 35 % of the height falls inside page 1's 10..60 % box. The reader should then open
     * at the part's first article, 200101.
     */
    @Test
    public void aReaderOpenedAtAPartsFirstArticleShowsThePartsAdOnce() throws Exception {
        ReplicaActivity replica = openReplica("Weekend Magazine 17/2024");
        settle(replica);
        // Page 1's box (the part's first article) covers 5..95 % of the page's width and 10..60 %
        // of its height.
        tapPage(replica, 0.35f);
        Intent intent = await(() -> shadowOf(replica).getNextStartedActivity());
        ArticleReaderActivity reader = Robolectric.buildActivity(ArticleReaderActivity.class, intent).setup().get();
        // The ad dialog is awaited before settle, so the dialog found is the one shown when the
        // reader opened.
        Dialog ad = await(ShadowDialog::getLatestDialog);
        settle(reader);
        assertEquals(200101, reader.getCurrentArticleId());
        assertEquals("<div>Garden fair</div>",
                shadowOf((WebView) ad.findViewById(R.id.web_view_interstitial)).getLastLoadDataWithBaseURL().data);
        // Exactly one shown dialog proves that the ad was not shown a second time while the reader
        // settled.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Opens the article issue from its start page cell. It then runs the looper for a second so
     * the first article can load.
     */
    private static ArticleReaderActivity openArticleIssue() throws Exception {
        Intent intent = openFromStartPage("The Daily Harbour 2024-04-30");
        ArticleReaderActivity reader = Robolectric.buildActivity(ArticleReaderActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return reader;
    }

    /** Taps the issue's cell on the start page; the intent of the screen the app starts for it. */
    private static Intent openFromStartPage(String issueName) throws Exception {
        // The server is started before the start page, because the start page fetches its content
        // when it is set up.
        LocalContentServer.start();
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        // When the name is not found, each carousel is moved on by one screen and the search
        // repeats on the next poll. A RecyclerView only creates views for the cells it shows.
        // onScreen is false, so any cell that is laid out counts.
        View cell = await(() -> {
            TextView found = find(start.getWindow().getDecorView(), issueName, false);
            if (found == null) {
                scrollLists(start.getWindow().getDecorView());
            }
            return found;
        });
        // The text itself usually has no click listener, so the loop climbs to the nearest parent
        // that has one: the cell.
        while (!cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        return await(() -> shadowOf(start).getNextStartedActivity());
    }

    /** Moves each list that scrolls sideways (the carousels) on by one screen. */
    private static void scrollLists(View view) {
        // Only views whose class is exactly RecyclerView are scrolled, by their own width.
        // Subclasses are skipped, and the children of a scrolled list are not searched.
        if (view.getClass() == RecyclerView.class) {
            view.scrollBy(view.getWidth(), 0);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Tries up to 200 times, 50 ms apart, which is about ten seconds. The main looper runs before
     * each check, so results posted from background threads reach the views. A check that returns
     * a boolean must turn false into null to keep waiting.
     */
    private static <T> T await(Supplier<T> value) {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            T t = value.get();
            if (t != null) {
                return t;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** A view showing the text; with onScreen, one within the screen, of some height. */
    private static TextView find(View view, String text, boolean onScreen) {
        // A view that is not VISIBLE ends the search of its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        Rect rect = new Rect();
        // contentEquals compares the text whatever the CharSequence type of getText is. With
        // onScreen, a view that is clipped away or has zero visible height does not match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                && (!onScreen || view.getGlobalVisibleRect(rect) && rect.height() > 0)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean onScreen(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text, true) != null;
    }

    private static void clickText(Activity activity, String text) {
        TextView view = find(activity.getWindow().getDecorView(), text, true);
        assertNotNull(text, view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The tap goes to the centre of the text view, so it reaches whatever handles touches at
        // that point.
        tap(activity, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /**
     * Down and up at the same point, 50 ms apart, with no move between them, so it counts as a
     * tap. The looper then runs so that the click handlers the views post are carried out.
     */
    private static void tap(Activity activity, float x, float y) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** A finger drawn from right to left across the pager. */
    private static void swipe(Activity activity) {
        View pager = activity.findViewById(R.id.view_pager);
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        float y = at[1] + pager.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + pager.getWidth() * 0.9f, y, 0));
        for (int i = 1; i <= 8; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE,
                    at[0] + pager.getWidth() * (0.9f - i * 0.1f), y, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 180, MotionEvent.ACTION_UP, at[0] + pager.getWidth() * 0.1f, y, 0));
        // The pager is left to finish its scroll before the caller reads the current article.
        settle(activity);
    }

    /** The replica reader of the issue under that name on the start page, with its spread shown. */
    private static ReplicaActivity openReplica(String name) throws Exception {
        ReplicaActivity replica = (ReplicaActivity) Robolectric.buildActivity(ReplicaActivity.class,
                openFromStartPage(name)).setup().get();
        // The Next button turning visible is the sign that the replica is ready. A false result
        // becomes null so that await keeps polling.
        await(() -> replica.findViewById(R.id.icReplicaNext).getVisibility() == View.VISIBLE ? true : null);
        return replica;
    }

    /** A tap across the middle of the pager, at that fraction of its height. */
    private static void tapPage(Activity activity, float fromTop) {
        View page = activity.findViewById(R.id.view_pager);
        int[] at = new int[2];
        page.getLocationInWindow(at);
        tap(activity, at[0] + page.getWidth() / 2f, at[1] + page.getHeight() * fromTop);
    }

    /** Lets a second pass, drawing frames as a screen would, so pagers finish scrolling. */
    private static void settle(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Twenty rounds of 50 ms make one second. Each round draws the whole tree, so views that
        // move their scroll on while being drawn, as pagers do, keep advancing.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            root.draw(canvas);
        }
    }
}
