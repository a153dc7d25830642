/*
 * Binds the filter page layout: its ConstraintLayout root, also exposed as mainContainer, and the
 * FrameLayout that holds the page content.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityFilterPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ConstraintLayout mainContainer;

  private ActivityFilterPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout content, @NonNull ConstraintLayout mainContainer) {
    this.rootView = rootView;
    this.content = content;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only lends layout params here; the view joins the parent only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_filter_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      // content is the one lookup that can fail; mainContainer needs none because it is the root,
      // cast only after content is found.
      FrameLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      return new ActivityFilterPageBinding((ConstraintLayout) rootView, content, mainContainer);
    }
    // id still holds R.id.content here, the only lookup that can reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
