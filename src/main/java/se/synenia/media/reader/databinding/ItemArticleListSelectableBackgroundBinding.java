/*
 * Wraps the item_article_list_selectable_background layout, which has no views bound by ID, so the
 * binding holds only the root as a plain View. inflate builds it and bind stores it after a null
 * check.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class ItemArticleListSelectableBackgroundBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemArticleListSelectableBackgroundBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleListSelectableBackgroundBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleListSelectableBackgroundBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the root is typed View, bind accepts whatever element the layout's root is, and no
    // cast can fail.
    View root = inflater.inflate(R.layout.item_article_list_selectable_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleListSelectableBackgroundBinding bind(@NonNull View rootView) {
    // A null root throws here with message rootView instead of producing a binding whose getRoot
    // returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemArticleListSelectableBackgroundBinding(rootView);
  }
}
