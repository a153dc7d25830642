/*
 * Binds the item_reader_article_list_article layout, a ConstraintLayout root with a title
 * TextView, a section and page TextView, and two plain Views, divider and selectionIndicator.
 * inflate builds the tree and passes it to bind. bind resolves all four children by ID in a fixed
 * order before casting the root, and throws naming the first absent child. The root has no
 * separate holder field and is reached only through getRoot.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class ItemReaderArticleListArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView articleTitle;

  /**
   * Typed as plain View, so any element type with this ID satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView sectionAndPage;

  @NonNull
  public final View selectionIndicator;

  private ItemReaderArticleListArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView articleTitle, @NonNull View divider, @NonNull TextView sectionAndPage,
      @NonNull View selectionIndicator) {
    this.rootView = rootView;
    this.articleTitle = articleTitle;
    this.divider = divider;
    this.sectionAndPage = sectionAndPage;
    this.selectionIndicator = selectionIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReaderArticleListArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReaderArticleListArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the inflated item itself; attaching to
    // parent, if requested, follows via addView.
    View root = inflater.inflate(R.layout.item_reader_article_list_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReaderArticleListArticleBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the ID of the view that was not found.
    int id;
    missingId: {
      // Lookups run title, divider, section_and_page, selection_indicator; with divider and
      // selection_indicator both missing, only divider is reported.
      id = R.id.article_title;
      TextView articleTitle = rootView.findViewById(id);
      if (articleTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.section_and_page;
      TextView sectionAndPage = rootView.findViewById(id);
      if (sectionAndPage == null) {
        break missingId;
      }

      id = R.id.selection_indicator;
      View selectionIndicator = rootView.findViewById(id);
      if (selectionIndicator == null) {
        break missingId;
      }

      // The cast runs only after all lookups pass, so a root that isn't a ConstraintLayout but has
      // all four children throws ClassCastException here.
      return new ItemReaderArticleListArticleBinding((ConstraintLayout) rootView, articleTitle,
          divider, sectionAndPage, selectionIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
