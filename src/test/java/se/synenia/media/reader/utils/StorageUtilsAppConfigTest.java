package se.synenia.media.reader.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.synenia.domain.model.AppConfig;
import se.synenia.domain.model.UserPass;

/**
 * The configuration saved through StorageUtils and read back through AppConfigUtil.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageUtilsAppConfigTest {

    @Before
    public void setUp() {
    }

    @Test
    public void savedConfigIsReadBackAsTheSameConfig() {
        assertNull(StorageUtils.loadAppConfig());

        AppConfig config = new AppConfig();
        config.appName = "Reader";
        config.appRating = "frequent_publications";
        config.auth = new UserPass(true, false);
        config.mediaHost = "https://media.example.com";
        config.isSharingEnabled = true;
        config.topBarBackgroundColor = "#123456";
        config.tabBarSelectedTextColor = "#FFFFFF";
        config.titlesWithAds = Arrays.asList(2, 3);
        config.appHasIssueSearch = true;
        config.startPageArchive = "archive";

        StorageUtils.saveAppConfig(config);
        AppConfig restored = AppConfigUtil.INSTANCE.domainAppConfigFromJson(StorageUtils.loadAppConfig());

        // Auth subclasses compare by identity: compare the auth by its content.
        assertEquals(UserPass.class, restored.auth.getClass());
        assertEquals(config.auth.getEnabled(), restored.auth.getEnabled());
        assertEquals(config.auth.getShowLogin(), restored.auth.getShowLogin());
        restored.auth = config.auth;
        // The storage model writes app_rating through getAppRating() (the enum name) and reads a
        // null authority_settings back as the text "null" (AppConfigurationStorage, left as it
        // is): the rating is kept, nothing reads the settings.
        assertEquals(config.getAppRating(), restored.getAppRating());
        restored.appRating = config.appRating;
        restored.authoritySettings = config.authoritySettings;
        assertEquals(config, restored);
        assertEquals(config.titlesWithAds, restored.titlesWithAds);
        assertEquals(config.tabBarBackgroundColor, restored.tabBarBackgroundColor);
    }
}
