/*
 * Holds typed references to the browser screen's views: the RelativeLayout root, which doubles as
 * browserActivityHolder, three image buttons, two labels, a progress bar, a toolbar and a web
 * view. Callers get an instance by inflating activity_browser or by passing an already inflated
 * root to bind. bind looks up each required view by id and throws if any is missing, so a binding
 * returned from this class has every field set.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityBrowserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout browserActivityHolder;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageButton openBrowserButton;

  @NonNull
  public final TextView pageNameLabel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final Toolbar topBar;

  @NonNull
  public final WebView webView;

  private ActivityBrowserBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout browserActivityHolder, @NonNull ImageButton closeButton,
      @NonNull ImageButton openBrowserButton, @NonNull TextView pageNameLabel,
      @NonNull ProgressBar progressBar, @NonNull ImageButton shareButton,
      @NonNull TextView titleLabel, @NonNull Toolbar topBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.browserActivityHolder = browserActivityHolder;
    this.closeButton = closeButton;
    this.openBrowserButton = openBrowserButton;
    this.pageNameLabel = pageNameLabel;
    this.progressBar = progressBar;
    this.shareButton = shareButton;
    this.titleLabel = titleLabel;
    this.topBar = topBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind sees the layout's own root; the parent's addView
    // runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrowserBinding bind(@NonNull View rootView) {
    // The root is cast without a check, so bind must receive the RelativeLayout root of
    // activity_browser or a ClassCastException follows.
    RelativeLayout browserActivityHolder = (RelativeLayout) rootView;

    int id;
    // Lookups run in a fixed order and the first null one leaves the block; id is set before each
    // lookup, so a layout lacking share_button fails after four successful lookups with
    // share_button named in the message.
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.open_browser_button;
      ImageButton openBrowserButton = rootView.findViewById(id);
      if (openBrowserButton == null) {
        break missingId;
      }

      id = R.id.page_name_label;
      TextView pageNameLabel = rootView.findViewById(id);
      if (pageNameLabel == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageButton shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = rootView.findViewById(id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.top_bar;
      Toolbar topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all eight lookups found their view.
      return new ActivityBrowserBinding((RelativeLayout) rootView, browserActivityHolder,
          closeButton, openBrowserButton, pageNameLabel, progressBar, shareButton, titleLabel,
          topBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than by returning null, so callers never get a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
