package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import se.synenia.media.reader.R;
import se.synenia.media.reader.widget.AutoResizeTextView;

public final class StartPageComponentLatestIssueHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  /**
   * Typed only as View, so callers get no widget-specific methods. The lookup only checks that
   * some view carries the ID.
   */
  @NonNull
  public final View backgroundOverlay;

  @NonNull
  public final View cornerDownloadBackground;

  /**
   * Must be an AutoResizeTextView in the layout. A plain TextView with the same ID passes the null
   * check, but the assignment from findViewById's generic result throws ClassCastException.
   */
  @NonNull
  public final AutoResizeTextView descriptionText;

  @NonNull
  public final ImageView downloadIssueButton;

  @NonNull
  public final ProgressBar downloadProgressBar;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final RelativeLayout headerInfoContainer;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView issueRemoveDownload;

  @NonNull
  public final TextView readButton;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final AutoResizeTextView titleText;

  private StartPageComponentLatestIssueHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull View backgroundOverlay,
      @NonNull View cornerDownloadBackground, @NonNull AutoResizeTextView descriptionText,
      @NonNull ImageView downloadIssueButton, @NonNull ProgressBar downloadProgressBar,
      @NonNull ConstraintLayout headerContainer, @NonNull RelativeLayout headerInfoContainer,
      @NonNull TextView infoText, @NonNull ImageView issueRemoveDownload,
      @NonNull TextView readButton, @NonNull ImageView thumbnailImage,
      @NonNull AutoResizeTextView titleText) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.backgroundOverlay = backgroundOverlay;
    this.cornerDownloadBackground = cornerDownloadBackground;
    this.descriptionText = descriptionText;
    this.downloadIssueButton = downloadIssueButton;
    this.downloadProgressBar = downloadProgressBar;
    this.headerContainer = headerContainer;
    this.headerInfoContainer = headerInfoContainer;
    this.infoText = infoText;
    this.issueRemoveDownload = issueRemoveDownload;
    this.readButton = readButton;
    this.thumbnailImage = thumbnailImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartPageComponentLatestIssueHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience overload that inflates with no parent and no attachment, so the root gets no
    // layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartPageComponentLatestIssueHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // If the inflater attached the view itself, it would return the parent, and bind would then
    // search under the parent and fail to cast it. The view is therefore inflated detached and
    // added below. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.start_page_component_latest_issue_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartPageComponentLatestIssueHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      // Each step sets id before its lookup, so when the block is left, id holds exactly the ID
      // whose view was null.
      id = R.id.background_image;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.background_overlay;
      View backgroundOverlay = rootView.findViewById(id);
      if (backgroundOverlay == null) {
        break missingId;
      }

      id = R.id.corner_download_background;
      View cornerDownloadBackground = rootView.findViewById(id);
      if (cornerDownloadBackground == null) {
        break missingId;
      }

      id = R.id.description_text;
      AutoResizeTextView descriptionText = rootView.findViewById(id);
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

      // Both containers are looked up as children, so they are distinct from rootView.
      // headerInfoContainer is a RelativeLayout here, not a ConstraintLayout.
      id = R.id.header_container;
      ConstraintLayout headerContainer = rootView.findViewById(id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.header_info_container;
      RelativeLayout headerInfoContainer = rootView.findViewById(id);
      if (headerInfoContainer == null) {
        break missingId;
      }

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
      AutoResizeTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // All thirteen children were found. The root cast is the last check and throws
      // ClassCastException if the layout root is not a RelativeLayout.
      return new StartPageComponentLatestIssueHeaderBinding((RelativeLayout) rootView,
          backgroundImage, backgroundOverlay, cornerDownloadBackground, descriptionText,
          downloadIssueButton, downloadProgressBar, headerContainer, headerInfoContainer, infoText,
          issueRemoveDownload, readButton, thumbnailImage, titleText);
    }
    // For example, with only read_button absent, the first ten lookups pass and the eleventh
    // breaks out, so the message names read_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
