/*
 * Inflates or wraps the modal_button_secondary layout. The layout is one Button, so getRoot and
 * buyButton return the same object, and bind only checks for null and casts.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.synenia.media.reader.R;

public final class ModalButtonSecondaryBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button buyButton;

  private ModalButtonSecondaryBinding(@NonNull Button rootView, @NonNull Button buyButton) {
    this.rootView = rootView;
    this.buyButton = buyButton;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalButtonSecondaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalButtonSecondaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.modal_button_secondary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalButtonSecondaryBinding bind(@NonNull View rootView) {
    // A null root would pass the cast below unchanged, so this check is what keeps null out of
    // both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a Button throws ClassCastException here.
    Button buyButton = (Button) rootView;

    return new ModalButtonSecondaryBinding((Button) rootView, buyButton);
  }
}
