/*
 * Binds the item_replica_issue_title layout: a ConstraintLayout root holding a Guideline, five
 * TextViews (hide pages, hide/show, issue title, show pages and right spread label), a loading
 * FrameLayout and a right ImageView. inflate creates the tree and passes it to bind. bind resolves
 * the eight children by ID in order and either builds the binding or throws naming the first one
 * absent. Every field is final, so a binding stays tied to the one tree it was built from.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class ItemReplicaIssueTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline only positions other children; changing it at run time, for example with
   * setGuidelinePercent, moves the views constrained to it.
   */
  @NonNull
  public final Guideline guidelineIssue;

  @NonNull
  public final TextView hidePages;

  @NonNull
  public final TextView hideShowView;

  @NonNull
  public final TextView issueTitle;

  /**
   * Uses the same loading_view ID as ItemArchiveLoadingBinding but with a FrameLayout type;
   * lookups are scoped to each binding's root, so the two layouts don't clash.
   */
  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final ImageView rightImageView;

  @NonNull
  public final TextView showPages;

  @NonNull
  public final TextView spreadLabelRight;

  private ItemReplicaIssueTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineIssue, @NonNull TextView hidePages,
      @NonNull TextView hideShowView, @NonNull TextView issueTitle,
      @NonNull FrameLayout loadingView, @NonNull ImageView rightImageView,
      @NonNull TextView showPages, @NonNull TextView spreadLabelRight) {
    this.rootView = rootView;
    this.guidelineIssue = guidelineIssue;
    this.hidePages = hidePages;
    this.hideShowView = hideShowView;
    this.issueTitle = issueTitle;
    this.loadingView = loadingView;
    this.rightImageView = rightImageView;
    this.showPages = showPages;
    this.spreadLabelRight = spreadLabelRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReplicaIssueTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReplicaIssueTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, reaches bind; addView below handles
    // attaching.
    View root = inflater.inflate(R.layout.item_replica_issue_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReplicaIssueTitleBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the ID of the view that was not found.
    int id;
    missingId: {
      // Eight lookups follow in this order. For example, if issue_title and show_pages are both
      // absent, issue_title ends the block and is named, and the later four are never searched.
      id = R.id.guidelineIssue;
      Guideline guidelineIssue = rootView.findViewById(id);
      if (guidelineIssue == null) {
        break missingId;
      }

      id = R.id.hide_pages;
      TextView hidePages = rootView.findViewById(id);
      if (hidePages == null) {
        break missingId;
      }

      id = R.id.hide_show_view;
      TextView hideShowView = rootView.findViewById(id);
      if (hideShowView == null) {
        break missingId;
      }

      id = R.id.issue_title;
      TextView issueTitle = rootView.findViewById(id);
      if (issueTitle == null) {
        break missingId;
      }

      id = R.id.loading_view;
      FrameLayout loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.right_image_view;
      ImageView rightImageView = rootView.findViewById(id);
      if (rightImageView == null) {
        break missingId;
      }

      id = R.id.show_pages;
      TextView showPages = rootView.findViewById(id);
      if (showPages == null) {
        break missingId;
      }

      id = R.id.spread_label_right;
      TextView spreadLabelRight = rootView.findViewById(id);
      if (spreadLabelRight == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; a root that isn't a
      // ConstraintLayout then throws ClassCastException.
      return new ItemReplicaIssueTitleBinding((ConstraintLayout) rootView, guidelineIssue,
          hidePages, hideShowView, issueTitle, loadingView, rightImageView, showPages,
          spreadLabelRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
