/*
 * Inflates or wraps the listitem_separator layout, whose root is itself the separator, so both
 * fields point at the same View and no child lookup is needed.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.synenia.media.reader.R;

public final class ListitemSeparatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View separator;

  private ListitemSeparatorBinding(@NonNull View rootView, @NonNull View separator) {
    this.rootView = rootView;
    this.separator = separator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSeparatorBinding bind(@NonNull View rootView) {
    // No findViewById call would fail on a null root, so this check is what rejects null; any view
    // type is accepted because the root is never cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    View separator = rootView;

    return new ListitemSeparatorBinding(rootView, separator);
  }
}
