/*
 * Gives typed access to the views of the replica overview screen, rooted in a ConstraintLayout.
 * Instances come only from bind, either directly or through the inflate methods, which inflate the
 * layout and then hand its root to bind. bind resolves thirteen child views by id in a fixed order
 * and fills replicaOverviewLayout by casting the root. The first absent view stops it with an
 * exception naming that id.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityReplicaOverviewBinding implements ViewBinding {

  /**
   * Private and returned by getRoot; replicaOverviewLayout refers to the same object.
   */
  private final ConstraintLayout rootView;

  public final ImageView animatedX;

  /**
   * A ConstraintLayout acting as a button, so the lookup expects that class under back_button.
   */
  public final ConstraintLayout backButton;

  public final Guideline guidelineMiddle;

  public final ImageView icSpreadNext;

  public final ImageView icSpreadPrev;

  public final View nextSpreadView;

  public final TextView partNameLabel;

  public final View prevSpreadView;

  public final ConstraintLayout replicaOverviewBrowseButton;

  public final MaterialCardView replicaOverviewBrowseHolder;

  public final ConstraintLayout replicaOverviewLayout;

  public final RecyclerView replicaOverviewRecyclerview;

  public final View splitterLeft;

  public final View splitterRight;

  /**
   * Private; reached only from bind once every lookup has returned a view.
   */
  private ActivityReplicaOverviewBinding(ConstraintLayout rootView,
      ImageView animatedX, ConstraintLayout backButton,
      Guideline guidelineMiddle, ImageView icSpreadNext,
      ImageView icSpreadPrev, View nextSpreadView,
      TextView partNameLabel, View prevSpreadView,
      ConstraintLayout replicaOverviewBrowseButton,
      MaterialCardView replicaOverviewBrowseHolder,
      ConstraintLayout replicaOverviewLayout,
      RecyclerView replicaOverviewRecyclerview, View splitterLeft,
      View splitterRight) {
    this.rootView = rootView;
    this.animatedX = animatedX;
    this.backButton = backButton;
    this.guidelineMiddle = guidelineMiddle;
    this.icSpreadNext = icSpreadNext;
    this.icSpreadPrev = icSpreadPrev;
    this.nextSpreadView = nextSpreadView;
    this.partNameLabel = partNameLabel;
    this.prevSpreadView = prevSpreadView;
    this.replicaOverviewBrowseButton = replicaOverviewBrowseButton;
    this.replicaOverviewBrowseHolder = replicaOverviewBrowseHolder;
    this.replicaOverviewLayout = replicaOverviewLayout;
    this.replicaOverviewRecyclerview = replicaOverviewRecyclerview;
    this.splitterLeft = splitterLeft;
    this.splitterRight = splitterRight;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityReplicaOverviewBinding inflate(LayoutInflater inflater) {
    // Omits the parent, so the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  public static ActivityReplicaOverviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout root and not the
    // parent. The addView below then attaches it when asked.
    View root = inflater.inflate(R.layout.activity_replica_overview, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding all ids below. A view of another class under an id
   * throws ClassCastException on assignment, not the missing-view exception.
   */
  public static ActivityReplicaOverviewBinding bind(View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id still set to the view that was not found.
    missingId: {
      id = R.id.animated_x;
      ImageView animatedX = rootView.findViewById(id);
      if (animatedX == null) {
        break missingId;
      }

      id = R.id.back_button;
      ConstraintLayout backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.guidelineMiddle;
      Guideline guidelineMiddle = rootView.findViewById(id);
      if (guidelineMiddle == null) {
        break missingId;
      }

      id = R.id.icSpreadNext;
      ImageView icSpreadNext = rootView.findViewById(id);
      if (icSpreadNext == null) {
        break missingId;
      }

      id = R.id.icSpreadPrev;
      ImageView icSpreadPrev = rootView.findViewById(id);
      if (icSpreadPrev == null) {
        break missingId;
      }

      id = R.id.nextSpreadView;
      View nextSpreadView = rootView.findViewById(id);
      if (nextSpreadView == null) {
        break missingId;
      }

      id = R.id.part_name_label;
      TextView partNameLabel = rootView.findViewById(id);
      if (partNameLabel == null) {
        break missingId;
      }

      id = R.id.prevSpreadView;
      View prevSpreadView = rootView.findViewById(id);
      if (prevSpreadView == null) {
        break missingId;
      }

      id = R.id.replica_overview_browse_button;
      ConstraintLayout replicaOverviewBrowseButton = rootView.findViewById(id);
      if (replicaOverviewBrowseButton == null) {
        break missingId;
      }

      id = R.id.replica_overview_browse_holder;
      MaterialCardView replicaOverviewBrowseHolder = rootView.findViewById(id);
      if (replicaOverviewBrowseHolder == null) {
        break missingId;
      }

      // The root is cast, not looked up. This happens only after ten lookups succeed, so an
      // earlier missing view is reported first.
      ConstraintLayout replicaOverviewLayout = (ConstraintLayout) rootView;

      id = R.id.replica_overview_recyclerview;
      RecyclerView replicaOverviewRecyclerview = rootView.findViewById(id);
      if (replicaOverviewRecyclerview == null) {
        break missingId;
      }

      id = R.id.splitter_left;
      View splitterLeft = rootView.findViewById(id);
      if (splitterLeft == null) {
        break missingId;
      }

      id = R.id.splitter_right;
      View splitterRight = rootView.findViewById(id);
      if (splitterRight == null) {
        break missingId;
      }

      // rootView and replicaOverviewLayout receive the same cast object.
      return new ActivityReplicaOverviewBinding((ConstraintLayout) rootView, animatedX, backButton,
          guidelineMiddle, icSpreadNext, icSpreadPrev, nextSpreadView, partNameLabel, prevSpreadView,
          replicaOverviewBrowseButton, replicaOverviewBrowseHolder, replicaOverviewLayout,
          replicaOverviewRecyclerview, splitterLeft, splitterRight);
    }
    // Only reachable by a break; the resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Names only the first view missing in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
