/*
 * Binds a carousel component: a RecyclerView carousel, header and description text views and a
 * placeholder image under a ConstraintLayout root. The inflate overloads pass the inflated root to
 * bind. bind looks up the four children in order and returns a binding with all of them, or throws
 * a NullPointerException naming the first one missing.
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
import androidx.recyclerview.widget.RecyclerView;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class WidgetCarouselComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView carouselView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final ImageView placeholderImageview;

  private WidgetCarouselComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView carouselView, @NonNull TextView descriptionTextView,
      @NonNull TextView headerTextView, @NonNull ImageView placeholderImageview) {
    this.rootView = rootView;
    this.carouselView = carouselView;
    this.descriptionTextView = descriptionTextView;
    this.headerTextView = headerTextView;
    this.placeholderImageview = placeholderImageview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCarouselComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach means the carousel is inflated without layout parameters from a
    // parent and must be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCarouselComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_carousel_component, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCarouselComponentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    // Checks carousel, description, header, placeholder in that order; the first missing view
    // stops the checks and is the one reported.
    missingId: {
      id = R.id.carousel_view;
      // The view with this id must be a RecyclerView or a subclass, since the result of
      // findViewById is cast to the declared type.
      RecyclerView carouselView = rootView.findViewById(id);
      if (carouselView == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.header_text_view;
      TextView headerTextView = rootView.findViewById(id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.placeholder_imageview;
      ImageView placeholderImageview = rootView.findViewById(id);
      if (placeholderImageview == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root must also be a ConstraintLayout for
      // the cast to hold.
      return new WidgetCarouselComponentBinding((ConstraintLayout) rootView, carouselView,
          descriptionTextView, headerTextView, placeholderImageview);
    }
    // id keeps the value of the failed lookup, so its resource name identifies the missing view in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
