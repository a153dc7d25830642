/*
 * Inflates or wraps the listitem_checkbox layout and exposes its root, a checkbox and an icon. The
 * root ConstraintLayout appears twice, as getRoot and as archivePage, so code using either
 * reference touches the same view. bind casts the root first and then looks up the two children by
 * ID.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import se.synenia.media.reader.R;

public final class ListitemCheckboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout archivePage;

  @NonNull
  public final CheckBox itemCheckBox;

  @NonNull
  public final ImageView itemIcon;

  private ListitemCheckboxBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout archivePage, @NonNull CheckBox itemCheckBox,
      @NonNull ImageView itemIcon) {
    this.rootView = rootView;
    this.archivePage = archivePage;
    this.itemCheckBox = itemCheckBox;
    this.itemIcon = itemIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens after inflation so bind still
    // gets the item root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemCheckboxBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // archivePage is the root itself rather than a lookup, so it can never be reported missing;
      // a root of another type fails this cast with ClassCastException before either child is
      // checked.
      ConstraintLayout archivePage = (ConstraintLayout) rootView;

      id = R.id.item_check_box;
      CheckBox itemCheckBox = rootView.findViewById(id);
      if (itemCheckBox == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView itemIcon = rootView.findViewById(id);
      if (itemIcon == null) {
        break missingId;
      }

      return new ListitemCheckboxBinding((ConstraintLayout) rootView, archivePage, itemCheckBox,
          itemIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
