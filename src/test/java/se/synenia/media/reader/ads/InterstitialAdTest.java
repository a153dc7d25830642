/*
 * Starts LocalContentServer and StartPageActivity, then has IssueDownloadService open issue 2001
 * of title 2. When the issue is ready, the callback hands it to ReplicaNavigationHelper, which
 * starts ReplicaActivity from the start page. The test builds that activity from the captured
 * intent and turns to the next page. It then checks the ad dialog's content, its size and its
 * close button, and that turning back and forward again brings up no new dialog. deleteIssue
 * removes the issue after the test.
 */
package se.synenia.media.reader.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.api.LocalContentServer;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.replica.ReplicaActivity;
import se.synenia.media.reader.replica.ReplicaNavigationHelper;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;

/**
 * A title with interstitial ads (Weekend Magazine: one ad on page 2, one for part 1, which the
 * article reader shows): the replica reader shows the page's ad once, when page 2 comes up, its
 * page filling the dialog, and its close button dismisses it.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {

    private static final IssueIdentifier ISSUE = new IssueIdentifier(2, "2001");

    @After
    public void deleteIssue() {
        PrenlyIssueManager.getInstance().deleteDownloadedIssue(ISSUE);
    }

    /**
     * Calls first, then advances 50 ms of main-looper time and sleeps 50 ms, for 200 rounds, about
     * 10 s in all. It accepts the first value that is neither null nor Boolean.FALSE, so it serves
     * both for lookups that return an object and for boolean checks.
     */
    private static <T> T await(Callable<T> found) throws Exception {
        for (int i = 0; i < 200; i++) {
            T value = found.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void adShowsOnceOnItsPage() throws Exception {
        LocalContentServer.start();
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        // Only onIssueReady acts; the test waits on the started intent, so the other callbacks are
        // left empty.
        IssueDownloadService.forIssue(ISSUE).with(new IssueDownloadService.Callback() {
            @Override public void onDownloadStarted() {}
            @Override public void hideProgressBar() {}
            @Override public void onDownloaded(IssueIdentifier[] issueIdentifiers) {}
            @Override public void onDownloadProgress(long downloaded, long total) {}
            @Override public void onFail(Throwable error) {}
            @Override public void onAccessDenied() {}

            @Override
            public void onIssueReady(IssueIdentifier context, Issue issue, int partId, int articleId, int pageN) {
                // The part, article and page that the callback received are not passed on; -1 goes
                // in each of their places.
                ReplicaNavigationHelper.INSTANCE.openIssue(context, issue, -1, -1, -1, start);
            }
        }).open();
        Intent intent = await(() -> shadowOf(start).getNextStartedActivity());
        ReplicaActivity replica = Robolectric.buildActivity(ReplicaActivity.class, intent).setup().get();
        await(() -> replica.findViewById(R.id.icReplicaNext).isShown());
        // Two more seconds of main-looper time with still no dialog show that the first page has
        // no ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(null, ShadowDialog.getLatestDialog());

        replica.findViewById(R.id.nextPageView).performClick();
        Dialog ad = await(ShadowDialog::getLatestDialog);
        assertTrue(ad.isShowing());
        WebView web = ad.findViewById(R.id.web_view_interstitial);
        // The ad's HTML is loaded as data with a base URL, so the shadow's record of that call
        // holds the server's markup.
        assertEquals("<div>Spring sale</div>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        // The ad's page fills the dialog under its bar (measured: Robolectric's WebView keeps no
        // frame); a tap on the close button closes it.
        shadowOf(Looper.getMainLooper()).idle();
        // The size is measured after idling the looper, since the shadow WebView keeps no frame of
        // its own.
        assertTrue(web.getMeasuredWidth() > 0 && web.getMeasuredHeight() > 0);
        View close = ad.findViewById(R.id.close_button);
        int[] at = new int[2];
        close.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        float x = at[0] + close.getWidth() / 2f, y = at[1] + close.getHeight() / 2f;
        // Sends a down and then an up 50 ms later through the dialog's own dispatch, aimed at the
        // close button's centre.
        ad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ad.isShowing());

        replica.findViewById(R.id.prevPageView).performClick();
        replica.findViewById(R.id.nextPageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After turning away and back, the latest dialog is still the same closed one, so no
        // second ad was shown for page 2.
        assertEquals(ad, ShadowDialog.getLatestDialog());
    }
}
