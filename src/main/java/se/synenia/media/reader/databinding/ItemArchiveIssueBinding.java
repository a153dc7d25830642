/*
 * Binds the item_archive_issue layout, a MaterialCardView with holders, a download button, two
 * progress bars, an image and two text views, to typed final fields. inflate creates the card and
 * delegates to bind. bind finds all eight children by id in order, and on the first absent one
 * throws a NullPointerException naming it. Otherwise it returns an instance whose fields all refer
 * to views inside the same card.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import se.synenia.media.reader.R;

public final class ItemArchiveIssueBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout archiveCellInnerHolder;

  @NonNull
  public final FrameLayout archiveCellLoadingHolder;

  @NonNull
  public final ImageView downloadButton;

  @NonNull
  public final ProgressBar downloadProgressBar;

  /**
   * downloadProgressBar and downloadSpinner share the ProgressBar type and differ only by id.
   * Swapping their ids in the layout would therefore still bind without error.
   */
  @NonNull
  public final ProgressBar downloadSpinner;

  @NonNull
  public final ImageView issueItemImage;

  @NonNull
  public final TextView issueItemTitleText;

  @NonNull
  public final TextView issueName;

  /**
   * Private: bind is the only caller, and it passes only non-null views.
   */
  private ItemArchiveIssueBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout archiveCellInnerHolder,
      @NonNull FrameLayout archiveCellLoadingHolder, @NonNull ImageView downloadButton,
      @NonNull ProgressBar downloadProgressBar, @NonNull ProgressBar downloadSpinner,
      @NonNull ImageView issueItemImage, @NonNull TextView issueItemTitleText,
      @NonNull TextView issueName) {
    this.rootView = rootView;
    this.archiveCellInnerHolder = archiveCellInnerHolder;
    this.archiveCellLoadingHolder = archiveCellLoadingHolder;
    this.downloadButton = downloadButton;
    this.downloadProgressBar = downloadProgressBar;
    this.downloadSpinner = downloadSpinner;
    this.issueItemImage = issueItemImage;
    this.issueItemTitleText = issueItemTitleText;
    this.issueName = issueName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArchiveIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArchiveIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent resolves layout params only. Attaching happens below, and with attachToParent
    // true a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_archive_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArchiveIssueBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups follow field order, and each break exits with id on the view just missed. A layout
    // lacking only download_spinner passes the first four checks and reports download_spinner.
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

      id = R.id.download_button;
      ImageView downloadButton = rootView.findViewById(id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.download_progress_bar;
      ProgressBar downloadProgressBar = rootView.findViewById(id);
      if (downloadProgressBar == null) {
        break missingId;
      }

      id = R.id.download_spinner;
      ProgressBar downloadSpinner = rootView.findViewById(id);
      if (downloadSpinner == null) {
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

      id = R.id.issue_name;
      TextView issueName = rootView.findViewById(id);
      if (issueName == null) {
        break missingId;
      }

      // The card cast comes after all lookups. A root that is not a MaterialCardView throws
      // ClassCastException.
      return new ItemArchiveIssueBinding((MaterialCardView) rootView, archiveCellInnerHolder,
          archiveCellLoadingHolder, downloadButton, downloadProgressBar, downloadSpinner,
          issueItemImage, issueItemTitleText, issueName);
    }
    // getResourceName gives a name of the form package:id/entry, such as one ending in
    // id/download_spinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
