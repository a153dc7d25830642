/*
 * Inflates or wraps the listitem_loading_radiobutton layout and exposes a radio button, a progress
 * bar and the root ConstraintLayout. The root is reachable both through getRoot and through
 * itemRadioButtonHolder. bind looks up the two children by ID and throws on the first one absent,
 * while the holder needs no lookup.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import se.synenia.media.reader.R;

public final class ListitemLoadingRadiobuttonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton itemLoadingText;

  @NonNull
  public final ConstraintLayout itemRadioButtonHolder;

  @NonNull
  public final ProgressBar progressBar;

  private ListitemLoadingRadiobuttonBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton itemLoadingText,
      @NonNull ConstraintLayout itemRadioButtonHolder, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.itemLoadingText = itemLoadingText;
    this.itemRadioButtonHolder = itemRadioButtonHolder;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemLoadingRadiobuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemLoadingRadiobuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.listitem_loading_radiobutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemLoadingRadiobuttonBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.item_loading_text;
      RadioButton itemLoadingText = rootView.findViewById(id);
      if (itemLoadingText == null) {
        break missingId;
      }

      // The holder is the root, cast between the two lookups: a root that is not a
      // ConstraintLayout throws ClassCastException here once item_loading_text was found, so a
      // missing progressBar is then never reported.
      ConstraintLayout itemRadioButtonHolder = (ConstraintLayout) rootView;

      // With item_loading_text present and progressBar absent, id still points here when the block
      // breaks, so the message names progressBar.
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new ListitemLoadingRadiobuttonBinding((ConstraintLayout) rootView, itemLoadingText,
          itemRadioButtonHolder, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
