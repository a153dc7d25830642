/*
 * Gives typed access to the archive screen layout, which holds an app bar, a collapsing toolbar
 * layout and a top bar. It also holds a search row with an edit field and a clear button, a filter
 * list, a content list, a title label, and a connection-error view. Both inflate overloads inflate
 * the layout and pass the tree to bind. bind checks eleven IDs in a fixed order, stops at the
 * first missing one and throws with its resource name. Only when all are found does it build the
 * binding, wrapping the connection-error view in its own binding type.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentArchiveBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the inflated view itself, not a view found by ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Looked up by ID, unlike the root. It is a separate ConstraintLayout from rootView unless the
   * root itself carries R.id.archive_page, because findViewById also matches the view it is called
   * on.
   */
  @NonNull
  public final ConstraintLayout archivePage;

  @NonNull
  public final ImageButton clearSearchTextButton;

  @NonNull
  public final RecyclerView contentLayout;

  @NonNull
  public final RecyclerView filterList;

  /**
   * A nested binding over the view with ID no_internet_holder, so that view's children are reached
   * through this field rather than through separate fields here.
   */
  @NonNull
  public final DialogConnectionErrorBinding noInternetHolder;

  @NonNull
  public final LinearLayout searchHolder;

  @NonNull
  public final EditText searchView;

  @NonNull
  public final TextView titleArchiveLabel;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final ConstraintLayout topBar;

  private FragmentArchiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ConstraintLayout archivePage,
      @NonNull ImageButton clearSearchTextButton, @NonNull RecyclerView contentLayout,
      @NonNull RecyclerView filterList, @NonNull DialogConnectionErrorBinding noInternetHolder,
      @NonNull LinearLayout searchHolder, @NonNull EditText searchView,
      @NonNull TextView titleArchiveLabel, @NonNull CollapsingToolbarLayout toolbarLayout,
      @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.archivePage = archivePage;
    this.clearSearchTextButton = clearSearchTextButton;
    this.contentLayout = contentLayout;
    this.filterList = filterList;
    this.noInternetHolder = noInternetHolder;
    this.searchHolder = searchHolder;
    this.searchView = searchView;
    this.titleArchiveLabel = titleArchiveLabel;
    this.toolbarLayout = toolbarLayout;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_archive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArchiveBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.archive_page;
      ConstraintLayout archivePage = rootView.findViewById(id);
      if (archivePage == null) {
        break missingId;
      }

      id = R.id.clear_search_text_button;
      ImageButton clearSearchTextButton = rootView.findViewById(id);
      if (clearSearchTextButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RecyclerView contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.filter_list;
      RecyclerView filterList = rootView.findViewById(id);
      if (filterList == null) {
        break missingId;
      }

      // Looked up as a plain View because it is handed to another binding class rather than used
      // directly. A missing holder is reported under no_internet_holder before
      // DialogConnectionErrorBinding.bind runs. Any exception from that call propagates out of
      // this bind unchanged.
      id = R.id.no_internet_holder;
      View noInternetHolder = rootView.findViewById(id);
      if (noInternetHolder == null) {
        break missingId;
      }
      DialogConnectionErrorBinding binding_noInternetHolder = DialogConnectionErrorBinding.bind(noInternetHolder);

      id = R.id.searchHolder;
      LinearLayout searchHolder = rootView.findViewById(id);
      if (searchHolder == null) {
        break missingId;
      }

      id = R.id.searchView;
      EditText searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.title_archive_label;
      TextView titleArchiveLabel = rootView.findViewById(id);
      if (titleArchiveLabel == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // Every argument here has passed its null check. The root cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new FragmentArchiveBinding((ConstraintLayout) rootView, appBar, archivePage,
          clearSearchTextButton, contentLayout, filterList, binding_noInternetHolder, searchHolder,
          searchView, titleArchiveLabel, toolbarLayout, topBar);
    }
    // Example: if searchView is missing, the earlier lookups succeeded and id still holds
    // R.id.searchView. The message therefore names that ID, and later IDs such as
    // title_archive_label are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
