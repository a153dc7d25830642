/*
 * Binds the fragment_replica_attachments_spread layout, whose LinearLayout root holds a left and a
 * right attachments page. Each page is wrapped in its own ReplicaAttachmentsViewBinding, so
 * callers reach a page's children through nested fields. inflate delegates to bind, which checks
 * the left page, the inner spread layout and the right page in that order and throws on the first
 * one absent. The root serves as both getRoot and replicaAttachmentsSpreadRootLayout.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentReplicaAttachmentsSpreadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding built from the left_attachments_page_view view, not the raw view;
   * rightAttachmentsPageView works the same way for the right side.
   */
  @NonNull
  public final ReplicaAttachmentsViewBinding leftAttachmentsPageView;

  @NonNull
  public final LinearLayout replicaAttachmentsSpreadLayout;

  @NonNull
  public final LinearLayout replicaAttachmentsSpreadRootLayout;

  @NonNull
  public final ReplicaAttachmentsViewBinding rightAttachmentsPageView;

  private FragmentReplicaAttachmentsSpreadBinding(@NonNull LinearLayout rootView,
      @NonNull ReplicaAttachmentsViewBinding leftAttachmentsPageView,
      @NonNull LinearLayout replicaAttachmentsSpreadLayout,
      @NonNull LinearLayout replicaAttachmentsSpreadRootLayout,
      @NonNull ReplicaAttachmentsViewBinding rightAttachmentsPageView) {
    this.rootView = rootView;
    this.leftAttachmentsPageView = leftAttachmentsPageView;
    this.replicaAttachmentsSpreadLayout = replicaAttachmentsSpreadLayout;
    this.replicaAttachmentsSpreadRootLayout = replicaAttachmentsSpreadRootLayout;
    this.rightAttachmentsPageView = rightAttachmentsPageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReplicaAttachmentsSpreadBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReplicaAttachmentsSpreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still gives the root layout params from parent.
    // Attaching happens only in the addView below, so a true flag requires a parent.
    View root = inflater.inflate(R.layout.fragment_replica_attachments_spread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReplicaAttachmentsSpreadBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int missingId;
    missingId: {
      View leftAttachmentsPageView = rootView.findViewById(R.id.left_attachments_page_view);
      if (leftAttachmentsPageView == null) {
        missingId = R.id.left_attachments_page_view;
        break missingId;
      }
      // The child binding is built before the next ID is checked. An exception thrown inside
      // ReplicaAttachmentsViewBinding.bind therefore surfaces before a later missing ID, such as
      // replica_attachments_spread_layout, could be reported.
      ReplicaAttachmentsViewBinding binding_leftAttachmentsPageView = ReplicaAttachmentsViewBinding.bind(leftAttachmentsPageView);

      LinearLayout replicaAttachmentsSpreadLayout = rootView.findViewById(R.id.replica_attachments_spread_layout);
      if (replicaAttachmentsSpreadLayout == null) {
        missingId = R.id.replica_attachments_spread_layout;
        break missingId;
      }

      // Cast directly from the root with no lookup, so a root that is not a LinearLayout gives
      // ClassCastException.
      LinearLayout replicaAttachmentsSpreadRootLayout = (LinearLayout) rootView;

      View rightAttachmentsPageView = rootView.findViewById(R.id.right_attachments_page_view);
      if (rightAttachmentsPageView == null) {
        missingId = R.id.right_attachments_page_view;
        break missingId;
      }
      ReplicaAttachmentsViewBinding binding_rightAttachmentsPageView = ReplicaAttachmentsViewBinding.bind(rightAttachmentsPageView);

      return new FragmentReplicaAttachmentsSpreadBinding((LinearLayout) rootView,
          binding_leftAttachmentsPageView, replicaAttachmentsSpreadLayout,
          replicaAttachmentsSpreadRootLayout, binding_rightAttachmentsPageView);
    }
    // Example: if only right_attachments_page_view is absent, the two earlier checks pass and the
    // message ends with that ID's resource name in package:type/entry form.
    String resourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
