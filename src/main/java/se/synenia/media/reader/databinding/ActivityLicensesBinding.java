/*
 * Binds the licenses screen layout, with a home button, a top bar, a web view and a title label
 * under a ConstraintLayout root. Instances come from inflate or from bind on an inflated root, and
 * bind throws naming the first required view it cannot find.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityLicensesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton licensesHomeButton;

  @NonNull
  public final ConstraintLayout licensesTopBar;

  @NonNull
  public final WebView licensesWebview;

  @NonNull
  public final TextView titleLabel;

  private ActivityLicensesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton licensesHomeButton, @NonNull ConstraintLayout licensesTopBar,
      @NonNull WebView licensesWebview, @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.licensesHomeButton = licensesHomeButton;
    this.licensesTopBar = licensesTopBar;
    this.licensesWebview = licensesWebview;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLicensesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLicensesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created unattached and joins the parent only when attachToParent is true, after
    // which bind runs on it.
    View root = inflater.inflate(R.layout.activity_licenses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLicensesBinding bind(@NonNull View rootView) {
    int id;
    // Four lookups run in order; the first null one breaks out with id naming that view, so, for
    // example, a missing licenses_webview fails after two successful lookups.
    missingId: {
      id = R.id.licenses_home_button;
      ImageButton licensesHomeButton = rootView.findViewById(id);
      if (licensesHomeButton == null) {
        break missingId;
      }

      id = R.id.licenses_top_bar;
      // The view with this id must be a ConstraintLayout, since the result is assigned to a
      // ConstraintLayout variable and a different type throws ClassCastException.
      ConstraintLayout licensesTopBar = rootView.findViewById(id);
      if (licensesTopBar == null) {
        break missingId;
      }

      id = R.id.licenses_webview;
      WebView licensesWebview = rootView.findViewById(id);
      if (licensesWebview == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = rootView.findViewById(id);
      if (titleLabel == null) {
        break missingId;
      }

      // The root is cast without a check, so bind must receive the ConstraintLayout root of
      // activity_licenses.
      return new ActivityLicensesBinding((ConstraintLayout) rootView, licensesHomeButton,
          licensesTopBar, licensesWebview, titleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
