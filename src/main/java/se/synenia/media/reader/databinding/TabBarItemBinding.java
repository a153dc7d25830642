/*
 * Binds one tab bar item, an icon and a title label inside a LinearLayout, so the caller sets the
 * icon and text through typed fields. The one-argument inflate calls the three-argument one, which
 * calls bind. bind fails with a NullPointerException that names the first missing id.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class TabBarItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView tabTitleLabel;

  private TabBarItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView tabTitleLabel) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.tabTitleLabel = tabTitleLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabBarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the item's own LinearLayout; attaching happens only
    // through the addView below.
    View root = inflater.inflate(R.layout.tab_bar_item, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabBarItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    // Looks up the icon first, then the title; if both are missing, only the icon's id is
    // reported.
    missingId: {
      id = R.id.icon_view;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.tab_title_label;
      TextView tabTitleLabel = rootView.findViewById(id);
      if (tabTitleLabel == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout, or the cast throws a ClassCastException.
      return new TabBarItemBinding((LinearLayout) rootView, iconView, tabTitleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
