/*
 * Binds a start page text component: two text views, a separator view and a placeholder image, all
 * under a RelativeLayout root. Callers inflate through either overload or call bind on an existing
 * view. bind checks each child in order and returns a binding whose fields are all non-null.
 * Otherwise it throws a NullPointerException naming the first id it can't find.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class StartPageComponentTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final View separator;

  @NonNull
  public final ImageView textComponentPlaceholder;

  private StartPageComponentTextBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bodyTextView, @NonNull TextView headerTextView, @NonNull View separator,
      @NonNull ImageView textComponentPlaceholder) {
    this.rootView = rootView;
    this.bodyTextView = bodyTextView;
    this.headerTextView = headerTextView;
    this.separator = separator;
    this.textComponentPlaceholder = textComponentPlaceholder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartPageComponentTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is inflated without layout parameters from a
    // parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartPageComponentTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.start_page_component_text, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartPageComponentTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    // Lookup order is body, header, separator, placeholder; the first view missing in this order
    // decides which id the exception reports.
    missingId: {
      id = R.id.body_text_view;
      TextView bodyTextView = rootView.findViewById(id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.header_text_view;
      TextView headerTextView = rootView.findViewById(id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.text_component_placeholder;
      ImageView textComponentPlaceholder = rootView.findViewById(id);
      if (textComponentPlaceholder == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws a ClassCastException.
      return new StartPageComponentTextBinding((RelativeLayout) rootView, bodyTextView,
          headerTextView, separator, textComponentPlaceholder);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:type/entry, so the message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
