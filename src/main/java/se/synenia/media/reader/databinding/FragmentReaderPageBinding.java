/*
 * Binds the reader page tree rooted at a ReaderPageLayout. The tree holds a child article
 * container, layout and horizontal scroll view, a divider, a fragment container, a part-articles
 * label, a ReaderViewPager and a text scroll view. Both inflate overloads end in bind, which looks
 * up the children in a fixed order and throws on the first missing one, so every field of a
 * constructed binding is non-null. readerPageLayout and getRoot return the same root object.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import se.synenia.media.reader.R;
import se.synenia.media.reader.widget.ReaderPageLayout;
import se.synenia.media.reader.widget.ReaderViewPager;

import androidx.viewbinding.ViewBinding;

public final class FragmentReaderPageBinding implements ViewBinding {
  private final ReaderPageLayout rootView;

  public final LinearLayout childArticleContainer;

  public final RelativeLayout childArticleLayout;

  public final HorizontalScrollView childArticleScrollView;

  public final View divider;

  public final LinearLayout fragmentContainer;

  public final TextView partArticles;

  public final ReaderPageLayout readerPageLayout;

  public final ReaderViewPager slideshowPager;

  public final ScrollView textScrollView;

  private FragmentReaderPageBinding(ReaderPageLayout rootView,
      LinearLayout childArticleContainer, RelativeLayout childArticleLayout,
      HorizontalScrollView childArticleScrollView, View divider,
      LinearLayout fragmentContainer, TextView partArticles,
      ReaderPageLayout readerPageLayout, ReaderViewPager slideshowPager,
      ScrollView textScrollView) {
    this.rootView = rootView;
    this.childArticleContainer = childArticleContainer;
    this.childArticleLayout = childArticleLayout;
    this.childArticleScrollView = childArticleScrollView;
    this.divider = divider;
    this.fragmentContainer = fragmentContainer;
    this.partArticles = partArticles;
    this.readerPageLayout = readerPageLayout;
    this.slideshowPager = slideshowPager;
    this.textScrollView = textScrollView;
  }

  @Override
  public ReaderPageLayout getRoot() {
    return rootView;
  }

  /**
   * Gives the inflater no parent, so the root is detached and has no container layout params.
   */
  public static FragmentReaderPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentReaderPageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Returns the page root rather than parent because attach is false; when attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_reader_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentReaderPageBinding bind(View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Ids are checked in alphabetical order of their resource names, and that order decides
      // which one is reported when several are absent.
      id = R.id.child_article_container;
      LinearLayout childArticleContainer = rootView.findViewById(id);
      if (childArticleContainer == null) {
        break missingId;
      }

      id = R.id.child_article_layout;
      RelativeLayout childArticleLayout = rootView.findViewById(id);
      if (childArticleLayout == null) {
        break missingId;
      }

      id = R.id.child_article_scroll_view;
      HorizontalScrollView childArticleScrollView = rootView.findViewById(id);
      if (childArticleScrollView == null) {
        break missingId;
      }

      // divider is typed as plain View, so any view class with this id passes.
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      LinearLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.part_articles;
      TextView partArticles = rootView.findViewById(id);
      if (partArticles == null) {
        break missingId;
      }

      // The root cast sits partway through the lookups. For example, with a root of the wrong
      // class and part_articles missing, the missing-view exception names part_articles. If the
      // first six children exist, a ClassCastException is thrown here before slideshowPager is
      // checked.
      ReaderPageLayout readerPageLayout = (ReaderPageLayout) rootView;

      id = R.id.slideshowPager;
      // The cast to ReaderViewPager on assignment throws a ClassCastException if a different view
      // class carries this id.
      ReaderViewPager slideshowPager = rootView.findViewById(id);
      if (slideshowPager == null) {
        break missingId;
      }

      id = R.id.text_scroll_view;
      ScrollView textScrollView = rootView.findViewById(id);
      if (textScrollView == null) {
        break missingId;
      }

      // This cast repeats the earlier one on the same object, so it cannot fail once the earlier
      // cast has succeeded.
      return new FragmentReaderPageBinding((ReaderPageLayout) rootView, childArticleContainer,
          childArticleLayout, childArticleScrollView, divider, fragmentContainer, partArticles,
          readerPageLayout, slideshowPager, textScrollView);
    }
    // If every child through part_articles is present but slideshowPager is missing, id equals
    // R.id.slideshowPager and the message ends in id/slideshowPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
