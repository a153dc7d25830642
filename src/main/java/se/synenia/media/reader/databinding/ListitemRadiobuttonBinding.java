/*
 * Inflates or wraps the listitem_radiobutton layout, exposing its radio button and the root
 * ConstraintLayout, which serves both as getRoot and as itemRadioButtonHolder. bind needs one
 * successful lookup; everything else comes from the root.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import se.synenia.media.reader.R;

public final class ListitemRadiobuttonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton itemRadioButton;

  @NonNull
  public final ConstraintLayout itemRadioButtonHolder;

  private ListitemRadiobuttonBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton itemRadioButton,
      @NonNull ConstraintLayout itemRadioButtonHolder) {
    this.rootView = rootView;
    this.itemRadioButton = itemRadioButton;
    this.itemRadioButtonHolder = itemRadioButtonHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemRadiobuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemRadiobuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the item root while a non-null parent still gives
    // it layout params; when attachToParent is true, parent must be non-null for the addView call
    // below.
    View root = inflater.inflate(R.layout.listitem_radiobutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemRadiobuttonBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.item_radio_button;
      RadioButton itemRadioButton = rootView.findViewById(id);
      if (itemRadioButton == null) {
        break missingId;
      }

      // The holder is the root cast directly, with no ID check, so the only missing-view message
      // this method can produce names item_radio_button; a root of another type throws
      // ClassCastException here instead.
      ConstraintLayout itemRadioButtonHolder = (ConstraintLayout) rootView;

      return new ListitemRadiobuttonBinding((ConstraintLayout) rootView, itemRadioButton,
          itemRadioButtonHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
