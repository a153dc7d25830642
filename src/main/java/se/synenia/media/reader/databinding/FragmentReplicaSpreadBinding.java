/*
 * Binds the fragment_replica_spread layout, which has a MagicLayout root. It exposes a left and a
 * right page, each with its own ProgressBar and ReplicaPageView, along with an inner spread layout
 * and a ZoomView. inflate loads the layout and delegates to bind. bind resolves six IDs in a fixed
 * order and returns the holder only when all of them are found. The root appears as both getRoot
 * and replicaSpreadRootLayout.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.R;
import se.synenia.media.reader.replica.ReplicaPageView;
import se.synenia.media.reader.widget.MagicLayout;
import se.synenia.media.reader.widget.ZoomView;

import androidx.viewbinding.ViewBinding;

public final class FragmentReplicaSpreadBinding implements ViewBinding {
  @NonNull
  private final MagicLayout rootView;

  @NonNull
  public final ProgressBar leftImageProgress;

  @NonNull
  public final ReplicaPageView leftImageView;

  /**
   * Found through the replica_spread_layout ID, unlike replicaSpreadRootLayout, which is the root
   * cast directly.
   */
  @NonNull
  public final MagicLayout replicaSpreadLayout;

  @NonNull
  public final MagicLayout replicaSpreadRootLayout;

  @NonNull
  public final ProgressBar rightImageProgress;

  @NonNull
  public final ReplicaPageView rightImageView;

  @NonNull
  public final ZoomView zoomView;

  private FragmentReplicaSpreadBinding(@NonNull MagicLayout rootView,
      @NonNull ProgressBar leftImageProgress, @NonNull ReplicaPageView leftImageView,
      @NonNull MagicLayout replicaSpreadLayout, @NonNull MagicLayout replicaSpreadRootLayout,
      @NonNull ProgressBar rightImageProgress, @NonNull ReplicaPageView rightImageView,
      @NonNull ZoomView zoomView) {
    this.rootView = rootView;
    this.leftImageProgress = leftImageProgress;
    this.leftImageView = leftImageView;
    this.replicaSpreadLayout = replicaSpreadLayout;
    this.replicaSpreadRootLayout = replicaSpreadRootLayout;
    this.rightImageProgress = rightImageProgress;
    this.rightImageView = rightImageView;
    this.zoomView = zoomView;
  }

  @Override
  @NonNull
  public MagicLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReplicaSpreadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReplicaSpreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false while passing parent lets the root get layout params from
    // parent. The manual addView then attaches it, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_replica_spread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReplicaSpreadBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int missingId;
    missingId: {
      // Lookups run left side, spread layout, right side, then the zoom view, and the first null
      // decides which ID is reported. For example, with both left_image_view and zoom_view absent,
      // only left_image_view is named.
      ProgressBar leftImageProgress = rootView.findViewById(R.id.left_image_progress);
      if (leftImageProgress == null) {
        missingId = R.id.left_image_progress;
        break missingId;
      }

      ReplicaPageView leftImageView = rootView.findViewById(R.id.left_image_view);
      if (leftImageView == null) {
        missingId = R.id.left_image_view;
        break missingId;
      }

      MagicLayout replicaSpreadLayout = rootView.findViewById(R.id.replica_spread_layout);
      if (replicaSpreadLayout == null) {
        missingId = R.id.replica_spread_layout;
        break missingId;
      }

      // The root is cast without a lookup, so a root that is not a MagicLayout throws
      // ClassCastException.
      MagicLayout replicaSpreadRootLayout = (MagicLayout) rootView;

      ProgressBar rightImageProgress = rootView.findViewById(R.id.right_image_progress);
      if (rightImageProgress == null) {
        missingId = R.id.right_image_progress;
        break missingId;
      }

      ReplicaPageView rightImageView = rootView.findViewById(R.id.right_image_view);
      if (rightImageView == null) {
        missingId = R.id.right_image_view;
        break missingId;
      }

      // The generic findViewById takes its type from the assignment. A view with this ID but of
      // another class therefore throws ClassCastException here, not the missing-view exception.
      ZoomView zoomView = rootView.findViewById(R.id.zoom_view);
      if (zoomView == null) {
        missingId = R.id.zoom_view;
        break missingId;
      }

      // Arguments are positional, and the left and right pairs share types. Swapping them would
      // still compile, so this order must stay in step with the constructor.
      return new FragmentReplicaSpreadBinding((MagicLayout) rootView, leftImageProgress,
          leftImageView, replicaSpreadLayout, replicaSpreadRootLayout, rightImageProgress,
          rightImageView, zoomView);
    }
    String resourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
