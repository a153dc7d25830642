/*
 * Binds a view tree whose root is a RelativeLayout holding a progress bar and a web view. inflate
 * creates the tree from the layout and passes it to bind, which confirms both children exist
 * before constructing, so neither child field is ever null. htmlPageLayout and getRoot refer to
 * the same root object.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentHtmlPageBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout htmlPageLayout;

  public final ProgressBar progressBar;

  public final WebView webView;

  private FragmentHtmlPageBinding(RelativeLayout rootView,
      RelativeLayout htmlPageLayout, ProgressBar progressBar,
      WebView webView) {
    this.rootView = rootView;
    this.htmlPageLayout = htmlPageLayout;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentHtmlPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentHtmlPageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attach is false here so the call returns the new root itself; adding it to parent happens
    // next only on request, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_html_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHtmlPageBinding bind(View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      RelativeLayout htmlPageLayout = (RelativeLayout) rootView;

      // Lookup order decides what gets reported: if both progress_bar and web_view are missing,
      // only progress_bar is named.
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentHtmlPageBinding((RelativeLayout) rootView, htmlPageLayout, progressBar,
          webView);
    }
    // getResourceName gives the full package:id/name form, for example ending in id/web_view when
    // only the web view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
