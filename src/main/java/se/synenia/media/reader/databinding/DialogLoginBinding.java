/*
 * Exposes the login dialog's inputs, labels, buttons and loading overlay as typed fields, built by
 * bind from an inflated or supplied root. bind looks up sixteen views in id-name order and stops
 * at the first that is missing, throwing a NullPointerException that names its id. The top_bar
 * view is not stored as a view: bind wraps it in a DialogTopBarBinding, so its children are
 * reached through that nested object. Only bind builds instances, so a caller holding one can use
 * every field without null checks.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class DialogLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final TextView forgotCredentialsLabel;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final Button loginCancelButton;

  @NonNull
  public final TextView loginErrorLabel;

  @NonNull
  public final ProgressBar loginLoader;

  /**
   * Declared as plain View, so any view class under login_loader_background satisfies bind, and
   * only View methods are available on it.
   */
  @NonNull
  public final View loginLoaderBackground;

  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final TextView passwordErrorLabel;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final TextView registerLabel;

  @NonNull
  public final ImageView showHideButton;

  @NonNull
  public final TextView titleLabel;

  /**
   * A nested binding rather than a view; its own root view is reached through its getRoot().
   */
  @NonNull
  public final DialogTopBarBinding topBar;

  @NonNull
  public final TextView usernameErrorLabel;

  @NonNull
  public final EditText usernameInput;

  private DialogLoginBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout contentView,
      @NonNull TextView forgotCredentialsLabel, @NonNull Button loginButton,
      @NonNull Button loginCancelButton, @NonNull TextView loginErrorLabel,
      @NonNull ProgressBar loginLoader, @NonNull View loginLoaderBackground,
      @NonNull TextView messageLabel, @NonNull TextView passwordErrorLabel,
      @NonNull EditText passwordInput, @NonNull TextView registerLabel,
      @NonNull ImageView showHideButton, @NonNull TextView titleLabel,
      @NonNull DialogTopBarBinding topBar, @NonNull TextView usernameErrorLabel,
      @NonNull EditText usernameInput) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.forgotCredentialsLabel = forgotCredentialsLabel;
    this.loginButton = loginButton;
    this.loginCancelButton = loginCancelButton;
    this.loginErrorLabel = loginErrorLabel;
    this.loginLoader = loginLoader;
    this.loginLoaderBackground = loginLoaderBackground;
    this.messageLabel = messageLabel;
    this.passwordErrorLabel = passwordErrorLabel;
    this.passwordInput = passwordInput;
    this.registerLabel = registerLabel;
    this.showHideButton = showHideButton;
    this.titleLabel = titleLabel;
    this.topBar = topBar;
    this.usernameErrorLabel = usernameErrorLabel;
    this.usernameInput = usernameInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to resolve layout attributes against; the caller attaches
    // getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false, and attaching is done explicitly below. A true
    // attachToParent therefore requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups follow id-name order, content_view first and username_input last. If both
    // password_input and username_input were missing, password_input would be the one reported,
    // since the search stops at the first miss.
    missingId: {
      id = R.id.content_view;
      LinearLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.forgot_credentials_label;
      TextView forgotCredentialsLabel = rootView.findViewById(id);
      if (forgotCredentialsLabel == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_cancel_button;
      Button loginCancelButton = rootView.findViewById(id);
      if (loginCancelButton == null) {
        break missingId;
      }

      id = R.id.login_error_label;
      TextView loginErrorLabel = rootView.findViewById(id);
      if (loginErrorLabel == null) {
        break missingId;
      }

      id = R.id.login_loader;
      ProgressBar loginLoader = rootView.findViewById(id);
      if (loginLoader == null) {
        break missingId;
      }

      id = R.id.login_loader_background;
      // Found as a plain View, so this check only tests presence and not type.
      View loginLoaderBackground = rootView.findViewById(id);
      if (loginLoaderBackground == null) {
        break missingId;
      }

      id = R.id.message_label;
      TextView messageLabel = rootView.findViewById(id);
      if (messageLabel == null) {
        break missingId;
      }

      id = R.id.password_error_label;
      TextView passwordErrorLabel = rootView.findViewById(id);
      if (passwordErrorLabel == null) {
        break missingId;
      }

      id = R.id.password_input;
      EditText passwordInput = rootView.findViewById(id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.register_label;
      TextView registerLabel = rootView.findViewById(id);
      if (registerLabel == null) {
        break missingId;
      }

      id = R.id.show_hide_button;
      ImageView showHideButton = rootView.findViewById(id);
      if (showHideButton == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = rootView.findViewById(id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // The included top bar is fetched as a plain View. Its presence is checked here like any
      // other child before it is handed to the nested binding.
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }
      // Building the nested binding here means any checks it makes on its own children run before
      // username_error_label and username_input are looked up.
      DialogTopBarBinding binding_topBar = DialogTopBarBinding.bind(topBar);

      id = R.id.username_error_label;
      TextView usernameErrorLabel = rootView.findViewById(id);
      if (usernameErrorLabel == null) {
        break missingId;
      }

      id = R.id.username_input;
      EditText usernameInput = rootView.findViewById(id);
      if (usernameInput == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException after all
      // lookups have passed.
      return new DialogLoginBinding((RelativeLayout) rootView, contentView, forgotCredentialsLabel,
          loginButton, loginCancelButton, loginErrorLabel, loginLoader, loginLoaderBackground,
          messageLabel, passwordErrorLabel, passwordInput, registerLabel, showHideButton, titleLabel,
          binding_topBar, usernameErrorLabel, usernameInput);
    }
    // getResourceName gives the id's full resource name, so a missing show_hide_button produces a
    // message ending in ":id/show_hide_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
