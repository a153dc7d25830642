/*
 * Binds the item_archive_unknown layout, which needs no child lookups: bind only checks the root
 * for null and exposes it both as getRoot and as archiveCellInnerHolder. inflate creates the tree
 * with the inflater and then passes it through bind.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class ItemArchiveUnknownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout archiveCellInnerHolder;

  private ItemArchiveUnknownBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout archiveCellInnerHolder) {
    this.rootView = rootView;
    this.archiveCellInnerHolder = archiveCellInnerHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArchiveUnknownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArchiveUnknownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_archive_unknown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArchiveUnknownBinding bind(@NonNull View rootView) {
    // With no labelled lookup block to report from, a null root is the only failure checked here,
    // reported by the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException at this cast.
    ConstraintLayout archiveCellInnerHolder = (ConstraintLayout) rootView;

    return new ItemArchiveUnknownBinding((ConstraintLayout) rootView, archiveCellInnerHolder);
  }
}
