/*
 * Wraps the about screen's content, a LinearLayout root with a version label, in an object with a
 * typed field. inflate builds the tree and calls bind. bind finds the label or throws a
 * NullPointerException naming its ID.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class ContentAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView versionLabel;

  /**
   * The constructor is private, so instances come only from bind after the label was found.
   */
  private ContentAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView versionLabel) {
    this.rootView = rootView;
    this.versionLabel = versionLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater. parent gives layout parameters, and addView on
    // the next lines needs it to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.content_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAboutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.version_label;
      TextView versionLabel = (TextView) rootView.findViewById(id);
      if (versionLabel == null) {
        break missingId;
      }

      // The root is cast only here, after the lookup. A root that is not a LinearLayout passes the
      // label check and then throws ClassCastException.
      return new ContentAboutBinding((LinearLayout) rootView, versionLabel);
    }
    // Only the version label can be missing, so this always names R.id.version_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
