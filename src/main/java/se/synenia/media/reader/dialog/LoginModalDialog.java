/*
 * Builds its view in createView, wiring the password toggle, cancel and log-in buttons. login
 * checks both fields, shows the loader and hands the credentials to UserManager.startLoginFlow.
 * That callback either closes the dialog and runs onSuccess or shows a general error. binding is
 * cleared in onDestroyView, and the callback checks it, so a result that arrives after the view is
 * gone does nothing.
 */
package se.synenia.media.reader.dialog;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import se.synenia.media.reader.R;
import se.synenia.media.reader.databinding.DialogLoginBinding;
import se.synenia.media.reader.usermanager.UserManager;

/**
 * User name and password log-in. On success the dialog closes and the given callback runs.
 */
public class LoginModalDialog extends ModalDialog {

    private static final String DIALOG_TAG = "login_modal_dialog";

    private final UserManager userManager = new UserManager();
    private Runnable onSuccess;
    private DialogLoginBinding binding;
    private boolean passwordShown = false;

    public static String getStaticDialogTag() {
        return DIALOG_TAG;
    }

    /**
     * onSuccess is set only here and may be null; it runs only when non-null.
     */
    public static LoginModalDialog newInstance(Runnable onSuccess) {
        LoginModalDialog dialog = new LoginModalDialog();
        dialog.onSuccess = onSuccess;
        return dialog;
    }

    @Override
    public String getDialogTag() {
        return DIALOG_TAG;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        binding = DialogLoginBinding.inflate(inflater, container, false);
        binding.titleLabel.setText(R.string.action_login);
        binding.messageLabel.setVisibility(View.GONE);
        // The configuration has no pages for these.
        binding.forgotCredentialsLabel.setVisibility(View.GONE);
        binding.registerLabel.setVisibility(View.GONE);
        binding.usernameInput.setHint(R.string.username);
        binding.passwordInput.setHint(R.string.password);
        binding.showHideButton.setOnClickListener(v -> togglePasswordShown());
        binding.loginCancelButton.setOnClickListener(v -> dismiss());
        binding.loginButton.setOnClickListener(v -> login());
        return binding.getRoot();
    }

    private void togglePasswordShown() {
        passwordShown = !passwordShown;
        // Keeps TYPE_CLASS_TEXT in both states and swaps only the variation between visible and
        // hidden password.
        binding.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | (passwordShown
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        // Puts the cursor back at the end of the typed password after the input type changes.
        binding.passwordInput.setSelection(binding.passwordInput.getText().length());
    }

    private void login() {
        // The username is trimmed and the password is not, so spaces in a password count and a
        // username of only spaces counts as empty.
        String username = binding.usernameInput.getText().toString().trim();
        String password = binding.passwordInput.getText().toString();
        // Any earlier failure message is hidden. Both field errors are set before the return, so
        // two empty fields are flagged together.
        binding.loginErrorLabel.setVisibility(View.GONE);
        binding.usernameErrorLabel.setVisibility(username.isEmpty() ? View.VISIBLE : View.GONE);
        binding.passwordErrorLabel.setVisibility(password.isEmpty() ? View.VISIBLE : View.GONE);
        if (username.isEmpty() || password.isEmpty()) return;

        // The log-in button is disabled while the request runs, which prevents a second submit.
        setLoading(true);
        userManager.startLoginFlow(username, password, false, error -> {
            if (binding == null) return;
            setLoading(false);
            if (error == null) {
                // Dismisses before onSuccess runs, so the callback runs with the dialog already
                // closing.
                dismiss();
                if (onSuccess != null) onSuccess.run();
            } else {
                binding.loginErrorLabel.setText(R.string.login_failed_general);
                binding.loginErrorLabel.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setLoading(boolean loading) {
        int visibility = loading ? View.VISIBLE : View.GONE;
        binding.loginLoader.setVisibility(visibility);
        binding.loginLoaderBackground.setVisibility(visibility);
        binding.loginButton.setEnabled(!loading);
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so the pending callback sees null and returns.
        binding = null;
        super.onDestroyView();
    }
}
