/*
 * Holds typed references to the connection-error layout's image, texts and button, either by
 * inflating that layout or by wrapping an existing root. inflate delegates to bind, which requires
 * every looked-up child id to be present and throws a NullPointerException naming the first one
 * that is missing. Unlike the other views, noInternetHolder is not found by id: it is the root
 * view itself, so the binding exposes that one layout under two names.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class DialogConnectionErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView connectionErrorImage;

  @NonNull
  public final ConstraintLayout noInternetHolder;

  @NonNull
  public final TextView noInternetText;

  @NonNull
  public final TextView retryInstructionsText;

  @NonNull
  public final TextView retryText;

  @NonNull
  public final TextView showDownloadedInstructionsText;

  @NonNull
  public final Button showDownloadedText;

  /**
   * Reached only from bind, once every view has been found, so no field is ever null.
   */
  private DialogConnectionErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView connectionErrorImage, @NonNull ConstraintLayout noInternetHolder,
      @NonNull TextView noInternetText, @NonNull TextView retryInstructionsText,
      @NonNull TextView retryText, @NonNull TextView showDownloadedInstructionsText,
      @NonNull Button showDownloadedText) {
    this.rootView = rootView;
    this.connectionErrorImage = connectionErrorImage;
    this.noInternetHolder = noInternetHolder;
    this.noInternetText = noInternetText;
    this.retryInstructionsText = retryInstructionsText;
    this.retryText = retryText;
    this.showDownloadedInstructionsText = showDownloadedInstructionsText;
    this.showDownloadedText = showDownloadedText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConnectionErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached, and its own layout_ attributes get no parent
    // to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConnectionErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true, addView runs afterwards on the given
    // parent, which then must not be null.
    View root = inflater.inflate(R.layout.dialog_connection_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConnectionErrorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in id-name order; a break leaves id at the first view that was not found.
    missingId: {
      id = R.id.connection_error_image;
      ImageView connectionErrorImage = rootView.findViewById(id);
      if (connectionErrorImage == null) {
        break missingId;
      }

      // There is no lookup here: the holder is the root cast to ConstraintLayout, so
      // noInternetHolder and getRoot() return the same object. A root of another type throws
      // ClassCastException at this point, before the remaining children are checked.
      ConstraintLayout noInternetHolder = (ConstraintLayout) rootView;

      id = R.id.no_internet_text;
      TextView noInternetText = rootView.findViewById(id);
      if (noInternetText == null) {
        break missingId;
      }

      id = R.id.retry_instructions_text;
      TextView retryInstructionsText = rootView.findViewById(id);
      if (retryInstructionsText == null) {
        break missingId;
      }

      id = R.id.retry_text;
      TextView retryText = rootView.findViewById(id);
      if (retryText == null) {
        break missingId;
      }

      id = R.id.show_downloaded_instructions_text;
      TextView showDownloadedInstructionsText = rootView.findViewById(id);
      if (showDownloadedInstructionsText == null) {
        break missingId;
      }

      id = R.id.show_downloaded_text;
      // Typed as Button, unlike the other fields ending in Text, which are TextViews; a view of
      // another class under this id fails the cast on assignment.
      Button showDownloadedText = rootView.findViewById(id);
      if (showDownloadedText == null) {
        break missingId;
      }

      return new DialogConnectionErrorBinding((ConstraintLayout) rootView, connectionErrorImage,
          noInternetHolder, noInternetText, retryInstructionsText, retryText,
          showDownloadedInstructionsText, showDownloadedText);
    }
    // getResourceName turns the integer id into its package:type/name form, so a missing
    // retry_text yields a message ending in ":id/retry_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
