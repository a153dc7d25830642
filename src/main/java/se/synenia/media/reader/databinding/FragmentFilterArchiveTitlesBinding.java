/*
 * Wraps a view tree rooted at a LinearLayout and exposes its filter list and title text. inflate
 * builds the tree from the layout and hands it to bind, which checks both children before
 * constructing, so instances never hold null fields. The root is both the value of getRoot and the
 * archivePage field.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentFilterArchiveTitlesBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout archivePage;

  public final RecyclerView filterList;

  public final TextView titleText;

  private FragmentFilterArchiveTitlesBinding(LinearLayout rootView,
      LinearLayout archivePage, RecyclerView filterList,
      TextView titleText) {
    this.rootView = rootView;
    this.archivePage = archivePage;
    this.filterList = filterList;
    this.titleText = titleText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentFilterArchiveTitlesBinding inflate(LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  public static FragmentFilterArchiveTitlesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params; attaching is done
    // separately and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_filter_archive_titles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFilterArchiveTitlesBinding bind(View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with a
      // ClassCastException before a missing child can be reported.
      LinearLayout archivePage = (LinearLayout) rootView;

      id = R.id.filter_list;
      RecyclerView filterList = rootView.findViewById(id);
      if (filterList == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new FragmentFilterArchiveTitlesBinding((LinearLayout) rootView, archivePage,
          filterList, titleText);
    }
    // If filter_list is found and title_text is absent, id holds R.id.title_text here, so the
    // exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
