/*
 * Gives typed access to the vignette layout's text view and its underline. The underline is bound
 * as a plain View, so only View methods are available on it. Both inflate overloads inflate the
 * layout and route the tree through bind. bind requires both IDs under the root and throws
 * otherwise.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.R;
import se.synenia.media.reader.widget.ReaderTextView;

import androidx.viewbinding.ViewBinding;

public final class DocumentFragmentVignetteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ReaderTextView textView;

  @NonNull
  public final View underline;

  private DocumentFragmentVignetteBinding(@NonNull LinearLayout rootView,
      @NonNull ReaderTextView textView, @NonNull View underline) {
    this.rootView = rootView;
    this.textView = textView;
    this.underline = underline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a detached view. With no parent, the inflater has nothing to build the
   * root's layout params from, and the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static DocumentFragmentVignetteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentFragmentVignetteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.document_fragment_vignette, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentFragmentVignetteBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.text_view;
      ReaderTextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.underline;
      View underline = rootView.findViewById(id);
      if (underline == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout. Any other type makes this cast throw
      // ClassCastException instead of producing the missing-view error.
      return new DocumentFragmentVignetteBinding((LinearLayout) rootView, textView, underline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
