/*
 * Binds the purchase dialog layout to typed fields: a thumbnail, title, message and instruction
 * labels, a login button and label, and two LinearLayout holders. It also holds a nested top bar
 * binding. inflate delegates to bind, which checks every child id in name order and throws a
 * NullPointerException naming the first one absent. Unlike the other layouts here that use a
 * ConstraintLayout root, contentView is looked up separately by id rather than being the root.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class DialogPurchaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A separate ConstraintLayout found by content_view, not the root, although both share the same
   * class.
   */
  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final TextView instructionsLabel;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextView loginLabel;

  @NonNull
  public final TextView messageLabel;

  /**
   * Typed as LinearLayout, so a view of another class under purchase_consumable_holder fails the
   * cast in bind.
   */
  @NonNull
  public final LinearLayout purchaseConsumableHolder;

  @NonNull
  public final LinearLayout purchaseSubscriptionHolder;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView titleLabel;

  /**
   * Wraps the included top_bar view; callers go through this nested binding to reach the bar's
   * children.
   */
  @NonNull
  public final DialogTopBarBinding topBar;

  /**
   * Private; only bind constructs this, after all ten lookups succeed.
   */
  private DialogPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull TextView instructionsLabel,
      @NonNull Button loginButton, @NonNull TextView loginLabel, @NonNull TextView messageLabel,
      @NonNull LinearLayout purchaseConsumableHolder,
      @NonNull LinearLayout purchaseSubscriptionHolder, @NonNull ImageView thumbnailImage,
      @NonNull TextView titleLabel, @NonNull DialogTopBarBinding topBar) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.instructionsLabel = instructionsLabel;
    this.loginButton = loginButton;
    this.loginLabel = loginLabel;
    this.messageLabel = messageLabel;
    this.purchaseConsumableHolder = purchaseConsumableHolder;
    this.purchaseSubscriptionHolder = purchaseSubscriptionHolder;
    this.thumbnailImage = thumbnailImage;
    this.titleLabel = titleLabel;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the returned root has no parent layout params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation, and addView below does the attaching. So attachToParent
    // true with a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPurchaseBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // On the first null, id still holds the failing id; content_view is checked first and top_bar
    // last.
    missingId: {
      id = R.id.content_view;
      ConstraintLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.instructions_label;
      TextView instructionsLabel = rootView.findViewById(id);
      if (instructionsLabel == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_label;
      TextView loginLabel = rootView.findViewById(id);
      if (loginLabel == null) {
        break missingId;
      }

      id = R.id.message_label;
      TextView messageLabel = rootView.findViewById(id);
      if (messageLabel == null) {
        break missingId;
      }

      id = R.id.purchase_consumable_holder;
      LinearLayout purchaseConsumableHolder = rootView.findViewById(id);
      if (purchaseConsumableHolder == null) {
        break missingId;
      }

      id = R.id.purchase_subscription_holder;
      LinearLayout purchaseSubscriptionHolder = rootView.findViewById(id);
      if (purchaseSubscriptionHolder == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      ImageView thumbnailImage = rootView.findViewById(id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = rootView.findViewById(id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // The include is fetched as a plain View and only then wrapped, so this check covers its
      // presence, not its contents.
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }
      // Any checks the nested binding performs on the top bar's own children happen here, as the
      // last step before construction.
      DialogTopBarBinding binding_topBar = DialogTopBarBinding.bind(topBar);

      // This cast throws ClassCastException if the root is not a ConstraintLayout, even though
      // every child was found.
      return new DialogPurchaseBinding((ConstraintLayout) rootView, contentView, instructionsLabel,
          loginButton, loginLabel, messageLabel, purchaseConsumableHolder,
          purchaseSubscriptionHolder, thumbnailImage, titleLabel, binding_topBar);
    }
    // The numeric id becomes its resource name, so the message names the view, for example one
    // ending in ":id/thumbnail_image".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
