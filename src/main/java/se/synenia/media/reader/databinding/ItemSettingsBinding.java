/*
 * Inflates or wraps the item_settings layout and holds typed references to its arrow image and its
 * status and text labels. Both inflate overloads end in bind, which finds each child by ID under
 * the root and casts the root to ConstraintLayout. The result only keeps those fixed references,
 * so callers fetch the views once per inflation.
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
import androidx.viewbinding.ViewBinding;

import se.synenia.media.reader.R;

public final class ItemSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView text;

  private ItemSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView status, @NonNull TextView text) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.status = status;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated root itself, while a non-null
    // parent still supplies layout params; attaching afterwards needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The cast comes after all three lookups, so a root of another type fails with
      // ClassCastException only once every child was found.
      return new ItemSettingsBinding((ConstraintLayout) rootView, arrow, status, text);
    }
    // id still holds the lookup that returned null, e.g. R.id.status when arrow exists but status
    // does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
