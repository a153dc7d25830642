package se.synenia.media.reader.screens.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import se.synenia.contentserver.ContentServer;
import se.synenia.domain.model.AppConfig;
import se.synenia.domain.model.Auth;
import se.synenia.domain.model.OAuth2AuthorizationCode;
import se.synenia.media.reader.Config;
import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.api.LocalContentServer;
import se.synenia.media.reader.dialog.LoginModalDialog;
import se.synenia.media.reader.net.authorization.AuthorityFactory;
import se.synenia.media.reader.screens.titlepage.TitlePageActivity;
import se.synenia.media.reader.usermanager.UserManager;

/**
 * Log-in and log-out from the Settings tab of the start page, as a user does them: the log-in
 * dialog and, with the OAuth2 authority configured, the browser sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsLoginTest {

    private StartPageActivity activity;

    @After
    public void logOut() {
        new UserManager().logoutRemotely(false);
        ShadowLooper.idleMainLooper();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Opens the Settings tab. */
    private void openSettings() throws Exception {
        LocalContentServer.start();
        activity = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        BottomNavigationView tabs = activity.findViewById(R.id.tab_bar);
        // The start page has its configuration, as when a user reaches the tab bar.
        await(() -> tabs.getMenu().size() > 0 && activity.getPersistentData().getAppConfig() != null);
        tabs.findViewById(tabs.getMenu().getItem(tabs.getMenu().size() - 1).getItemId()).performClick();
        await(() -> activity.findViewById(R.id.login_text) != null);
    }

    private View openLoginDialog() throws Exception {
        openSettings();
        activity.findViewById(R.id.login_button).performClick();
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentByTag(LoginModalDialog.getStaticDialogTag()).requireView();
    }

    @Test
    public void theLoginDialogSaysWhichFieldIsEmpty() throws Exception {
        View dialog = openLoginDialog();
        ((EditText) dialog.findViewById(R.id.username_input)).setText("anna@example.com");
        dialog.findViewById(R.id.login_button).performClick();
        TextView passwordError = dialog.findViewById(R.id.password_error_label);
        assertEquals(View.VISIBLE, passwordError.getVisibility());
        assertEquals("Fill in this field.", passwordError.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.username_error_label).getVisibility());
        assertFalse(new UserManager().isLoggedIn());
    }

    @Test
    public void settingsShowsTheUserAfterALoginAndLogsOut() throws Exception {
        View dialog = openLoginDialog();
        ((EditText) dialog.findViewById(R.id.username_input)).setText("anna@example.com");
        ((EditText) dialog.findViewById(R.id.password_input)).setText("anna-pass");
        dialog.findViewById(R.id.login_button).performClick();
        TextView label = activity.findViewById(R.id.login_text);
        TextView userName = activity.findViewById(R.id.user_name_text);
        await(() -> "Anna".contentEquals(userName.getText()) && "Log out".contentEquals(label.getText()));

        activity.findViewById(R.id.login_button).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        await(() -> "Log in".contentEquals(label.getText()));
        assertFalse(new UserManager().isLoggedIn());
        assertEquals("", userName.getText().toString());
    }

    /**
     * With the OAuth2 authority configured, log-in opens the browser on the server's authorize
     * page; its redirect comes back to the title page, which refuses a forged state and logs in
     * with the genuine one.
     */
    @Test
    public void theOAuthCodeRedirectLogsInAndAForgedStateIsRefused() throws Exception {
        ComponentName browser = new ComponentName("com.example.browser", "Browser");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        packages.addIntentFilterForActivity(browser, web);
        packages.addServiceIfNotPresent(browser);
        packages.addIntentFilterForService(browser, new IntentFilter("android.support.customtabs.action.CustomTabsService"));
        openSettings();
        AppConfig config = SyneniaReaderApplication.getAppConfig();
        Auth configured = config.auth;
        config.auth = new OAuth2AuthorizationCode(true, true, new OAuth2AuthorizationCode.Config(Config.baseUrl + "/logout",
                new OAuth2AuthorizationCode.Oauth2(Config.baseUrl + ContentServer.AUTHORIZE + "?client_id={{OAUTH_CLIENT_ID}}"
                        + "&redirect_uri={{OAUTH_REDIRECT_URI}}&scope={{OAUTH_SCOPE}}&state={{OAUTH_STATE}}", "reader", "profile")));
        AuthorityFactory.updateAuthorityFromConfig(config);
        try {
            activity.findViewById(R.id.login_button).performClick();
            String authorize = shadowOf(activity).getNextStartedActivity().getDataString();
            // The browser: the user signs in on the authorize page, which redirects.
            HttpURLConnection page = (HttpURLConnection) new URL(authorize + "&username=anna%40example.com&password=anna-pass").openConnection();
            page.setInstanceFollowRedirects(false);
            assertEquals(302, page.getResponseCode());
            String redirect = page.getHeaderField("Location");
            Intent forged = new Intent(Intent.ACTION_VIEW, Uri.parse(redirect.replaceFirst("state=[^&]*", "state=forged")));
            assertEquals(TitlePageActivity.class.getName(),
                    activity.getPackageManager().resolveActivity(forged, 0).activityInfo.name);

            ActivityController<TitlePageActivity> titlePage = Robolectric.buildActivity(TitlePageActivity.class, forged).setup();
            await(() -> snackbar(titlePage.get()) != null);
            assertEquals("Logging in failed. Please try again.", snackbar(titlePage.get()).toString());
            assertFalse(new UserManager().isLoggedIn());

            titlePage.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(redirect)));
            await(() -> new UserManager().isLoggedIn());
        } finally {
            config.auth = configured;
            AuthorityFactory.updateAuthorityFromConfig(config);
        }
    }

    private static CharSequence snackbar(Activity activity) {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text != null ? text.getText() : null;
    }
}
