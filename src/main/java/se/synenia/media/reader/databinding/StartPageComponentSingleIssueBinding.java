/*
 * Binds the child views of a single-issue start page item to public final fields. The children are
 * text views, image buttons, a progress bar and a thumbnail, so callers can set content and
 * listeners without lookups. inflate builds the layout and hands its root to bind, which looks up
 * each child in a fixed order and stops at the first one that is absent. The root is stored twice,
 * as rootView and as relativeLayout2, and both refer to the same ConstraintLayout instance. A
 * binding holds nothing but these references.
 */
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

import se.synenia.media.reader.R;
import se.synenia.media.reader.widget.AutoResizeTextView;

import androidx.viewbinding.ViewBinding;

public final class StartPageComponentSingleIssueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoResizeTextView bodyTextView;

  @NonNull
  public final View cornerDownloadBackground;

  @NonNull
  public final ImageView downloadIssueButton;

  @NonNull
  public final ProgressBar downloadProgressBar;

  @NonNull
  public final AutoResizeTextView headerTextView;

  @NonNull
  public final ImageView issueRemoveDownload;

  @NonNull
  public final ImageView readButton;

  /**
   * Not a separate child: bind assigns the root itself to this field, so it and getRoot return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout relativeLayout2;

  @NonNull
  public final TextView subheaderTextView;

  @NonNull
  public final ImageView thumbnailImage;

  private StartPageComponentSingleIssueBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoResizeTextView bodyTextView, @NonNull View cornerDownloadBackground,
      @NonNull ImageView downloadIssueButton, @NonNull ProgressBar downloadProgressBar,
      @NonNull AutoResizeTextView headerTextView, @NonNull ImageView issueRemoveDownload,
      @NonNull ImageView readButton, @NonNull ConstraintLayout relativeLayout2,
      @NonNull TextView subheaderTextView, @NonNull ImageView thumbnailImage) {
    this.rootView = rootView;
    this.bodyTextView = bodyTextView;
    this.cornerDownloadBackground = cornerDownloadBackground;
    this.downloadIssueButton = downloadIssueButton;
    this.downloadProgressBar = downloadProgressBar;
    this.headerTextView = headerTextView;
    this.issueRemoveDownload = issueRemoveDownload;
    this.readButton = readButton;
    this.relativeLayout2 = relativeLayout2;
    this.subheaderTextView = subheaderTextView;
    this.thumbnailImage = thumbnailImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartPageComponentSingleIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartPageComponentSingleIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so inflate returns the item's own root and the parent is used
    // only for layout parameters; attaching is done separately below.
    View root = inflater.inflate(R.layout.start_page_component_single_issue, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartPageComponentSingleIssueBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    // The lookups run in the order below. If several views are missing, only the first one in this
    // order is reported.
    missingId: {
      id = R.id.body_text_view;
      // findViewById searches the root's whole subtree and returns the type inferred from the
      // assignment, so the view with this id must be an AutoResizeTextView or a subclass, or a
      // ClassCastException is thrown.
      AutoResizeTextView bodyTextView = rootView.findViewById(id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.corner_download_background;
      View cornerDownloadBackground = rootView.findViewById(id);
      if (cornerDownloadBackground == null) {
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

      id = R.id.header_text_view;
      AutoResizeTextView headerTextView = rootView.findViewById(id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.issue_remove_download;
      ImageView issueRemoveDownload = rootView.findViewById(id);
      if (issueRemoveDownload == null) {
        break missingId;
      }

      id = R.id.read_button;
      ImageView readButton = rootView.findViewById(id);
      if (readButton == null) {
        break missingId;
      }

      // The root is reused here without a lookup, so this field needs no id check; the same cast
      // to ConstraintLayout is repeated when the binding is built.
      ConstraintLayout relativeLayout2 = (ConstraintLayout) rootView;

      id = R.id.subheader_text_view;
      TextView subheaderTextView = rootView.findViewById(id);
      if (subheaderTextView == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      ImageView thumbnailImage = rootView.findViewById(id);
      if (thumbnailImage == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view, so every field of the new binding is
      // non-null.
      return new StartPageComponentSingleIssueBinding((ConstraintLayout) rootView, bodyTextView,
          cornerDownloadBackground, downloadIssueButton, downloadProgressBar, headerTextView,
          issueRemoveDownload, readButton, relativeLayout2, subheaderTextView, thumbnailImage);
    }
    // id still holds the value from the lookup that broke out, so the message names the first
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
