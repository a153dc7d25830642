/*
 * Inflates or wraps the no_appconfig_error_view layout and gives typed references to its image,
 * guideline, three text views and root ConstraintLayout. Both inflate overloads end in bind, which
 * looks up each child by ID under the root. bind builds the holder only when every lookup
 * succeeds; otherwise it throws, naming the first ID it could not find. The holder keeps no other
 * state, so callers read its final fields after one inflate or bind call.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import se.synenia.media.reader.R;

public final class NoAppconfigErrorViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView connectionErrorImage;

  @NonNull
  public final Guideline guideline5;

  /**
   * Same object as rootView, because bind takes both from the root, so this field and getRoot()
   * are interchangeable.
   */
  @NonNull
  public final ConstraintLayout noInternetHolder;

  @NonNull
  public final TextView noInternetText;

  @NonNull
  public final TextView retryInstructionsText;

  @NonNull
  public final TextView retryText;

  private NoAppconfigErrorViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView connectionErrorImage, @NonNull Guideline guideline5,
      @NonNull ConstraintLayout noInternetHolder, @NonNull TextView noInternetText,
      @NonNull TextView retryInstructionsText, @NonNull TextView retryText) {
    this.rootView = rootView;
    this.connectionErrorImage = connectionErrorImage;
    this.guideline5 = guideline5;
    this.noInternetHolder = noInternetHolder;
    this.noInternetText = noInternetText;
    this.retryInstructionsText = retryInstructionsText;
    this.retryText = retryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoAppconfigErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoAppconfigErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching is
    // done by hand below, so with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.no_appconfig_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoAppconfigErrorViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.connection_error_image;
      ImageView connectionErrorImage = rootView.findViewById(id);
      if (connectionErrorImage == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = rootView.findViewById(id);
      if (guideline5 == null) {
        break missingId;
      }

      // The root itself is this container, cast here before the later lookups. A root of another
      // type therefore fails with ClassCastException before any later missing ID is reported.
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

      // This cast repeats the one made for noInternetHolder, so it cannot fail by the time control
      // gets here.
      return new NoAppconfigErrorViewBinding((ConstraintLayout) rootView, connectionErrorImage,
          guideline5, noInternetHolder, noInternetText, retryInstructionsText, retryText);
    }
    // getResourceName gives the full package:type/entry name. For example, if only retry_text is
    // absent, id still holds R.id.retry_text and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
