/*
 * Inflates or wraps the listitem_titlepicker layout, exposing a check image and an item text
 * together with the root ConstraintLayout. The root is referenced both by getRoot and by
 * archivePage. bind casts the root, then requires check_image and item_text in that order.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import se.synenia.media.reader.R;

public final class ListitemTitlepickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout archivePage;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final TextView itemText;

  private ListitemTitlepickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout archivePage, @NonNull ImageView checkImage,
      @NonNull TextView itemText) {
    this.rootView = rootView;
    this.archivePage = archivePage;
    this.checkImage = checkImage;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemTitlepickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemTitlepickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params during inflation; attaching happens afterwards so bind
    // gets the item root, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.listitem_titlepicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemTitlepickerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // archivePage is not looked up; a root of another type throws ClassCastException here before
      // check_image is checked.
      ConstraintLayout archivePage = (ConstraintLayout) rootView;

      id = R.id.check_image;
      ImageView checkImage = rootView.findViewById(id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextView itemText = rootView.findViewById(id);
      if (itemText == null) {
        break missingId;
      }

      return new ListitemTitlepickerBinding((ConstraintLayout) rootView, archivePage, checkImage,
          itemText);
    }
    // With check_image present and item_text absent, id is R.id.item_text, and getResourceName
    // turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
