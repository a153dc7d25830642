/*
 * Binds the views of the fragment_start_page layout to typed final fields so callers can reach
 * them without repeated lookups. Callers either inflate the layout, optionally adding it to a
 * parent, or pass an already inflated root to bind. Both routes end in bind, which finds each
 * required view by id in a fixed order. If a view is absent, bind throws a NullPointerException
 * naming the first one it could not find. The resulting object only holds references and has no
 * behaviour of its own.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import se.synenia.media.reader.R;
import se.synenia.media.reader.widget.startpage.StartPageView;

public final class FragmentStartPageBinding implements ViewBinding {
  @NonNull
  private final StartPageView rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final View buttonStartMargin;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView logotype;

  /**
   * This is not a view but a nested binding for the connection-error layout. It is built from the
   * view found under no_internet_holder.
   */
  @NonNull
  public final DialogConnectionErrorBinding noInternetHolder;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final StartPageView startPage;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final ImageView userTitlePickerButton;

  /**
   * Private: instances come only from bind, which checks every argument for null before calling
   * this.
   */
  private FragmentStartPageBinding(@NonNull StartPageView rootView,
      @NonNull ImageView backgroundImage, @NonNull View buttonStartMargin,
      @NonNull LinearLayout contentLayout, @NonNull ImageView logotype,
      @NonNull DialogConnectionErrorBinding noInternetHolder, @NonNull ScrollView scrollView,
      @NonNull StartPageView startPage, @NonNull SwipeRefreshLayout swipeToRefresh,
      @NonNull ConstraintLayout topBar, @NonNull ImageView userTitlePickerButton) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.buttonStartMargin = buttonStartMargin;
    this.contentLayout = contentLayout;
    this.logotype = logotype;
    this.noInternetHolder = noInternetHolder;
    this.scrollView = scrollView;
    this.startPage = startPage;
    this.swipeToRefresh = swipeToRefresh;
    this.topBar = topBar;
    this.userTitlePickerButton = userTitlePickerButton;
  }

  @Override
  @NonNull
  public StartPageView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from any container. Use the
    // three-argument form when the target parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are resolved against it, but the inflater
    // is always told not to attach. With attachToParent true and a null parent, parent.addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_start_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Every break leaves this block with id still set to the lookup that just failed, and the code
    // after the block reads it. On success, the return inside the block skips that code. Views are
    // checked in this order, so only the first absent one is reported. For example, if
    // background_image exists but button_start_margin does not, id holds R.id.button_start_margin
    // when the exception is built.
    missingId: {
      id = R.id.background_image;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.button_start_margin;
      View buttonStartMargin = rootView.findViewById(id);
      if (buttonStartMargin == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.logotype;
      ImageView logotype = rootView.findViewById(id);
      if (logotype == null) {
        break missingId;
      }

      id = R.id.no_internet_holder;
      View noInternetHolder = rootView.findViewById(id);
      if (noInternetHolder == null) {
        break missingId;
      }
      // The holder is wrapped only after its presence is checked, so
      // DialogConnectionErrorBinding.bind always receives a non-null view.
      DialogConnectionErrorBinding binding_noInternetHolder = DialogConnectionErrorBinding.bind(noInternetHolder);

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // No lookup here: the root is cast directly. A root of any other type throws
      // ClassCastException instead of the missing-view exception.
      StartPageView startPage = (StartPageView) rootView;

      id = R.id.swipe_to_refresh;
      SwipeRefreshLayout swipeToRefresh = rootView.findViewById(id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.user_title_picker_button;
      ImageView userTitlePickerButton = rootView.findViewById(id);
      if (userTitlePickerButton == null) {
        break missingId;
      }

      return new FragmentStartPageBinding((StartPageView) rootView, backgroundImage,
          buttonStartMargin, contentLayout, logotype, binding_noInternetHolder, scrollView,
          startPage, swipeToRefresh, topBar, userTitlePickerButton);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, for
    // example one ending in id/button_start_margin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
