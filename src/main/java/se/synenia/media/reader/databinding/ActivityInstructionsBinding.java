/*
 * Binds the instructions screen, with a dismiss button, a DotIndicator, a ViewPager and an
 * included welcome layout wrapped in its own ViewWelcomeBinding, all under a PercentRelativeLayout
 * root. bind resolves each view by id and throws naming the first one missing.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;

import se.synenia.media.reader.R;
import se.synenia.media.reader.widget.DotIndicator;

import androidx.viewbinding.ViewBinding;

public final class ActivityInstructionsBinding implements ViewBinding {
  @NonNull
  private final PercentRelativeLayout rootView;

  @NonNull
  public final MaterialButton dismissButton;

  @NonNull
  public final DotIndicator dotIndicator;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ViewWelcomeBinding welcomeView;

  private ActivityInstructionsBinding(@NonNull PercentRelativeLayout rootView,
      @NonNull MaterialButton dismissButton, @NonNull DotIndicator dotIndicator,
      @NonNull ViewPager viewPager, @NonNull ViewWelcomeBinding welcomeView) {
    this.rootView = rootView;
    this.dismissButton = dismissButton;
    this.dotIndicator = dotIndicator;
    this.viewPager = viewPager;
    this.welcomeView = welcomeView;
  }

  @Override
  @NonNull
  public PercentRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; it is added to the parent afterwards only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInstructionsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so breaking out of this block leaves id naming the view that was
    // not found.
    missingId: {
      id = R.id.dismiss_button;
      MaterialButton dismissButton = rootView.findViewById(id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.dot_indicator;
      DotIndicator dotIndicator = rootView.findViewById(id);
      if (dotIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.welcome_view;
      // welcome_view is fetched as a plain View because it is the root of an included layout;
      // ViewWelcomeBinding.bind then resolves its children, and a view missing there is reported
      // by that call, not by this method's message.
      View welcomeView = rootView.findViewById(id);
      if (welcomeView == null) {
        break missingId;
      }
      ViewWelcomeBinding binding_welcomeView = ViewWelcomeBinding.bind(welcomeView);

      // Reached only after all four lookups succeeded; the root is cast without a check, so it
      // must be the layout's PercentRelativeLayout.
      return new ActivityInstructionsBinding((PercentRelativeLayout) rootView, dismissButton,
          dotIndicator, viewPager, binding_welcomeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
