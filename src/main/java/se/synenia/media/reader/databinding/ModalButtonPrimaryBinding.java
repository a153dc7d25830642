/*
 * Inflates or wraps the modal_button_primary layout, whose root is a single Button exposed both by
 * getRoot and as buyButton; bind performs no lookups, only a null check and a cast.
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

public final class ModalButtonPrimaryBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button buyButton;

  private ModalButtonPrimaryBinding(@NonNull Button rootView, @NonNull Button buyButton) {
    this.rootView = rootView;
    this.buyButton = buyButton;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalButtonPrimaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalButtonPrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.modal_button_primary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalButtonPrimaryBinding bind(@NonNull View rootView) {
    // Casting null to Button succeeds, so without this check a null root would reach the
    // constructor unnoticed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails this cast with ClassCastException.
    Button buyButton = (Button) rootView;

    return new ModalButtonPrimaryBinding((Button) rootView, buyButton);
  }
}
