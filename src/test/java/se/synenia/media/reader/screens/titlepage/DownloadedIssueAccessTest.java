/*
 * Tests access to an issue that was downloaded while the reader was logged in and is clicked after
 * log-out, against the local content server. The test logs in through the repository, downloads
 * issue 1003 of title 1, logs out and opens the title page for title 1. With the server up, a
 * click on the issue's cell must show the purchase dialog and start no activity; with the server
 * stopped, the same click must start ReplicaActivity. The await and issueCell helpers are
 * package-visible and shared with TitlePageTest. The finally blocks restart the server and delete
 * the download whether or not the assertions hold.
 */
package se.synenia.media.reader.screens.titlepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.api.LocalContentServer;
import se.synenia.media.reader.issuemanager.IssueManager;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.replica.ReplicaActivity;
import se.synenia.media.reader.usermanager.UserManager;
import se.synenia.media.reader.utils.RepositoryFactory;

/**
 * A paid issue downloaded while entitled, clicked on its title page after log-out.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadedIssueAccessTest {

    /**
     * Polls up to 300 times, about 15 seconds of sleep, running what background work has posted to
     * the main looper on each pass, since the condition often depends on that work.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // One last idle and check, so a condition met during the final pass still counts;
        // otherwise the test fails with "timed out".
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The clickable cell of the issue the title page lists under that name, or null. */
    static View issueCell(ViewGroup list, String name) {
        // Only the rows currently attached as children are searched, so a row not yet laid out is
        // not found and await keeps polling on the null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.issue_name);
            // Children with no issue_name view are skipped.
            if (text != null && name.contentEquals(text.getText())) {
                return list.getChildAt(i).findViewById(R.id.archive_cell_inner_holder);
            }
        }
        return null;
    }

    @Test
    public void aDownloadedPaidIssueIsDeniedAfterLogOutAndOpensWhileTheServerIsDown() throws Exception {
        LocalContentServer.start();
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        // The test goes on only once the start page holds its configuration.
        await(() -> start.getPersistentData().getAppConfig() != null);
        IssueIdentifier issue = new IssueIdentifier(1, "1003");
        assertTrue(RepositoryFactory.INSTANCE.obtainRepo().authenticate("anna@example.com", "anna-pass", true).indicatesSuccess());
        AtomicReference<String> downloaded = new AtomicReference<>();
        // Only onDownloaded sets the flag, so a denial or failure leaves it null and the await
        // below times out.
        PrenlyIssueManager.getInstance().downloadIssue(issue, new IssueManager.DownloadIssueCallback() {
            @Override public void onDownloadStarted() {}
            @Override public void onDownloadProgress(int progressPercent) {}
            @Override public void onDownloaded(IssueIdentifier[] issueIdentifiers) {
                downloaded.set("downloaded");
            }
            @Override public void onAccessDenied() {}
            @Override public void onFail(Throwable e) {}
        });
        await(() -> downloaded.get() != null);
        // From here on the issue is on the device but the reader is logged out.
        new UserManager().logoutRemotely(false);
        try {
            // As the titles overview opens a title.
            Intent intent = new Intent(start, TitlePageActivity.class).putExtra(TitlePageActivity.ARG_TITLE_PAGE, 1);
            TitlePageActivity page = Robolectric.buildActivity(TitlePageActivity.class, intent).setup().get();
            ViewGroup list = page.findViewById(R.id.titleList);
            await(() -> issueCell(list, "The Daily Harbour 2024-05-03") != null);

            issueCell(list, "The Daily Harbour 2024-05-03").performClick();
            // The refusal shows up as the PurchaseModalDialog fragment.
            await(() -> page.getSupportFragmentManager().findFragmentByTag("PurchaseModalDialog") != null);
            // No activity was started, so the reader did not open the refused issue.
            assertNull(shadowOf(page).getNextStartedActivity());
            ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("PurchaseModalDialog")).dismiss();

            // With the server out of reach, the download is what the reader has: it opens.
            LocalContentServer.stop();
            // The finally restarts the server even when the click or assertion fails.
            try {
                issueCell(list, "The Daily Harbour 2024-05-03").performClick();
                AtomicReference<Intent> started = new AtomicReference<>();
                await(() -> {
                    // getNextStartedActivity removes the intent it returns, so compareAndSet keeps
                    // the first non-null one rather than losing it to a later poll that returns
                    // null.
                    started.compareAndSet(null, shadowOf(page).getNextStartedActivity());
                    return started.get() != null;
                });
                assertEquals(ReplicaActivity.class.getName(), started.get().getComponent().getClassName());
            } finally {
                LocalContentServer.start();
            }
        } finally {
            // Removes the download whether or not the test passed, then runs what is posted to the
            // main thread.
            PrenlyIssueManager.getInstance().deleteDownloadedIssue(issue);
            ShadowLooper.idleMainLooper();
        }
    }
}
