package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.synenia.media.reader.R;

public final class ProgressBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Holds the same RelativeLayout as rootView, because bind assigns it from the root.
   */
  @NonNull
  public final RelativeLayout progressBarContainer;

  @NonNull
  public final TextView progressBarText;

  private ProgressBarBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout progressBarContainer, @NonNull TextView progressBarText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressBarContainer = progressBarContainer;
    this.progressBarText = progressBarText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching even when attaching is requested. addView below does the
    // attaching, so bind always gets the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBarBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it cannot lead to the missing-ID path. A root
      // that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout progressBarContainer = (RelativeLayout) rootView;

      id = R.id.progress_bar_text;
      TextView progressBarText = rootView.findViewById(id);
      if (progressBarText == null) {
        break missingId;
      }

      // The root was already cast successfully for progressBarContainer, so this cast cannot fail.
      return new ProgressBarBinding((RelativeLayout) rootView, progressBar, progressBarContainer,
          progressBarText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
