/*
 * Connects the fragment_reader_vimeo_slideshow_page layout to typed fields. Both inflate overloads
 * load the layout and hand its root to bind, which finds the WebView and builds a holder whose
 * fields never change. The root is exposed twice, through getRoot and as
 * fragmentReaderSlideshowPage, and both refer to the same PercentRelativeLayout.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentReaderVimeoSlideshowPageBinding implements ViewBinding {
  @NonNull
  private final PercentRelativeLayout rootView;

  @NonNull
  public final PercentRelativeLayout fragmentReaderSlideshowPage;

  @NonNull
  public final WebView webView;

  private FragmentReaderVimeoSlideshowPageBinding(@NonNull PercentRelativeLayout rootView,
      @NonNull PercentRelativeLayout fragmentReaderSlideshowPage, @NonNull WebView webView) {
    this.rootView = rootView;
    this.fragmentReaderSlideshowPage = fragmentReaderSlideshowPage;
    this.webView = webView;
  }

  @Override
  @NonNull
  public PercentRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReaderVimeoSlideshowPageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReaderVimeoSlideshowPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent but told not to attach, so it can still build the root's layout
    // params from parent. The addView below is the only attach step, which means attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_reader_vimeo_slideshow_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReaderVimeoSlideshowPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int missingId;
    missingId: {
      // The root is cast rather than looked up by ID, so a root of any other class throws
      // ClassCastException here instead of the missing-view exception.
      PercentRelativeLayout fragmentReaderSlideshowPage = (PercentRelativeLayout) rootView;

      // findViewById searches the root and its descendants. A null result goes to the exception
      // below rather than producing a binding with a null field.
      WebView webView = rootView.findViewById(R.id.web_view);
      if (webView == null) {
        missingId = R.id.web_view;
        break missingId;
      }
      return new FragmentReaderVimeoSlideshowPageBinding((PercentRelativeLayout) rootView,
          fragmentReaderSlideshowPage, webView);
    }
    String resourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
