/*
 * Wraps the interstitial dialog layout: a toolbar with a close button and title, above a WebView.
 * Inflating goes through bind, which looks up each child by id and throws a NullPointerException
 * naming the first one missing. mainContainer is not looked up: it is the root LinearLayout
 * itself, so it is the same object that getRoot() returns.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class DialogInterstitialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final TextView titleLabelInterstitial;

  @NonNull
  public final Toolbar topBar;

  @NonNull
  public final WebView webViewInterstitial;

  /**
   * Private; bind is the only path here, so every field is set to a found, non-null view.
   */
  private DialogInterstitialBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeButton, @NonNull LinearLayout mainContainer,
      @NonNull TextView titleLabelInterstitial, @NonNull Toolbar topBar,
      @NonNull WebView webViewInterstitial) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.mainContainer = mainContainer;
    this.titleLabelInterstitial = titleLabelInterstitial;
    this.topBar = topBar;
    this.webViewInterstitial = webViewInterstitial;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInterstitialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root then has no parent layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInterstitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while always inflating with attach false lets layout params resolve.
    // Attaching happens only through addView, which needs parent non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_interstitial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInterstitialBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each lookup sets id before searching, so on a break id names the view that failed;
    // close_button is tried first.
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      // The root is cast rather than searched, so a root of another type throws ClassCastException
      // here, before the title, toolbar and WebView are checked.
      LinearLayout mainContainer = (LinearLayout) rootView;

      id = R.id.title_label_interstitial;
      TextView titleLabelInterstitial = rootView.findViewById(id);
      if (titleLabelInterstitial == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // The Toolbar class is the androidx appcompat one; a framework Toolbar under this id fails
      // the cast on assignment.
      Toolbar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.web_view_interstitial;
      WebView webViewInterstitial = rootView.findViewById(id);
      if (webViewInterstitial == null) {
        break missingId;
      }

      return new DialogInterstitialBinding((LinearLayout) rootView, closeButton, mainContainer,
          titleLabelInterstitial, topBar, webViewInterstitial);
    }
    // Resolves the numeric id to its resource name, so the exception message names the view, for
    // example one ending in ":id/web_view_interstitial".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
