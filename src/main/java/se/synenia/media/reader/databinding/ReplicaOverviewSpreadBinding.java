package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.synenia.media.reader.R;
import se.synenia.media.reader.replica.ReplicaOverviewSpread;

public final class ReplicaOverviewSpreadBinding implements ViewBinding {
  @NonNull
  private final ReplicaOverviewSpread rootView;

  @NonNull
  public final ImageView leftImageView;

  @NonNull
  public final FrameLayout loadingView;

  /**
   * The same instance that getRoot() returns, not a separate child view.
   */
  @NonNull
  public final ReplicaOverviewSpread replicaOverviewSpreadLayout;

  @NonNull
  public final ImageView rightImageView;

  @NonNull
  public final TextView spreadLabelLeft;

  @NonNull
  public final TextView spreadLabelRight;

  private ReplicaOverviewSpreadBinding(@NonNull ReplicaOverviewSpread rootView,
      @NonNull ImageView leftImageView, @NonNull FrameLayout loadingView,
      @NonNull ReplicaOverviewSpread replicaOverviewSpreadLayout,
      @NonNull ImageView rightImageView, @NonNull TextView spreadLabelLeft,
      @NonNull TextView spreadLabelRight) {
    this.rootView = rootView;
    this.leftImageView = leftImageView;
    this.loadingView = loadingView;
    this.replicaOverviewSpreadLayout = replicaOverviewSpreadLayout;
    this.rightImageView = rightImageView;
    this.spreadLabelLeft = spreadLabelLeft;
    this.spreadLabelRight = spreadLabelRight;
  }

  @Override
  @NonNull
  public ReplicaOverviewSpread getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplicaOverviewSpreadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplicaOverviewSpreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects. With
    // attachToParent true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.replica_overview_spread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplicaOverviewSpreadBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.left_image_view;
      ImageView leftImageView = rootView.findViewById(id);
      if (leftImageView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      FrameLayout loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      // Cast before the right-side lookups, so a root of another type throws ClassCastException
      // even if later children are missing.
      ReplicaOverviewSpread replicaOverviewSpreadLayout = (ReplicaOverviewSpread) rootView;

      id = R.id.right_image_view;
      ImageView rightImageView = rootView.findViewById(id);
      if (rightImageView == null) {
        break missingId;
      }

      id = R.id.spread_label_left;
      TextView spreadLabelLeft = rootView.findViewById(id);
      if (spreadLabelLeft == null) {
        break missingId;
      }

      id = R.id.spread_label_right;
      TextView spreadLabelRight = rootView.findViewById(id);
      if (spreadLabelRight == null) {
        break missingId;
      }

      // This cast repeats the one made for replicaOverviewSpreadLayout, so it cannot fail here.
      return new ReplicaOverviewSpreadBinding((ReplicaOverviewSpread) rootView, leftImageView,
          loadingView, replicaOverviewSpreadLayout, rightImageView, spreadLabelLeft,
          spreadLabelRight);
    }
    // Example: a layout that lacks only spread_label_right passes the first four lookups and
    // leaves id at R.id.spread_label_right. The message then ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
