/*
 * Inflates or wraps the item_titles_preview layout, whose root is a MaterialCardView, and keeps
 * typed references to five children: an inner holder, a loading holder, an issue image, a title
 * text and a title icon. The inflate overloads pass the new root to bind. bind checks the children
 * in a fixed order and throws on the first absent one. The card root is kept apart and returned by
 * getRoot.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import se.synenia.media.reader.R;

public final class ItemTitlesPreviewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout archiveCellInnerHolder;

  @NonNull
  public final FrameLayout archiveCellLoadingHolder;

  @NonNull
  public final ImageView issueItemImage;

  @NonNull
  public final TextView issueItemTitleText;

  @NonNull
  public final ImageView titleIcon;

  private ItemTitlesPreviewBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout archiveCellInnerHolder,
      @NonNull FrameLayout archiveCellLoadingHolder, @NonNull ImageView issueItemImage,
      @NonNull TextView issueItemTitleText, @NonNull ImageView titleIcon) {
    this.rootView = rootView;
    this.archiveCellInnerHolder = archiveCellInnerHolder;
    this.archiveCellLoadingHolder = archiveCellLoadingHolder;
    this.issueItemImage = issueItemImage;
    this.issueItemTitleText = issueItemTitleText;
    this.titleIcon = titleIcon;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTitlesPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTitlesPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the card root while a non-null parent
    // provides layout params; addView afterwards requires parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_titles_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTitlesPreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so if both the loading holder and the title icon are missing,
      // the exception names archive_cell_loading_holder only, and a layout edit that drops several
      // views surfaces them one at a time.
      id = R.id.archive_cell_inner_holder;
      ConstraintLayout archiveCellInnerHolder = rootView.findViewById(id);
      if (archiveCellInnerHolder == null) {
        break missingId;
      }

      id = R.id.archive_cell_loading_holder;
      FrameLayout archiveCellLoadingHolder = rootView.findViewById(id);
      if (archiveCellLoadingHolder == null) {
        break missingId;
      }

      id = R.id.issue_item_image;
      ImageView issueItemImage = rootView.findViewById(id);
      if (issueItemImage == null) {
        break missingId;
      }

      id = R.id.issue_item_title_text;
      TextView issueItemTitleText = rootView.findViewById(id);
      if (issueItemTitleText == null) {
        break missingId;
      }

      id = R.id.title_icon;
      ImageView titleIcon = rootView.findViewById(id);
      if (titleIcon == null) {
        break missingId;
      }

      // If the root is not a MaterialCardView this cast throws ClassCastException instead of the
      // missing-view exception, even with all five children present.
      return new ItemTitlesPreviewBinding((MaterialCardView) rootView, archiveCellInnerHolder,
          archiveCellLoadingHolder, issueItemImage, issueItemTitleText, titleIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
