/*
 * Binds the item_archive_replica layout, a MaterialCardView whose descendants include an inner
 * ConstraintLayout, a loading FrameLayout, an image and four text views for date, excerpt, page
 * footer and title. inflate creates the view tree and hands it to bind. bind looks up each child
 * under the card and stores it in a public final field, so callers reach views without their own
 * lookups. Instances come only from inflate or bind, because the constructor is private.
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

import com.google.android.material.card.MaterialCardView;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class ItemArchiveReplicaBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Unlike the holder in the other archive cell bindings, this one is a child found by ID, not the
   * root itself.
   */
  @NonNull
  public final ConstraintLayout archiveCellInnerHolder;

  @NonNull
  public final FrameLayout archiveCellLoadingHolder;

  @NonNull
  public final TextView issueItemDate;

  @NonNull
  public final TextView issueItemExcerpt;

  @NonNull
  public final ImageView issueItemImage;

  @NonNull
  public final TextView issueItemPageFooter;

  @NonNull
  public final TextView issueItemTitleText;

  private ItemArchiveReplicaBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout archiveCellInnerHolder,
      @NonNull FrameLayout archiveCellLoadingHolder, @NonNull TextView issueItemDate,
      @NonNull TextView issueItemExcerpt, @NonNull ImageView issueItemImage,
      @NonNull TextView issueItemPageFooter, @NonNull TextView issueItemTitleText) {
    this.rootView = rootView;
    this.archiveCellInnerHolder = archiveCellInnerHolder;
    this.archiveCellLoadingHolder = archiveCellLoadingHolder;
    this.issueItemDate = issueItemDate;
    this.issueItemExcerpt = issueItemExcerpt;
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
  public static ItemArchiveReplicaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the card's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArchiveReplicaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the inflater returns the card rather than parent, and bind
    // always receives the card; attaching is done separately below.
    View root = inflater.inflate(R.layout.item_archive_replica, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArchiveReplicaBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the ID of the view that was not found.
    int id;
    missingId: {
      // Children are checked in a fixed order and the first missing one ends the block, so id then
      // holds that child's ID. For example, if archive_cell_inner_holder is present but
      // archive_cell_loading_holder isn't, the message names the loading holder and the later five
      // are never searched.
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

      // The card cast happens only after all seven lookups succeed, so a missing ID is reported
      // before a wrong root type would throw ClassCastException.
      return new ItemArchiveReplicaBinding((MaterialCardView) rootView, archiveCellInnerHolder,
          archiveCellLoadingHolder, issueItemDate, issueItemExcerpt, issueItemImage,
          issueItemPageFooter, issueItemTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
