/*
 * Binds the item_collapsible_text layout, a ConstraintLayout root with one TextView under ID text.
 * inflate creates the tree and hands it to bind. bind treats the root as archiveCellInnerHolder
 * and looks up the text view, throwing NullPointerException naming text if it is missing.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class ItemCollapsibleTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout archiveCellInnerHolder;

  @NonNull
  public final TextView text;

  private ItemCollapsibleTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout archiveCellInnerHolder, @NonNull TextView text) {
    this.rootView = rootView;
    this.archiveCellInnerHolder = archiveCellInnerHolder;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollapsibleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollapsibleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; the returned view is always the
    // new root, never parent.
    View root = inflater.inflate(R.layout.item_collapsible_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollapsibleTextBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the ID of the view that was not found.
    int id;
    missingId: {
      ConstraintLayout archiveCellInnerHolder = (ConstraintLayout) rootView;

      id = R.id.text;
      // findViewById searches the root's subtree, so text must be rootView itself or one of its
      // descendants to be found.
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // Both constructor arguments refer to the same root object, so changes made through
      // archiveCellInnerHolder show up on getRoot.
      return new ItemCollapsibleTextBinding((ConstraintLayout) rootView, archiveCellInnerHolder,
          text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
