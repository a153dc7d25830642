/*
 * Binds the item_filter layout, a ConstraintLayout root holding a Material Chip under ID
 * filter_text. inflate creates and optionally attaches the tree. bind then looks up the chip,
 * stores it with the root (also exposed as archiveCellInnerHolder) and throws naming filter_text
 * when absent.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.chip.Chip;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class ItemFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout archiveCellInnerHolder;

  @NonNull
  public final Chip filterText;

  private ItemFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout archiveCellInnerHolder, @NonNull Chip filterText) {
    this.rootView = rootView;
    this.archiveCellInnerHolder = archiveCellInnerHolder;
    this.filterText = filterText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so bind always gets the inflated root; the root
    // is then added to parent if asked.
    View root = inflater.inflate(R.layout.item_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the ID of the view that was not found.
    int id;
    missingId: {
      // The holder is the root itself, and only the chip lookup below can break out, so id is
      // always assigned before the throw runs.
      ConstraintLayout archiveCellInnerHolder = (ConstraintLayout) rootView;

      id = R.id.filter_text;
      Chip filterText = rootView.findViewById(id);
      if (filterText == null) {
        break missingId;
      }

      return new ItemFilterBinding((ConstraintLayout) rootView, archiveCellInnerHolder, filterText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
