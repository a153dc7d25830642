/*
 * Gives typed access to the archive filter layout: apply and clear MaterialButtons, a close
 * ImageButton, a filter RecyclerView, a separator, a title label and a top bar. The
 * ConstraintLayout root is also exposed as archivePage. inflate builds the tree and hands it to
 * bind. bind runs seven ID lookups in order and takes archivePage from the root by a cast between
 * the first and second. The first missing ID ends the block and is named in the thrown
 * NullPointerException.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentFilterArchiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton applyFilterButton;

  /**
   * Same object as rootView, obtained by casting the root rather than by findViewById.
   */
  @NonNull
  public final ConstraintLayout archivePage;

  @NonNull
  public final MaterialButton clearFilterButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final RecyclerView filterList;

  /**
   * Bound as a plain View, so only View methods such as setVisibility are available on it without
   * a cast.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final ConstraintLayout topBar;

  private FragmentFilterArchiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton applyFilterButton, @NonNull ConstraintLayout archivePage,
      @NonNull MaterialButton clearFilterButton, @NonNull ImageButton closeButton,
      @NonNull RecyclerView filterList, @NonNull View separator, @NonNull TextView titleLabel,
      @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.applyFilterButton = applyFilterButton;
    this.archivePage = archivePage;
    this.clearFilterButton = clearFilterButton;
    this.closeButton = closeButton;
    this.filterList = filterList;
    this.separator = separator;
    this.titleLabel = titleLabel;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_filter_archive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterArchiveBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.apply_filter_button;
      MaterialButton applyFilterButton = rootView.findViewById(id);
      if (applyFilterButton == null) {
        break missingId;
      }

      // Taken from the root, so it has no null check and leaves id at R.id.apply_filter_button. If
      // the root is not a ConstraintLayout, this cast throws ClassCastException before the
      // remaining lookups run.
      ConstraintLayout archivePage = (ConstraintLayout) rootView;

      id = R.id.clear_filter_button;
      MaterialButton clearFilterButton = rootView.findViewById(id);
      if (clearFilterButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.filter_list;
      RecyclerView filterList = rootView.findViewById(id);
      if (filterList == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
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

      return new FragmentFilterArchiveBinding((ConstraintLayout) rootView, applyFilterButton,
          archivePage, clearFilterButton, closeButton, filterList, separator, titleLabel, topBar);
    }
    // Example: with apply_filter_button and clear_filter_button present but close_button missing,
    // id is R.id.close_button when the block ends. The message names close_button, and filter_list
    // onward are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
