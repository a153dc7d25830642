/*
 * Gives typed access to the title page: a ConstraintLayout root, also exposed as mainContainer,
 * and a fragment container. inflate builds the tree and calls bind, which checks the one looked-up
 * child and throws a NullPointerException naming its ID if it is absent.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityTitlePageBinding implements ViewBinding {
  /**
   * rootView and mainContainer refer to the same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ConstraintLayout mainContainer;

  private ActivityTitlePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull ConstraintLayout mainContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTitlePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTitlePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_title_page, parent, false);
    // addView is called on parent here, so attachToParent true needs a non-null parent. With
    // false, the parent only informs layout parameters.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTitlePageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = (FragmentContainerView) rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // No lookup is needed because the root is the main container. A root of another type throws
      // ClassCastException here.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      return new ActivityTitlePageBinding((ConstraintLayout) rootView, fragmentContainer,
          mainContainer);
    }
    // Only the fragment container lookup can break out of the block, so id is always
    // R.id.fragment_container at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
