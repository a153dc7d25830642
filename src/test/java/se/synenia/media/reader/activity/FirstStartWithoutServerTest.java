package se.synenia.media.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static se.synenia.media.reader.activity.StartPageJobsTest.await;
import static se.synenia.media.reader.activity.StartPageJobsTest.tabs;
import static se.synenia.media.reader.activity.StartPageJobsTest.texts;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import se.synenia.media.reader.R;
import se.synenia.media.reader.api.LocalContentServer;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.ActivityLifecycleIndependentDataCache;

/**
 * A first start while no content server answers, so that neither the application's start nor
 * StartPageActivity gets the titles or a configuration; then the server comes and the user taps
 * Retry.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstStartWithoutServerTest {

    /** Down before the application of each test starts (it starts before @Before). */
    @BeforeClass
    public static void stopServer() {
        LocalContentServer.stop();
    }

    private ActivityController<StartPageActivity> start;

    /**
     * Closes the app (its fragments leave the event bus), lets the start's background work end and
     * delivers what it posted (a delivery dropped at the end of a test stops the event bus for
     * later ones), then stops the server for the next start.
     */
    @After
    public void finishTheStart() throws Exception {
        if (start != null) start.pause().stop().destroy();
        Field field = Dispatch.class.getDeclaredField("background");
        field.setAccessible(true);
        ThreadPoolExecutor background = (ThreadPoolExecutor) field.get(null);
        for (int i = 0; i < 100 && background.getActiveCount() > 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        LocalContentServer.stop();
    }

    @AfterClass
    public static void startServer() throws Exception {
        LocalContentServer.start();
    }

    /** Nothing that an earlier test's start put in memory: no title, no configuration. */
    @Before
    public void forgetEarlierStarts() throws Exception {
        Field titleCache = TitleCache.class.getDeclaredField("instance");
        titleCache.setAccessible(true);
        titleCache.set(null, null);
        ActivityLifecycleIndependentDataCache.clear(StartPageActivity.class);
    }

    private static View retryView(StartPageActivity activity) throws InterruptedException {
        View noConfig = activity.findViewById(R.id.no_app_config_view);
        await(() -> noConfig.getVisibility() == View.VISIBLE && tabs(activity).contains("Settings"));
        return noConfig;
    }

    @Test
    public void theRetryViewCoversTheTabsAndBringsTheStartPageWithItsTitles() throws Exception {
        start = Robolectric.buildActivity(StartPageActivity.class).setup();
        StartPageActivity activity = start.get();
        View noConfig = retryView(activity);
        // The view covers the tabs: a tap where the Settings tab is, at the end of the tab bar, opens nothing.
        View tabBar = activity.findViewById(R.id.tab_bar);
        int[] at = new int[2];
        tabBar.getLocationInWindow(at);
        float x = at[0] + tabBar.getWidth() - 10, y = at[1] + tabBar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.<ViewPager2>findViewById(R.id.view_pager).getCurrentItem());

        LocalContentServer.start();
        noConfig.findViewById(R.id.retry_text).performClick();
        // The title group, the start page's third part, shows its carousels of the server's titles
        // (on the start page of the rebuilt tabs).
        await(() -> {
            ViewGroup content = activity.findViewById(R.id.content_layout);
            return noConfig.getVisibility() == View.GONE && tabs(activity).contains("Overview")
                    && content.getChildCount() > 2 && content.getChildAt(2).getHeight() > 0
                    && texts(content.getChildAt(2)).contains("Weekend Magazine");
        });
        assertEquals("Local Reader|Overview|Archive|My content|Settings|", tabs(activity));
    }

    @Test
    public void aSettingsLinkWaitsForTheConfigurationAndOpensSettingsAfterRetry() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://reader.example.com/settings"));
        start = Robolectric.buildActivity(StartPageActivity.class, link).setup();
        StartPageActivity activity = start.get();
        View noConfig = retryView(activity);
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());

        LocalContentServer.start();
        noConfig.findViewById(R.id.retry_text).performClick();
        BottomNavigationView tabBar = activity.findViewById(R.id.tab_bar);
        await(() -> noConfig.getVisibility() == View.GONE && tabs(activity).endsWith("Settings|")
                && pager.getCurrentItem() == tabBar.getMenu().getItem(tabBar.getMenu().size() - 1).getItemId());
        assertEquals(pager.getCurrentItem(), tabBar.getSelectedItemId());
    }
}
