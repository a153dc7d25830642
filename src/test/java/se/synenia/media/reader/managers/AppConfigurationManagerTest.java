/*
 * Checks that a configuration request emits two results in order: first the copy saved on the
 * device, then the server's answer. When the server cannot be reached, the second result is an
 * error and the saved copy stays in use. Before each test the local content server is started and
 * a known copy is saved, so both tests begin from the same stored state.
 */
package se.synenia.media.reader.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.synenia.domain.model.AppConfig;
import se.synenia.media.reader.api.LocalContentServer;
import se.synenia.media.reader.appconfigurationmanager.AppConfigurationManager;
import se.synenia.media.reader.job.fetchappconfiguration.AppConfigResult;
import se.synenia.media.reader.utils.StorageUtils;

/**
 * The configuration through the application's AppConfigurationManager: the stored one first, then
 * the server's; the stored one kept when the server cannot be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class AppConfigurationManagerTest {

    @Before
    public void storedConfigOfAnEarlierRun() throws Exception {
        // Saving here gives every test the same stored copy, whatever an earlier test left behind;
        // its name differs from the server's "Local Reader", so the two results can be told apart.
        LocalContentServer.start();
        AppConfig stored = new AppConfig();
        stored.appName = "Stored copy";
        StorageUtils.saveAppConfig(stored);
    }

    @Test
    public void storedConfigComesFirstThenTheServers() {
        AppConfigurationManager manager = AppConfigurationManager.getInstance();
        // toList().blockingGet() waits for the stream to complete, so the size of 2 holds only if
        // the stream ends after the online result.
        List<AppConfigResult> results = manager.requestAppConfiguration(true).toList().blockingGet();

        assertEquals(2, results.size());
        assertFalse(results.get(0).fetchedOnline);
        assertEquals("Stored copy", results.get(0).appConfig.appName);
        assertTrue(results.get(1).fetchedOnline);
        assertEquals("Local Reader", results.get(1).appConfig.appName);
        // The configuration stream and the favourites flag both follow the online result, not the
        // stored copy.
        assertEquals("Local Reader", manager.observeAppConfiguration.blockingFirst().appName);
        assertTrue(manager.favoritesEnabledStream.blockingFirst());
        // The server's configuration is stored: the next request starts from it.
        assertEquals("Local Reader", manager.fetchOffline().appName);
    }

    @Test
    public void storedConfigIsKeptWhenTheServerIsDown() throws Exception {
        // Stopping the server makes the online request fail; the finally block starts it again so
        // later tests find it running.
        LocalContentServer.stop();
        try {
            AppConfigurationManager manager = AppConfigurationManager.getInstance();
            List<AppConfigResult> results = manager.requestAppConfiguration(true).toList().blockingGet();

            assertEquals(2, results.size());
            assertEquals("Stored copy", results.get(0).appConfig.appName);
            assertTrue(results.get(1).fetchedOnline);
            // The failed attempt still arrives as a second result, marked as fetched online and as
            // an error, and it replaces neither the stream's value nor the stored copy.
            assertTrue(results.get(1).isError());
            assertEquals("Stored copy", manager.observeAppConfiguration.blockingFirst().appName);
            assertEquals("Stored copy", manager.fetchOffline().appName);
        } finally {
            LocalContentServer.start();
        }
    }
}
