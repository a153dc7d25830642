/*
 * Base for login providers: subclasses implement the login, logout, redirect and activity-result
 * hooks, and call loginSuccess or logoutSuccess to hand the outcome to the shared UserManager.
 */
package se.synenia.media.reader.net.authorization;

import android.content.Intent;

import se.synenia.media.reader.usermanager.UserManager;

public abstract class AuthorityBase {

    public final UserManager userManager;

    /**
     * The authUrl argument is ignored; only the user manager is kept.
     */
    @Deprecated
    public AuthorityBase(String authUrl, UserManager userManager) {
        this(userManager);
    }

    public AuthorityBase(UserManager userManager) {
        this.userManager = userManager;
    }

    public final void login() {
        login(() -> {});
    }

    public abstract void login(Runnable onSuccess);

    public abstract void logout();

    public abstract void handleCodeFromRedirect(String redirectUrl, String code);

    public abstract void handleLogoutSuccessFromRedirect(String redirectUrl);

    public abstract void onResult(int requestCode, int resultCode, Intent data);

    /**
     * The caller's callback runs before the user manager handles the login, so it still sees the
     * state from before handleLoginSuccess.
     */
    public void loginSuccess(Runnable onSuccess) {
        onSuccess.run();
        userManager.handleLoginSuccess();
    }

    public void logoutSuccess() {
        userManager.logoutRemotely(true);
    }
}
