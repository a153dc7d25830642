/*
 * Binds the dialog_subscription_notice layout, whose root must be a RelativeLayout. inflate loads
 * the layout and hands the root to bind. bind finds five views by id and then binds the view with
 * id top_bar through DialogTopBarBinding, so its close button is reached as topBar.closeButton.
 * The first id that cannot be found ends bind with a NullPointerException naming it.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class DialogSubscriptionNoticeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView activateSuscriptionLabel;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final Button subscribeButton;

  @NonNull
  public final TextView titleLabel;

  /**
   * A nested binding rather than a view; its root is the view found under top_bar.
   */
  @NonNull
  public final DialogTopBarBinding topBar;

  private DialogSubscriptionNoticeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView activateSuscriptionLabel, @NonNull LinearLayout contentView,
      @NonNull TextView messageLabel, @NonNull Button subscribeButton,
      @NonNull TextView titleLabel, @NonNull DialogTopBarBinding topBar) {
    this.rootView = rootView;
    this.activateSuscriptionLabel = activateSuscriptionLabel;
    this.contentView = contentView;
    this.messageLabel = messageLabel;
    this.subscribeButton = subscribeButton;
    this.titleLabel = titleLabel;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubscriptionNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubscriptionNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params and the layout root
    // is returned; attaching happens below.
    View root = inflater.inflate(R.layout.dialog_subscription_notice, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubscriptionNoticeBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first view that could not be found.
    int id;
    // A break leaves id at the lookup that failed; the return is reached only when all six ids
    // were found.
    missingId: {
      id = R.id.activate_suscription_label;
      TextView activateSuscriptionLabel = rootView.findViewById(id);
      if (activateSuscriptionLabel == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.message_label;
      TextView messageLabel = rootView.findViewById(id);
      if (messageLabel == null) {
        break missingId;
      }

      id = R.id.subscribe_button;
      Button subscribeButton = rootView.findViewById(id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = rootView.findViewById(id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // Looked up as a plain View, because only the nested binding needs its type.
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }
      // Can throw on its own: if top_bar has no close_button, the message names close_button
      // rather than top_bar, and a top_bar that is not a FrameLayout fails the cast inside
      // DialogTopBarBinding.bind.
      DialogTopBarBinding binding_topBar = DialogTopBarBinding.bind(topBar);

      return new DialogSubscriptionNoticeBinding((RelativeLayout) rootView,
          activateSuscriptionLabel, contentView, messageLabel, subscribeButton, titleLabel,
          binding_topBar);
    }
    // Reached only through a break; the resource name makes the message readable, such as one
    // ending in id/subscribe_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
