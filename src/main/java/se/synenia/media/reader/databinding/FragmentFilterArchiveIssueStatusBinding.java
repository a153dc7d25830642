/*
 * Wraps a view tree whose root is a ConstraintLayout and exposes its back button, filter list,
 * title label and top bar as final fields. Both inflate overloads create the tree from the layout
 * resource and then call bind. bind checks every required child before the private constructor
 * runs, so every public field of a constructed instance is non-null. The root is used twice: it is
 * returned by getRoot and also stored as archivePage.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentFilterArchiveIssueStatusBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout archivePage;

  public final ImageButton backButton;

  public final RecyclerView filterList;

  public final TextView titleLabel;

  public final ConstraintLayout topBar;

  private FragmentFilterArchiveIssueStatusBinding(ConstraintLayout rootView,
      ConstraintLayout archivePage, ImageButton backButton,
      RecyclerView filterList, TextView titleLabel,
      ConstraintLayout topBar) {
    this.rootView = rootView;
    this.archivePage = archivePage;
    this.backButton = backButton;
    this.filterList = filterList;
    this.titleLabel = titleLabel;
    this.topBar = topBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is not attached and the inflater has no parent from which to
   * derive layout params.
   */
  public static FragmentFilterArchiveIssueStatusBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFilterArchiveIssueStatusBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return the layout root rather than parent;
    // the root is then added by hand. parent must be non-null when attachToParent is true, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_filter_archive_issue_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFilterArchiveIssueStatusBinding bind(View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The root itself is archivePage, so this cast throws a ClassCastException before any child
      // lookup if the layout root is not a ConstraintLayout.
      ConstraintLayout archivePage = (ConstraintLayout) rootView;

      id = R.id.back_button;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.filter_list;
      RecyclerView filterList = rootView.findViewById(id);
      if (filterList == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = rootView.findViewById(id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      return new FragmentFilterArchiveIssueStatusBinding((ConstraintLayout) rootView, archivePage,
          backButton, filterList, titleLabel, topBar);
    }
    // id still holds the last id looked up. For example, if back_button is found but filter_list
    // and top_bar are both absent, the checks stop at filter_list and the message ends in
    // id/filter_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
