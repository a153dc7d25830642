/*
 * Inflates or wraps the item_archive_loading layout and exposes its root ConstraintLayout and its
 * ProgressBar as final fields. Both inflate overloads end in bind. bind resolves the child by ID
 * and either builds the holder or throws naming the missing view. The root itself doubles as
 * archiveCellInnerHolder.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class ItemArchiveLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout archiveCellInnerHolder;

  @NonNull
  public final ProgressBar loadingView;

  private ItemArchiveLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout archiveCellInnerHolder, @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.archiveCellInnerHolder = archiveCellInnerHolder;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArchiveLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout params from, so
    // the caller supplies them when adding getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArchiveLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so attaching is done by addView below; passing
    // parent still lets the inflater derive layout params from it. A true attachToParent with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_archive_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArchiveLoadingBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the ID of the view that was not found.
    int id;
    missingId: {
      // The root is cast rather than looked up, so a root that isn't a ConstraintLayout fails here
      // with ClassCastException before any ID is checked.
      ConstraintLayout archiveCellInnerHolder = (ConstraintLayout) rootView;

      id = R.id.loading_view;
      ProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      return new ItemArchiveLoadingBinding((ConstraintLayout) rootView, archiveCellInnerHolder,
          loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
