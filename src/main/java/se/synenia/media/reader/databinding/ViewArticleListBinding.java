/*
 * Binds the article list panel: a close button, a container, header text, a heading frame, a touch
 * guard view and the RecyclerView of articles. Unlike the other bindings here, inflate takes a
 * required parent, adds the layout's contents straight into it and binds the parent itself. So
 * getRoot returns the caller's ViewGroup, not a new view. bind stores the root as a plain View
 * without a cast and reports the first missing child id through a NullPointerException.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import se.synenia.media.reader.R;
import se.synenia.media.reader.avg.AvgImageView;

import androidx.viewbinding.ViewBinding;

public final class ViewArticleListBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever view was passed to bind, which after inflate is the
   * caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AvgImageView articleListCloseButton;

  @NonNull
  public final ConstraintLayout articleListContainer;

  @NonNull
  public final TextView articleListHeader;

  @NonNull
  public final FrameLayout articleListHeading;

  @NonNull
  public final View articleListTouchGuard;

  @NonNull
  public final RecyclerView list;

  private ViewArticleListBinding(@NonNull View rootView,
      @NonNull AvgImageView articleListCloseButton, @NonNull ConstraintLayout articleListContainer,
      @NonNull TextView articleListHeader, @NonNull FrameLayout articleListHeading,
      @NonNull View articleListTouchGuard, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.articleListCloseButton = articleListCloseButton;
    this.articleListContainer = articleListContainer;
    this.articleListHeader = articleListHeader;
    this.articleListHeading = articleListHeading;
    this.articleListTouchGuard = articleListTouchGuard;
    this.list = list;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewArticleListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with the message "parent", because the contents are inflated into this parent
    // and the parent then becomes the binding's root.
    Objects.requireNonNull(parent, "parent");
    // The two-argument LayoutInflater.inflate attaches the result to a non-null parent, so the
    // parent already holds the inflated views before bind runs.
    inflater.inflate(R.layout.view_article_list, parent);
    // Binds the parent, not the return value of inflate, so getRoot on the result returns the
    // parent and every lookup searches its whole subtree.
    return bind(parent);
  }

  @NonNull
  public static ViewArticleListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    // The six lookups run in the order below, and the first that returns null ends the block;
    // later views are not checked.
    missingId: {
      id = R.id.article_list_close_button;
      AvgImageView articleListCloseButton = rootView.findViewById(id);
      if (articleListCloseButton == null) {
        break missingId;
      }

      id = R.id.article_list_container;
      ConstraintLayout articleListContainer = rootView.findViewById(id);
      if (articleListContainer == null) {
        break missingId;
      }

      id = R.id.article_list_header;
      TextView articleListHeader = rootView.findViewById(id);
      if (articleListHeader == null) {
        break missingId;
      }

      id = R.id.articleListHeading;
      FrameLayout articleListHeading = rootView.findViewById(id);
      if (articleListHeading == null) {
        break missingId;
      }

      id = R.id.article_list_touch_guard;
      View articleListTouchGuard = rootView.findViewById(id);
      if (articleListTouchGuard == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View type is accepted as the root of this
      // binding.
      return new ViewArticleListBinding(rootView, articleListCloseButton, articleListContainer,
          articleListHeader, articleListHeading, articleListTouchGuard, list);
    }
    // Only reachable through a break, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
