/*
 * Wraps a layout that binds only its RelativeLayout root, with no child views looked up. Both
 * inflate overloads end in bind, which checks for null and casts the root.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class WidgetUnknownSearchBoxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private WidgetUnknownSearchBoxBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetUnknownSearchBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetUnknownSearchBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_unknown_search_box, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetUnknownSearchBoxBinding bind(@NonNull View rootView) {
    // Although the parameter is annotated non-null, a null argument still reaches here at runtime
    // and becomes a NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a RelativeLayout, or the cast throws a ClassCastException.
    return new WidgetUnknownSearchBoxBinding((RelativeLayout) rootView);
  }
}
