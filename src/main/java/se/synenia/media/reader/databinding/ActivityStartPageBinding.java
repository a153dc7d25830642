/*
 * Holds typed references to the start page's views, so callers use fields instead of repeated
 * lookups. The inflate methods build the view tree and pass it to bind. bind finds each required
 * child by ID and throws a NullPointerException naming the first ID it cannot find. The
 * no-app-config child is wrapped in its own nested binding. Every field is final and set once by
 * the private constructor.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityStartPageBinding implements ViewBinding {
  /**
   * This is the same object as mainContainer, because bind casts the one root view into both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout instructionsContainer;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final NoAppconfigErrorViewBinding noAppConfigView;

  @NonNull
  public final View splashScreen;

  @NonNull
  public final BottomNavigationView tabBar;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityStartPageBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout instructionsContainer, @NonNull RelativeLayout mainContainer,
      @NonNull NoAppconfigErrorViewBinding noAppConfigView, @NonNull View splashScreen,
      @NonNull BottomNavigationView tabBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.instructionsContainer = instructionsContainer;
    this.mainContainer = mainContainer;
    this.noAppConfigView = noAppConfigView;
    this.splashScreen = splashScreen;
    this.tabBar = tabBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while parent still supplies layout
    // parameters. Attaching is then done by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_start_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartPageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id. Breaking out of this labeled block therefore leaves
    // id on the first view that was not found, and the code after the block reports that view.
    missingId: {
      id = R.id.instructions_container;
      FrameLayout instructionsContainer = (FrameLayout) rootView.findViewById(id);
      if (instructionsContainer == null) {
        break missingId;
      }

      // The root is the main container, so there is no lookup or null check here. A root that is
      // not a RelativeLayout fails here with ClassCastException, not the missing-view exception.
      RelativeLayout mainContainer = (RelativeLayout) rootView;

      id = R.id.no_app_config_view;
      View noAppConfigView = rootView.findViewById(id);
      if (noAppConfigView == null) {
        break missingId;
      }
      // The children of the included layout are resolved by its own binding, which takes the view
      // found above as its root.
      NoAppconfigErrorViewBinding binding_noAppConfigView = NoAppconfigErrorViewBinding.bind(noAppConfigView);

      id = R.id.splash_screen;
      View splashScreen = rootView.findViewById(id);
      if (splashScreen == null) {
        break missingId;
      }

      id = R.id.tab_bar;
      BottomNavigationView tabBar = (BottomNavigationView) rootView.findViewById(id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityStartPageBinding((RelativeLayout) rootView, instructionsContainer,
          mainContainer, binding_noAppConfigView, splashScreen, tabBar, viewPager);
    }
    // getResourceName gives a package-qualified name, so a missing tab bar yields a message ending
    // in id/tab_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
