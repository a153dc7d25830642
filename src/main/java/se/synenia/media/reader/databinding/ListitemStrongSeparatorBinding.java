/*
 * Inflates or wraps the listitem_strong_separator layout. Its root view is the separator, so
 * getRoot and separator return the same object and bind does no ID lookups.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.synenia.media.reader.R;

public final class ListitemStrongSeparatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View separator;

  private ListitemStrongSeparatorBinding(@NonNull View rootView, @NonNull View separator) {
    this.rootView = rootView;
    this.separator = separator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemStrongSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemStrongSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is separate from inflation, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_strong_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemStrongSeparatorBinding bind(@NonNull View rootView) {
    // Nothing below dereferences rootView, so without this check a null root would be stored in
    // both fields; no type is required since there is no cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    View separator = rootView;

    return new ListitemStrongSeparatorBinding(rootView, separator);
  }
}
