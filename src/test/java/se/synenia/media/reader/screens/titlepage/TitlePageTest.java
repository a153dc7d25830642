/*
 * Tests the title page of title 1 against the local content server, reusing await and issueCell
 * from DownloadedIssueAccessTest. One test starts the page with the server stopped, expects its
 * retry text, restarts the server and clicks through that text and then the list's own retry
 * button until the issue row appears. Another checks that a 320dp-wide screen lays the issues out
 * in a two-column grid. The last builds a TitlePageViewModel directly with a fake store, posts a
 * download click for issue 1003 and compares the first side effect: a snackbar when the store
 * reports a purchase, a purchase dialog when it reports none.
 */
package se.synenia.media.reader.screens.titlepage;

import static org.junit.Assert.assertEquals;
import static se.synenia.media.reader.screens.titlepage.DownloadedIssueAccessTest.await;
import static se.synenia.media.reader.screens.titlepage.DownloadedIssueAccessTest.issueCell;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.orbitmvi.orbit.viewmodel.ViewModelExtensionsKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.api.LocalContentServer;
import se.synenia.media.reader.appconfigurationmanager.AppConfigurationManager;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewBrowsableItem;
import se.synenia.media.reader.titlemanager.TitleManagerImpl;
import se.synenia.media.reader.usermanager.UserManager;
import se.synenia.media.reader.utils.billing.PurchaseQueryListener;

/**
 * The title page of The Daily Harbour: its issue list after a failed start, and the purchase
 * offer for a refused issue as the store's purchases decide it.
 */
@RunWith(RobolectricTestRunner.class)
public class TitlePageTest {

    /**
     * Delivers what the pages' background work still posts (a delivery dropped at the end of a
     * test stops the event bus for later ones).
     */
    @After
    public void deliverWhatIsPosted() throws InterruptedException {
        // Ten passes of idling with 50 ms sleeps give background threads time to post and have
        // those posts run before the test ends.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    @Test
    public void afterAStartWithoutServerTheListsRetryRowBringsTheIssues() throws Exception {
        // The server is up while the start page loads its configuration; the start activity is
        // also the context for the title page intent.
        LocalContentServer.start();
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        await(() -> start.getPersistentData().getAppConfig() != null);
        Intent intent = new Intent(start, TitlePageActivity.class).putExtra(TitlePageActivity.ARG_TITLE_PAGE, 1);
        // The server stops only after the configuration is loaded, so only the title page's own
        // loading fails.
        LocalContentServer.stop();
        TitlePageActivity page;
        try {
            page = Robolectric.buildActivity(TitlePageActivity.class, intent).setup().get();
            // isShown is true only when the view and all its ancestors are visible.
            await(() -> page.findViewById(R.id.retry_text).isShown());
        } finally {
            // Restarted in a finally so a timeout above still leaves the server running.
            LocalContentServer.start();
        }
        // Recovery takes two steps: the page-level retry text, then a retry button row inside the
        // list, which is what brings the issues.
        page.findViewById(R.id.retry_text).performClick();
        ViewGroup list = page.findViewById(R.id.titleList);
        // The null check is needed because the retry row may not be attached yet.
        await(() -> list.findViewById(R.id.retry_button) != null && list.findViewById(R.id.retry_button).isShown());
        list.findViewById(R.id.retry_button).performClick();
        await(() -> issueCell(list, "The Daily Harbour 2024-05-03") != null);
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp")
    public void aNarrowPhoneShowsTheIssuesInTwoColumns() throws Exception {
        LocalContentServer.start();
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        await(() -> start.getPersistentData().getAppConfig() != null);
        TitlePageActivity page = Robolectric.buildActivity(TitlePageActivity.class,
                new Intent(start, TitlePageActivity.class).putExtra(TitlePageActivity.ARG_TITLE_PAGE, 1)).setup().get();
        RecyclerView list = page.findViewById(R.id.titleList);
        await(() -> issueCell(list, "The Daily Harbour 2024-05-03") != null);
        // The cast relies on the list using a GridLayoutManager; a 320dp-wide screen should get 2
        // spans.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    }

    /** A store that answers later, on the main thread, with these purchases. */
    private static TitlePageViewModel.BillingManagerDelegate store(List<Purchase> purchases) {
        // The fake store is never busy with a purchase and answers queryPurchases by posting to
        // the main looper, so the answer arrives only when await idles that looper, after the call
        // has returned.
        return new TitlePageViewModel.BillingManagerDelegate() {
            @Override public boolean isPurchaseInProgress() {
                return false;
            }

            @Override public void queryPurchases(PurchaseQueryListener listener) {
                // The same list is handed back on every query.
                new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesQueried(purchases));
            }
        };
    }

    /** What the title page's view model posts when the paid issue 1003 is refused to a logged-out reader. */
    private static TitlePageSideEffect offerForARefusedIssue(StartPageActivity start, List<Purchase> purchases)
            throws Exception {
        // The view model is built here rather than taken from a page, with title id 1, the shared
        // managers and only the store replaced.
        TitlePageViewModel viewModel = new TitlePageViewModel(start.getApplication(), 1, store(purchases),
                TitleManagerImpl.getInstance(), PrenlyIssueManager.getInstance(),
                AppConfigurationManager.getInstance(), new UserManager());
        // CopyOnWriteArrayList lets await read the list while the callback appends to it.
        List<TitlePageSideEffect> effects = new CopyOnWriteArrayList<>();
        ViewModelExtensionsKt.observe(viewModel, start, null, effect -> {
            effects.add(effect);
            return Unit.INSTANCE;
        });
        // A download click on issue 1003; this test never logs in, so the reader is logged out.
        viewModel.postAction(new TitlePageViewAction.DownloadClickAction(new PublicationPreviewBrowsableItem(
                new IssueIdentifier(1, "1003"), null, "The Daily Harbour 2024-05-03")));
        await(() -> !effects.isEmpty());
        // Only the first side effect is returned and compared.
        return effects.get(0);
    }

    @Test
    public void aRefusedIssueGivesASubscriberTheSnackbarAndOthersThePurchaseDialog() throws Exception {
        LocalContentServer.start();
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        await(() -> start.getPersistentData().getAppConfig() != null);
        // A purchase of product "daily_month" whose purchaseState 1 is the billing library's
        // purchased state; the signature is left empty.
        Purchase subscription = new Purchase("{\"productIds\":[\"daily_month\"],\"purchaseState\":1}", "");
        // The snackbar effect is a single instance and is compared by equality.
        assertEquals(TitlePageSideEffect.DisplayPurchaseSnackBar.INSTANCE,
                offerForARefusedIssue(start, Collections.singletonList(subscription)));
        // With no purchases the dialog effect is compared by class only, so what it carries is not
        // checked.
        assertEquals(TitlePageSideEffect.DisplayPurchaseDialog.class,
                offerForARefusedIssue(start, Collections.emptyList()).getClass());
    }
}
