/*
 * Binds a ConstraintLayout tree holding a fragment container, a TabLayout, a title label and a top
 * bar. Both inflate overloads end in bind, which looks up the four children in a fixed order and
 * throws on the first one absent, so a constructed binding never holds nulls. The root is not
 * stored as a named field; it is reachable only through getRoot.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentMyContentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout fragmentContainer;

  public final TabLayout myContentTabLayout;

  public final TextView titleLabel;

  public final ConstraintLayout topBar;

  private FragmentMyContentBinding(ConstraintLayout rootView,
      FrameLayout fragmentContainer, TabLayout myContentTabLayout,
      TextView titleLabel, ConstraintLayout topBar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.myContentTabLayout = myContentTabLayout;
    this.titleLabel = titleLabel;
    this.topBar = topBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached tree with no parent for layout params; callers that need the root placed
   * in a container must add it themselves.
   */
  public static FragmentMyContentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentMyContentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because attach is false; a true attachToParent with a null parent
    // makes the following addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_my_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMyContentBinding bind(View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // No cast of the root comes before these lookups. Any root type passes them, and the cast to
      // ConstraintLayout in the return throws a ClassCastException only after all four children
      // are found.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.my_content_tab_layout;
      TabLayout myContentTabLayout = rootView.findViewById(id);
      if (myContentTabLayout == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = rootView.findViewById(id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      return new FragmentMyContentBinding((ConstraintLayout) rootView, fragmentContainer,
          myContentTabLayout, titleLabel, topBar);
    }
    // For example, if fragment_container exists but my_content_tab_layout does not, the message
    // ends in id/my_content_tab_layout and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
