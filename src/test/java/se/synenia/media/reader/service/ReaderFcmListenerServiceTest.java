/*
 * Each test starts the local content server and waits for the app configuration before it creates
 * the service. It then calls the service as Firebase would and polls until the server or
 * WorkManager shows the result. tearDown removes the push registration and issue 2001 and waits
 * until the server no longer lists the device, so the next test starts without them. The await
 * helper idles the main looper between checks, because main-thread work runs only when the looper
 * is idled.
 */
package se.synenia.media.reader.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.api.LocalContentServer;
import se.synenia.media.reader.appconfigurationmanager.AppConfigurationManager;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.net.authenticator.RegisterNotificationHelper;

/**
 * The push service as Firebase calls it: a new token reaches the server's push registration, and
 * a silent push downloads its issue through WorkManager (a paid issue is refused by the server).
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderFcmListenerServiceTest {

    /**
     * A new service is built in setUp for every test, after the configuration is loaded.
     */
    private ReaderFcmListenerService service;

    @Before
    public void setUp() throws Exception {
        LocalContentServer.start();
        // blockingLast blocks until the configuration request emits its last value, so the service
        // is created with the configuration already in place.
        AppConfigurationManager.getInstance().requestAppConfiguration(true).blockingLast();
        service = Robolectric.buildService(ReaderFcmListenerService.class).create().get();
    }

    @After
    public void tearDown() throws Exception {
        // The server is only asked to drop the registration here; the await below confirms that it
        // did.
        RegisterNotificationHelper.unRegisterNotification();
        PrenlyIssueManager.getInstance().deleteDownloadedIssue(new IssueIdentifier(2, "2001"));
        await(() -> !LocalContentServer.server().isPushRegistered(SyneniaReaderApplication.getDeviceUuidString()));
    }

    /**
     * Checks up to 300 times with a 50 ms pause, about 15 seconds in all. The final assert calls
     * the condition once more, so a condition that becomes true on the last pass still passes.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.call());
    }

    @Test
    public void newTokenRegistersThePush() throws Exception {
        // Only the server's record for this device's UUID is checked, so the token text itself
        // does not matter.
        service.onNewToken("token-15");
        await(() -> LocalContentServer.server().isPushRegistered(SyneniaReaderApplication.getDeviceUuidString()));
    }

    @Test
    public void silentPushDownloadsAFreeIssueAndNotAPaidOne() throws Exception {
        // A device on Wi-Fi with a charged battery, as the download work requires.
        shadowOf(service.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A sticky broadcast stays available to a receiver registered later. A level of 100 on a
        // scale of 100 reports a full battery.
        service.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 100).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // Both pushes are for title 2: issue 2001 is free and issue 2002 is paid, as the class
        // comment describes.
        for (String issueId : List.of("2001", "2002")) {
            service.onMessageReceived(new RemoteMessage.Builder("reader@fcm").addData("silent_push", "1")
                    .addData("title_id", "2").addData("issue_id", issueId).build());
        }
        WorkManager workManager = WorkManager.getInstance(service);
        // Each download is unique work named by its issue id, so the two pushes are tracked
        // separately.
        await(() -> state(workManager, "2001").isFinished() && state(workManager, "2002").isFinished());
        assertEquals(WorkInfo.State.SUCCEEDED, state(workManager, "2001"));
        assertEquals(WorkInfo.State.FAILED, state(workManager, "2002"));
        // Success of the work is not enough on its own; the issue must also be listed in the
        // downloaded-issue cache.
        assertTrue(IssueInfoCache.getDownloadedIssues().stream().anyMatch(i -> i.getIdentifier().equals(new IssueIdentifier(2, "2001"))));
    }

    private static WorkInfo.State state(WorkManager workManager, String issueId) throws Exception {
        // get() blocks on the future. If no work exists under that name, get(0) throws, and the
        // exception ends the await with an error instead of a timeout.
        return workManager.getWorkInfosForUniqueWork(issueId).get().get(0).getState();
    }
}
