/*
 * Binds the item_archive_article layout, a MaterialCardView holding an inner holder, a loading
 * holder, an image and several text views, to typed final fields. inflate builds the card and
 * passes it to bind. bind finds all eight child views by id in a fixed order and constructs the
 * instance. If any is absent, it throws a NullPointerException naming the first id it could not
 * find. The object only holds references for callers to fill.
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

public final class ItemArchiveArticleBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout archiveCellInnerHolder;

  @NonNull
  public final FrameLayout archiveCellLoadingHolder;

  @NonNull
  public final TextView issueItemDate;

  @NonNull
  public final TextView issueItemExcerpt;

  @NonNull
  public final TextView issueItemHeadline;

  @NonNull
  public final ImageView issueItemImage;

  @NonNull
  public final TextView issueItemPageFooter;

  @NonNull
  public final TextView issueItemTitleText;

  /**
   * Private: bind is the only caller, and every view it passes has been checked for null.
   */
  private ItemArchiveArticleBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout archiveCellInnerHolder,
      @NonNull FrameLayout archiveCellLoadingHolder, @NonNull TextView issueItemDate,
      @NonNull TextView issueItemExcerpt, @NonNull TextView issueItemHeadline,
      @NonNull ImageView issueItemImage, @NonNull TextView issueItemPageFooter,
      @NonNull TextView issueItemTitleText) {
    this.rootView = rootView;
    this.archiveCellInnerHolder = archiveCellInnerHolder;
    this.archiveCellLoadingHolder = archiveCellLoadingHolder;
    this.issueItemDate = issueItemDate;
    this.issueItemExcerpt = issueItemExcerpt;
    this.issueItemHeadline = issueItemHeadline;
    this.issueItemImage = issueItemImage;
    this.issueItemPageFooter = issueItemPageFooter;
    this.issueItemTitleText = issueItemTitleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArchiveArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArchiveArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent resolves the card's layout params without attaching it. Attaching happens on the
    // next lines, and with attachToParent true a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_archive_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArchiveArticleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Eight lookups run in field order, and each break leaves id at the view just missed. For
    // example, if the first five are present but issue_item_image is absent, id is
    // R.id.issue_item_image after the block and that name appears in the message.
    missingId: {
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

      id = R.id.issue_item_date;
      TextView issueItemDate = rootView.findViewById(id);
      if (issueItemDate == null) {
        break missingId;
      }

      id = R.id.issue_item_excerpt;
      TextView issueItemExcerpt = rootView.findViewById(id);
      if (issueItemExcerpt == null) {
        break missingId;
      }

      id = R.id.issue_item_headline;
      TextView issueItemHeadline = rootView.findViewById(id);
      if (issueItemHeadline == null) {
        break missingId;
      }

      id = R.id.issue_item_image;
      ImageView issueItemImage = rootView.findViewById(id);
      if (issueItemImage == null) {
        break missingId;
      }

      id = R.id.issue_item_page_footer;
      TextView issueItemPageFooter = rootView.findViewById(id);
      if (issueItemPageFooter == null) {
        break missingId;
      }

      id = R.id.issue_item_title_text;
      TextView issueItemTitleText = rootView.findViewById(id);
      if (issueItemTitleText == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A root that is not a MaterialCardView
      // throws ClassCastException.
      return new ItemArchiveArticleBinding((MaterialCardView) rootView, archiveCellInnerHolder,
          archiveCellLoadingHolder, issueItemDate, issueItemExcerpt, issueItemHeadline,
          issueItemImage, issueItemPageFooter, issueItemTitleText);
    }
    // Turns the stored numeric id into a readable name such as one ending in id/issue_item_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
