/*
 * Gives typed access to the single image view of a start page placeholder layout, so callers don't
 * repeat lookups. The inflate overloads build the layout from its resource, can add it to a
 * parent, and pass the root to bind. bind finds the image view and casts the root to
 * ConstraintLayout. A missing child ends in a NullPointerException that names its resource id.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class StartPageComponentPlaceholderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView placeholderImageview;

  private StartPageComponentPlaceholderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView placeholderImageview) {
    this.rootView = rootView;
    this.placeholderImageview = placeholderImageview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartPageComponentPlaceholderViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartPageComponentPlaceholderViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the view returned here is the
    // layout's own root and not the parent; the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.start_page_component_placeholder_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartPageComponentPlaceholderViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    // The labelled block gives one exit for every failed lookup: a break skips the return and
    // lands on the exception code below, with id still set to the lookup that failed.
    missingId: {
      id = R.id.placeholder_imageview;
      ImageView placeholderImageview = rootView.findViewById(id);
      if (placeholderImageview == null) {
        break missingId;
      }

      // The root of the bound view must be a ConstraintLayout; any other root type fails here with
      // a ClassCastException.
      return new StartPageComponentPlaceholderViewBinding((ConstraintLayout) rootView,
          placeholderImageview);
    }
    // Reached only by a break, so id holds the one lookup that returned null; its resource name
    // goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
