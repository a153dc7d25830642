/*
 * Runs an archive search from the start page that finds a word on a replica page, then follows the
 * hit into the replica reader. The hit's intent starts ReplicaActivity, which should open at
 * spread 1 with a visible box around the word. A double tap on the zoom view must then hide that
 * box. The await helper polls a callable while advancing the main looper's clock, because tabs,
 * search hits, the pager adapter and the box all appear asynchronously.
 */
package se.synenia.media.reader.replica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.api.LocalContentServer;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter;
import se.synenia.media.reader.widget.ZoomView;

/**
 * A search in the archive for a word on a replica page: the hit opens the replica reader at its
 * spread with the word's box, which hides while the page is zoomed in.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplicaSearchTest {

    @After
    public void deleteIssue() {
        // Opening the hit leaves issue 1001 of title 1 downloaded; deleting it keeps later tests
        // from finding it already on disk.
        PrenlyIssueManager.getInstance().deleteDownloadedIssue(new IssueIdentifier(1, "1001"));
    }

    private static <T> T await(Callable<T> found) throws Exception {
        for (int i = 0; i < 200; i++) {
            T value = found.call();
            // Treats both null and Boolean.FALSE as not yet, so the same helper can wait for views
            // and for boolean conditions.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            // idleFor advances the looper's clock by 50 ms as well as running due tasks, so
            // delayed posts get their turn; 200 rounds give roughly 10 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void replicaHitOpensItsSpreadWithTheWordBox() throws Exception {
        LocalContentServer.start();
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        BottomNavigationView tabs = start.findViewById(R.id.tab_bar);
        // Menu items may not exist right after setup, so the lookup repeats until the item titled
        // with the archive string appears.
        MenuItem archive = await(() -> {
            for (int i = 0; i < tabs.getMenu().size(); i++) {
                if (tabs.getMenu().getItem(i).getTitle().toString().equals(start.getString(R.string.archive))) {
                    return tabs.getMenu().getItem(i);
                }
            }
            return null;
        });
        tabs.setSelectedItemId(archive.getItemId());
        EditText search = await(() -> start.findViewById(R.id.searchView));
        search.setText("market");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Holds the search hits after the search action runs.
        RecyclerView list = start.findViewById(R.id.content_layout);
        View hit = await(() -> {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                if (list.getAdapter().getItemViewType(i) == PublicationPreviewAdapter.VIEW_TYPE_REPLICA) {
                    // Scrolling alone does not bind the row; findViewHolderForAdapterPosition
                    // returns null until a layout pass, so the await retries.
                    list.scrollToPosition(i);
                    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                    return holder == null ? null : holder.itemView.findViewById(R.id.archive_cell_inner_holder);
                }
            }
            return null;
        });
        hit.performClick();
        // The click starts the reader through an intent, which the shadow records instead of
        // launching.
        Intent intent = await(() -> shadowOf(start).getNextStartedActivity());

        // The reader is built by hand from the recorded intent.
        ReplicaActivity replica = Robolectric.buildActivity(ReplicaActivity.class, intent).setup().get();
        ViewPager pager = replica.findViewById(R.id.view_pager);
        // The pager's adapter is set asynchronously, so the box is looked for only once an adapter
        // exists.
        View wordBox = await(() -> pager.getAdapter() == null ? null : wordBox(pager));
        // The hit's page lies on spread 1, the second item, not the first.
        assertEquals(1, pager.getCurrentItem());
        await(() -> wordBox.getVisibility() == View.VISIBLE);
        assertNull("a title without ads shows none", ShadowDialog.getLatestDialog());

        // A double tap zooms in to 2x, past the threshold: the box fades out.
        View zoom = wordBox;
        // Walks up from the box to the enclosing ZoomView, which receives the touches.
        while (!(zoom instanceof ZoomView)) {
            zoom = (View) zoom.getParent();
        }
        long t = SystemClock.uptimeMillis();
        // A down, an up and a second down at the same point, 150 ms apart, make the double tap the
        // comment above describes.
        zoom.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        zoom.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        zoom.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, 50, 50, 0));
        await(() -> wordBox.getVisibility() == View.GONE);
    }

    /** The word box on the pager's current spread, or null. */
    private static View wordBox(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup spread = pager.getChildAt(i).findViewById(R.id.replica_spread_layout);
            for (int j = 0; j < spread.getChildCount(); j++) {
                View child = spread.getChildAt(j);
                if (child.getBackground() != null
                        && shadowOf(child.getBackground()).getCreatedFromResId() == R.drawable.search_box_background) {
                    return child;
                }
            }
        }
        return null;
    }
}
