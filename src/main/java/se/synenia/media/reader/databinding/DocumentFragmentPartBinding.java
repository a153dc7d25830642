/*
 * Binds the document_fragment_part layout, whose root must be a RelativeLayout. inflate loads it
 * and bind finds the line view and the text container by id, while partFragment is the root
 * itself. A missing id ends bind with a NullPointerException naming it.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class DocumentFragmentPartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View line;

  /**
   * The same object that getRoot returns, because bind stores the root here instead of looking it
   * up.
   */
  @NonNull
  public final RelativeLayout partFragment;

  @NonNull
  public final LinearLayout textContainer;

  private DocumentFragmentPartBinding(@NonNull RelativeLayout rootView, @NonNull View line,
      @NonNull RelativeLayout partFragment, @NonNull LinearLayout textContainer) {
    this.rootView = rootView;
    this.line = line;
    this.partFragment = partFragment;
    this.textContainer = textContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentFragmentPartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentFragmentPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the layout root is returned; a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.document_fragment_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentFragmentPartBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first view that could not be found.
    int id;
    missingId: {
      // Checked first, so a layout missing both line and text_container reports line.
      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // A cast, not a lookup, so it cannot break the block; a root that is not a RelativeLayout
      // throws ClassCastException here, after line was found.
      RelativeLayout partFragment = (RelativeLayout) rootView;

      id = R.id.text_container;
      LinearLayout textContainer = rootView.findViewById(id);
      if (textContainer == null) {
        break missingId;
      }

      return new DocumentFragmentPartBinding((RelativeLayout) rootView, line, partFragment,
          textContainer);
    }
    // Reached only through a break, so id holds whichever of the two lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
