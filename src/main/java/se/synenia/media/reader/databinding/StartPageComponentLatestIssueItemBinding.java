package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import se.synenia.media.reader.R;

public final class StartPageComponentLatestIssueItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so a view of any kind with this ID satisfies the lookup.
   */
  @NonNull
  public final View cornerDownloadBackground;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView downloadIssueButton;

  @NonNull
  public final ProgressBar downloadProgressBar;

  /**
   * Not a child view: bind assigns the root here, so changes made through this field affect the
   * whole item.
   */
  @NonNull
  public final ConstraintLayout headerInfoContainer;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView issueRemoveDownload;

  @NonNull
  public final TextView readButton;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView titleText;

  private StartPageComponentLatestIssueItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View cornerDownloadBackground, @NonNull TextView descriptionText,
      @NonNull ImageView downloadIssueButton, @NonNull ProgressBar downloadProgressBar,
      @NonNull ConstraintLayout headerInfoContainer, @NonNull TextView infoText,
      @NonNull ImageView issueRemoveDownload, @NonNull TextView readButton,
      @NonNull ImageView thumbnailImage, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cornerDownloadBackground = cornerDownloadBackground;
    this.descriptionText = descriptionText;
    this.downloadIssueButton = downloadIssueButton;
    this.downloadProgressBar = downloadProgressBar;
    this.headerInfoContainer = headerInfoContainer;
    this.infoText = infoText;
    this.issueRemoveDownload = issueRemoveDownload;
    this.readButton = readButton;
    this.thumbnailImage = thumbnailImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartPageComponentLatestIssueItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience overload that leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartPageComponentLatestIssueItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // If the inflater attached the view itself, it would return the parent instead, and bind would
    // then search and cast the wrong view. Attaching afterwards avoids that. With attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.start_page_component_latest_issue_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartPageComponentLatestIssueItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.corner_download_background;
      View cornerDownloadBackground = rootView.findViewById(id);
      if (cornerDownloadBackground == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.download_issue_button;
      ImageView downloadIssueButton = rootView.findViewById(id);
      if (downloadIssueButton == null) {
        break missingId;
      }

      id = R.id.download_progress_bar;
      ProgressBar downloadProgressBar = rootView.findViewById(id);
      if (downloadProgressBar == null) {
        break missingId;
      }

      // There is no lookup or null check here; this is the root cast to ConstraintLayout. If the
      // root is another type, it throws ClassCastException before the remaining five lookups run.
      ConstraintLayout headerInfoContainer = (ConstraintLayout) rootView;

      id = R.id.info_text;
      TextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.issue_remove_download;
      ImageView issueRemoveDownload = rootView.findViewById(id);
      if (issueRemoveDownload == null) {
        break missingId;
      }

      id = R.id.read_button;
      TextView readButton = rootView.findViewById(id);
      if (readButton == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      ImageView thumbnailImage = rootView.findViewById(id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // This cast of the root repeats the one made for headerInfoContainer, so it cannot fail at
      // this point.
      return new StartPageComponentLatestIssueItemBinding((ConstraintLayout) rootView,
          cornerDownloadBackground, descriptionText, downloadIssueButton, downloadProgressBar,
          headerInfoContainer, infoText, issueRemoveDownload, readButton, thumbnailImage, titleText);
    }
    // Example: if only thumbnail_image is absent, the seven lookups before it pass, and id keeps
    // R.id.thumbnail_image for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
