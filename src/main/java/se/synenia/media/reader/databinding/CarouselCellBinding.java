/*
 * Gives typed access to one carousel cell: a thumbnail image, a header label, download and
 * remove-download images, a progress bar in its holder frame, and a corner background view.
 * inflate builds the cell and calls bind. bind looks up eight children in a fixed order and throws
 * a NullPointerException naming the first ID it cannot find. Every field of a returned binding is
 * non-null, and the root is exposed through getRoot only.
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

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class CarouselCellBinding implements ViewBinding {
  /**
   * Unlike several sibling bindings, the root here is not also exposed under another field name.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout carouselCellHolder;

  @NonNull
  public final View cornerDownloadBackground;

  @NonNull
  public final ImageView downloadIssueButton;

  @NonNull
  public final ProgressBar downloadProgressBar;

  @NonNull
  public final TextView issueCellHeaderLabel;

  @NonNull
  public final FrameLayout issueCellProgressBarHolder;

  @NonNull
  public final ImageView issueCellThumbnailImage;

  @NonNull
  public final ImageView issueRemoveDownload;

  /**
   * The constructor is private and only reached from bind after every lookup has returned a view.
   */
  private CarouselCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout carouselCellHolder, @NonNull View cornerDownloadBackground,
      @NonNull ImageView downloadIssueButton, @NonNull ProgressBar downloadProgressBar,
      @NonNull TextView issueCellHeaderLabel, @NonNull FrameLayout issueCellProgressBarHolder,
      @NonNull ImageView issueCellThumbnailImage, @NonNull ImageView issueRemoveDownload) {
    this.rootView = rootView;
    this.carouselCellHolder = carouselCellHolder;
    this.cornerDownloadBackground = cornerDownloadBackground;
    this.downloadIssueButton = downloadIssueButton;
    this.downloadProgressBar = downloadProgressBar;
    this.issueCellHeaderLabel = issueCellHeaderLabel;
    this.issueCellProgressBarHolder = issueCellProgressBarHolder;
    this.issueCellThumbnailImage = issueCellThumbnailImage;
    this.issueRemoveDownload = issueRemoveDownload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarouselCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarouselCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the cell itself, while parent still supplies layout
    // parameters. A true attachToParent needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.carousel_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarouselCellBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before searching. A null result breaks out with id naming the
    // view that is missing.
    missingId: {
      // findViewById also tests the root itself, so the holder may be the root if the root carries
      // this ID. Either way it must be a ConstraintLayout, or the cast fails.
      id = R.id.carousel_cell_holder;
      ConstraintLayout carouselCellHolder = (ConstraintLayout) rootView.findViewById(id);
      if (carouselCellHolder == null) {
        break missingId;
      }

      id = R.id.corner_download_background;
      // There is no cast, so a view of any class with this ID is accepted.
      View cornerDownloadBackground = rootView.findViewById(id);
      if (cornerDownloadBackground == null) {
        break missingId;
      }

      id = R.id.download_issue_button;
      ImageView downloadIssueButton = (ImageView) rootView.findViewById(id);
      if (downloadIssueButton == null) {
        break missingId;
      }

      // The ProgressBar and its FrameLayout holder are separate lookups. Both must exist even if
      // the cell never shows progress.
      id = R.id.download_progress_bar;
      ProgressBar downloadProgressBar = (ProgressBar) rootView.findViewById(id);
      if (downloadProgressBar == null) {
        break missingId;
      }

      id = R.id.issue_cell_header_label;
      TextView issueCellHeaderLabel = (TextView) rootView.findViewById(id);
      if (issueCellHeaderLabel == null) {
        break missingId;
      }

      id = R.id.issue_cell_progress_bar_holder;
      FrameLayout issueCellProgressBarHolder = (FrameLayout) rootView.findViewById(id);
      if (issueCellProgressBarHolder == null) {
        break missingId;
      }

      id = R.id.issue_cell_thumbnail_image;
      ImageView issueCellThumbnailImage = (ImageView) rootView.findViewById(id);
      if (issueCellThumbnailImage == null) {
        break missingId;
      }

      // This is the last lookup, so a missing issue_remove_download is reported only when all
      // seven views before it were found.
      id = R.id.issue_remove_download;
      ImageView issueRemoveDownload = (ImageView) rootView.findViewById(id);
      if (issueRemoveDownload == null) {
        break missingId;
      }

      return new CarouselCellBinding((ConstraintLayout) rootView, carouselCellHolder,
          cornerDownloadBackground, downloadIssueButton, downloadProgressBar, issueCellHeaderLabel,
          issueCellProgressBarHolder, issueCellThumbnailImage, issueRemoveDownload);
    }
    // For example, if only download_progress_bar is missing, id is R.id.download_progress_bar and
    // the message ends with id/download_progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
