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

    /** With the OAuth2 authority: the configuration and its own authority, the browser's cookie and the sign-in page. */
    private AppConfig config;
    private Auth configured;
    private String cookie = "";
    private String signInPage;

    /**
     * Logs out, then delivers the main-thread events that the log-in's background work still posts:
     * Robolectric drops what the main looper holds at the end of a test, and the event bus would
     * then wait for that delivery for good.
     */
    @After
    public void logOut() throws InterruptedException {
        new UserManager().logoutRemotely(false);
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        if (config != null) {
            config.auth = configured;
            AuthorityFactory.updateAuthorityFromConfig(config);
        }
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
     * With the OAuth2 authority configured (the server's sign-in and sign-out pages), Settings'
     * "Log in" opens the browser on the sign-in page, where the user signs in; returns its redirect.
     */
    private String signInWithOAuth() throws Exception {
        ComponentName browser = new ComponentName("com.example.browser", "Browser");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        packages.addIntentFilterForActivity(browser, web);
        packages.addServiceIfNotPresent(browser);
        packages.addIntentFilterForService(browser, new IntentFilter("android.support.customtabs.action.CustomTabsService"));
        openSettings();
        config = SyneniaReaderApplication.getAppConfig();
        configured = config.auth;
        config.auth = new OAuth2AuthorizationCode(true, true, new OAuth2AuthorizationCode.Config(Config.baseUrl + ContentServer.LOGOUT
                + "?client_id={{OAUTH_CLIENT_ID}}&redirect_uri={{OAUTH_LOGOUT_RETURN_URI}}&state={{OAUTH_STATE}}",
                new OAuth2AuthorizationCode.Oauth2(Config.baseUrl + ContentServer.AUTHORIZE + "?client_id={{OAUTH_CLIENT_ID}}"
                        + "&redirect_uri={{OAUTH_REDIRECT_URI}}&scope={{OAUTH_SCOPE}}&state={{OAUTH_STATE}}", "reader", "profile")));
        AuthorityFactory.updateAuthorityFromConfig(config);
        activity.findViewById(R.id.login_button).performClick();
        signInPage = shadowOf(activity).getNextStartedActivity().getDataString();
        HttpURLConnection page = browse(signInPage + "&username=anna%40example.com&password=anna-pass");
        assertEquals(302, page.getResponseCode());
        return page.getHeaderField("Location");
    }

    /** The browser opens a page, with the cookie the sign-in page gave. */
    private HttpURLConnection browse(String url) throws Exception {
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        page.setInstanceFollowRedirects(false);
        page.setRequestProperty("Cookie", cookie);
        if (page.getHeaderField("Set-Cookie") != null) {
            cookie = page.getHeaderField("Set-Cookie").split(";")[0];
        }
        return page;
    }

    /** The browser hands a redirect to the app: the title page handles it and closes at once. */
    private void handOver(String redirect) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(redirect));
        assertEquals(TitlePageActivity.class.getName(), activity.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        ActivityController<TitlePageActivity> titlePage = Robolectric.buildActivity(TitlePageActivity.class, view).create();
        assertTrue(titlePage.get().isFinishing());
        titlePage.destroy();
    }

    /**
     * The sign-in page's redirect, which has no title, returns the user to Settings logged in; with
     * a forged state it is refused, and Settings says so.
     */
    @Test
    public void theOAuthRedirectReturnsToSettingsLoggedInAndAForgedStateIsRefused() throws Exception {
        String redirect = signInWithOAuth();
        handOver(redirect.replaceFirst("state=[^&]*", "state=forged"));
        await(() -> snackbar(activity) != null);
        assertEquals("Logging in failed. Please try again.", snackbar(activity).toString());
        assertFalse(new UserManager().isLoggedIn());

        handOver(redirect);
        TextView userName = activity.findViewById(R.id.user_name_text);
        await(() -> "Anna".contentEquals(userName.getText()));
        assertTrue(new UserManager().isLoggedIn());
    }

    /** "Log out" opens the server's sign-out page, which ends the session and returns to the app. */
    @Test
    public void theOAuthLogOutThroughTheServersPageEndsTheSession() throws Exception {
        handOver(signInWithOAuth());
        TextView label = activity.findViewById(R.id.login_text);
        await(() -> "Log out".contentEquals(label.getText()));
        activity.findViewById(R.id.login_button).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        HttpURLConnection page = browse(shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(302, page.getResponseCode());
        handOver(page.getHeaderField("Location"));
        assertFalse(new UserManager().isLoggedIn());
        await(() -> "Log in".contentEquals(label.getText()));
        // The sign-in page asks for the credentials again.
        assertEquals(401, browse(signInPage).getResponseCode());
    }

    private static CharSequence snackbar(Activity activity) {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text != null ? text.getText() : null;
    }
}
