/*
 * Gives typed access to the views of the replica page screen, whose root is a MagicLayout. The
 * inflate methods build the layout and pass its root to bind, and bind is the only place instances
 * are created. bind resolves eighteen child views by id, in order, plus the root itself. It aborts
 * at the first missing view with an exception naming that view, so a returned binding never has a
 * null field.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.card.MaterialCardView;

import se.synenia.media.reader.R;
import se.synenia.media.reader.widget.MagicLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityReplicaBinding implements ViewBinding {

  /**
   * Typed as MagicLayout because bind casts the root to it; replicaLayout holds the same object.
   */
  private final MagicLayout rootView;

  public final MaterialCardView closeButton;

  public final ImageView closeIcon;

  /**
   * Guideline is a view in the layout tree, so it is found and null-checked like the others even
   * though it draws nothing.
   */
  public final Guideline guidelineMiddle;

  public final ImageView icReplicaNext;

  public final ImageView icReplicaPrev;

  public final View nextPageView;

  public final TextView pagenumLabel;

  public final View prevPageView;

  public final ProgressBar progressBar;

  public final ConstraintLayout replicaBrowseButton;

  public final MagicLayout replicaLayout;

  public final MaterialCardView replicaOverviewBrowseHolder;

  public final MaterialCardView replicaOverviewButton;

  public final MaterialCardView shareButton;

  public final ImageView shareIcon;

  public final TextView shareText;

  public final View splitterLeft;

  public final View splitterRight;

  public final ViewPager viewPager;

  /**
   * Private; bind supplies every argument only after each lookup has succeeded.
   */
  private ActivityReplicaBinding(MagicLayout rootView,
      MaterialCardView closeButton, ImageView closeIcon,
      Guideline guidelineMiddle, ImageView icReplicaNext,
      ImageView icReplicaPrev, View nextPageView, TextView pagenumLabel,
      View prevPageView, ProgressBar progressBar,
      ConstraintLayout replicaBrowseButton, MagicLayout replicaLayout,
      MaterialCardView replicaOverviewBrowseHolder,
      MaterialCardView replicaOverviewButton, MaterialCardView shareButton,
      ImageView shareIcon, TextView shareText, View splitterLeft,
      View splitterRight, ViewPager viewPager) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.closeIcon = closeIcon;
    this.guidelineMiddle = guidelineMiddle;
    this.icReplicaNext = icReplicaNext;
    this.icReplicaPrev = icReplicaPrev;
    this.nextPageView = nextPageView;
    this.pagenumLabel = pagenumLabel;
    this.prevPageView = prevPageView;
    this.progressBar = progressBar;
    this.replicaBrowseButton = replicaBrowseButton;
    this.replicaLayout = replicaLayout;
    this.replicaOverviewBrowseHolder = replicaOverviewBrowseHolder;
    this.replicaOverviewButton = replicaOverviewButton;
    this.shareButton = shareButton;
    this.shareIcon = shareIcon;
    this.shareText = shareText;
    this.splitterLeft = splitterLeft;
    this.splitterRight = splitterRight;
    this.viewPager = viewPager;
  }

  @Override
  public MagicLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching, so addView is never reached and the root gets no
   * parent-derived layout params.
   */
  public static ActivityReplicaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityReplicaBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is always the layout root that bind
    // expects. The parent, when given, only shapes the root's layout params, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_replica, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a MagicLayout that contains every id listed below. A view of the wrong class
   * under any id, or a root of another type, throws ClassCastException instead of the missing-view
   * exception.
   */
  public static ActivityReplicaBinding bind(View rootView) {
    int id;
    // A break jumps past the return to the error path, with id left at the failing lookup's value.
    missingId: {
      id = R.id.close_button;
      MaterialCardView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      // Ids here mix camelCase names such as guidelineMiddle with snake_case ones. Each R.id
      // constant must match the layout's id exactly.
      id = R.id.guidelineMiddle;
      Guideline guidelineMiddle = rootView.findViewById(id);
      if (guidelineMiddle == null) {
        break missingId;
      }

      id = R.id.icReplicaNext;
      ImageView icReplicaNext = rootView.findViewById(id);
      if (icReplicaNext == null) {
        break missingId;
      }

      id = R.id.icReplicaPrev;
      ImageView icReplicaPrev = rootView.findViewById(id);
      if (icReplicaPrev == null) {
        break missingId;
      }

      id = R.id.nextPageView;
      View nextPageView = rootView.findViewById(id);
      if (nextPageView == null) {
        break missingId;
      }

      id = R.id.pagenumLabel;
      TextView pagenumLabel = rootView.findViewById(id);
      if (pagenumLabel == null) {
        break missingId;
      }

      id = R.id.prevPageView;
      View prevPageView = rootView.findViewById(id);
      if (prevPageView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.replica_browse_button;
      ConstraintLayout replicaBrowseButton = rootView.findViewById(id);
      if (replicaBrowseButton == null) {
        break missingId;
      }

      // The root is cast rather than looked up, and only after the ten lookups above succeed. A
      // missing earlier view is therefore reported before a wrong root type.
      MagicLayout replicaLayout = (MagicLayout) rootView;

      id = R.id.replica_overview_browse_holder;
      MaterialCardView replicaOverviewBrowseHolder = rootView.findViewById(id);
      if (replicaOverviewBrowseHolder == null) {
        break missingId;
      }

      id = R.id.replica_overview_button;
      MaterialCardView replicaOverviewButton = rootView.findViewById(id);
      if (replicaOverviewButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      MaterialCardView shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.shareIcon;
      ImageView shareIcon = rootView.findViewById(id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.share_text;
      TextView shareText = rootView.findViewById(id);
      if (shareText == null) {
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

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView and replicaLayout are passed the same object, cast twice.
      return new ActivityReplicaBinding((MagicLayout) rootView, closeButton, closeIcon,
          guidelineMiddle, icReplicaNext, icReplicaPrev, nextPageView, pagenumLabel, prevPageView,
          progressBar, replicaBrowseButton, replicaLayout, replicaOverviewBrowseHolder,
          replicaOverviewButton, shareButton, shareIcon, shareText, splitterLeft, splitterRight,
          viewPager);
    }
    // Runs only after a failed lookup; the resource name gives the id's package, type and entry
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Each missing view ends here as NullPointerException, and only the first missing one in
    // lookup order is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
