/*
 * Authority for setups without sign-in: login runs the callback at once, while logout and the
 * redirect and result hooks do nothing.
 */
package se.synenia.media.reader.net.authorization;

import android.content.Intent;

import se.synenia.media.reader.usermanager.UserManager;

public class NoAuthority extends AuthorityBase {

    public NoAuthority() {
        super(new UserManager());
    }

    @Override
    public void handleCodeFromRedirect(String redirectUrl, String code) {
    }

    @Override
    public void handleLogoutSuccessFromRedirect(String redirectUrl) {
    }

    /**
     * Calls onSuccess directly rather than through loginSuccess, so UserManager.handleLoginSuccess
     * is not invoked.
     */
    @Override
    public void login(Runnable onSuccess) {
        onSuccess.run();
    }

    @Override
    public void logout() {

    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
    }
}
