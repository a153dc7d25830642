/*
 * Gives typed access to the font selection layout: a MaterialButton and a TextView under a
 * ConstraintLayout root. The inflate overloads create the view tree and pass it to bind, which is
 * the single place where children are looked up. Lookups run button first, then text. The first
 * one that returns null stops the rest and decides which ID the exception names.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class FontButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton fontSelectButton;

  @NonNull
  public final TextView fontSelectText;

  private FontButtonLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton fontSelectButton, @NonNull TextView fontSelectText) {
    this.rootView = rootView;
    this.fontSelectButton = fontSelectButton;
    this.fontSelectText = fontSelectText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FontButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FontButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns the inflated root rather than the parent,
    // which is what bind needs. addView below does the attaching instead.
    View root = inflater.inflate(R.layout.font_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontButtonLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.font_select_button;
      MaterialButton fontSelectButton = rootView.findViewById(id);
      if (fontSelectButton == null) {
        break missingId;
      }

      id = R.id.font_select_text;
      // findViewById searches the root and all its descendants, so this text view need not be a
      // direct child of the ConstraintLayout.
      TextView fontSelectText = rootView.findViewById(id);
      if (fontSelectText == null) {
        break missingId;
      }

      return new FontButtonLayoutBinding((ConstraintLayout) rootView, fontSelectButton,
          fontSelectText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
