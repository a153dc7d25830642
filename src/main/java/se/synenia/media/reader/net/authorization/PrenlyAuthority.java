/*
 * Logs in through a LoginModalDialog shown over the current activity, and logs out locally by
 * going straight to logoutSuccess; the redirect and activity-result hooks are empty.
 */
package se.synenia.media.reader.net.authorization;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.dialog.LoginModalDialog;
import se.synenia.media.reader.usermanager.UserManager;

public class PrenlyAuthority extends AuthorityBase {

    public PrenlyAuthority() {
        super(new UserManager());
    }

    @Override
    public void login(Runnable onSuccess) {
        // The task given to the dialog calls loginSuccess, which runs both the caller's callback
        // and the user manager's login handling.
        Runnable doSomething = () -> loginSuccess(onSuccess);

        String modalDialogTag = LoginModalDialog.getStaticDialogTag();
        // Assumes the current activity is a FragmentActivity; any other activity fails the cast,
        // and a null one fails at getSupportFragmentManager.
        FragmentActivity activity = (FragmentActivity) SyneniaReaderApplication.getCurrentActivity();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Only show the login dialog if it is not already showing
        Fragment existingDialog = fragmentManager.findFragmentByTag(modalDialogTag);
        // When a dialog with that tag already exists, nothing is shown and this call's onSuccess
        // is never passed on.
        if (existingDialog == null) {
            LoginModalDialog.newInstance(doSomething).show(activity);
        }
    }

    @Override
    public void logout() {
        logoutSuccess();
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // We don't have any onActivityResult to listen to
    }

    @Override
    public void handleCodeFromRedirect(String code, String state) {

    }

    @Override
    public void handleLogoutSuccessFromRedirect(String redirectUrl) {

    }
}
