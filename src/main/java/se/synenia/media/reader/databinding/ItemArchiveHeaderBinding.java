/*
 * Binds the item_archive_header layout, a ConstraintLayout root with one text view, to typed final
 * fields. bind uses the root as archiveCellInnerHolder and finds the text by id. It throws a
 * NullPointerException naming header_text if that view is absent.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import se.synenia.media.reader.R;

public final class ItemArchiveHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, so this field and getRoot return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout archiveCellInnerHolder;

  @NonNull
  public final TextView headerText;

  /**
   * Private: created only by bind after its lookup succeeds.
   */
  private ItemArchiveHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout archiveCellInnerHolder, @NonNull TextView headerText) {
    this.rootView = rootView;
    this.archiveCellInnerHolder = archiveCellInnerHolder;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArchiveHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArchiveHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, so attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.item_archive_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArchiveHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The root doubles as the inner holder, so there is no lookup here. A non-ConstraintLayout
      // root throws ClassCastException before header_text is checked.
      ConstraintLayout archiveCellInnerHolder = (ConstraintLayout) rootView;

      // This is the only lookup, so header_text is the only name the exception below can report.
      id = R.id.header_text;
      TextView headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      return new ItemArchiveHeaderBinding((ConstraintLayout) rootView, archiveCellInnerHolder,
          headerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
