/*
 * Binds a slideshow page tree rooted at a PercentRelativeLayout. The tree holds a zoomable
 * ImageViewTouch with its progress bar, a short text view, a text scroll view, a text view, and a
 * view-more button with its label. inflate builds the tree from its layout and always finishes in
 * bind. bind checks seven children in a fixed order, throws on the first absent one, and otherwise
 * constructs an instance whose fields are all non-null. The root serves as both getRoot and
 * fragmentReaderSlideshowPage.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentReaderSlideshowPageBinding implements ViewBinding {
  private final PercentRelativeLayout rootView;

  public final PercentRelativeLayout fragmentReaderSlideshowPage;

  public final ImageViewTouch imageView;

  public final ProgressBar imageViewProgressBar;

  public final TextView shortTextView;

  public final ScrollView textScrollView;

  public final TextView textView;

  public final View viewMoreButton;

  public final TextView viewMoreLabel;

  private FragmentReaderSlideshowPageBinding(PercentRelativeLayout rootView,
      PercentRelativeLayout fragmentReaderSlideshowPage,
      ImageViewTouch imageView, ProgressBar imageViewProgressBar,
      TextView shortTextView, ScrollView textScrollView, TextView textView,
      View viewMoreButton, TextView viewMoreLabel) {
    this.rootView = rootView;
    this.fragmentReaderSlideshowPage = fragmentReaderSlideshowPage;
    this.imageView = imageView;
    this.imageViewProgressBar = imageViewProgressBar;
    this.shortTextView = shortTextView;
    this.textScrollView = textScrollView;
    this.textView = textView;
    this.viewMoreButton = viewMoreButton;
    this.viewMoreLabel = viewMoreLabel;
  }

  @Override
  public PercentRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root is detached and gets no layout params from a container; callers must
   * attach it themselves.
   */
  public static FragmentReaderSlideshowPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentReaderSlideshowPageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater returns the page root because attach is false; the following addView runs only
    // on request and needs a non-null parent then.
    View root = inflater.inflate(R.layout.fragment_reader_slideshow_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentReaderSlideshowPageBinding bind(View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Casting the root before any lookup means a root of another class fails with a
      // ClassCastException before a missing child can be reported.
      PercentRelativeLayout fragmentReaderSlideshowPage = (PercentRelativeLayout) rootView;

      id = R.id.image_view;
      // The assignment casts to ImageViewTouch, so a view of another class under image_view throws
      // a ClassCastException rather than the missing-view exception.
      ImageViewTouch imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.image_view_progress_bar;
      ProgressBar imageViewProgressBar = rootView.findViewById(id);
      if (imageViewProgressBar == null) {
        break missingId;
      }

      id = R.id.short_text_view;
      TextView shortTextView = rootView.findViewById(id);
      if (shortTextView == null) {
        break missingId;
      }

      id = R.id.text_scroll_view;
      ScrollView textScrollView = rootView.findViewById(id);
      if (textScrollView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.view_more_button;
      // viewMoreButton is typed as plain View, so any view class with this id passes.
      View viewMoreButton = rootView.findViewById(id);
      if (viewMoreButton == null) {
        break missingId;
      }

      id = R.id.view_more_label;
      TextView viewMoreLabel = rootView.findViewById(id);
      if (viewMoreLabel == null) {
        break missingId;
      }

      // The root is cast again here, to the same type as fragmentReaderSlideshowPage, so this
      // second cast cannot fail.
      return new FragmentReaderSlideshowPageBinding((PercentRelativeLayout) rootView,
          fragmentReaderSlideshowPage, imageView, imageViewProgressBar, shortTextView,
          textScrollView, textView, viewMoreButton, viewMoreLabel);
    }
    // For example, if image_view, image_view_progress_bar and short_text_view are present but
    // text_scroll_view is absent, the message ends in id/text_scroll_view and the remaining three
    // ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
