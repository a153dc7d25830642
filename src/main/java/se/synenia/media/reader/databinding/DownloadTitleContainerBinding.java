/*
 * Gives typed access to the download title container layout: a checkbox found by ID and the root
 * LinearLayout itself. bind needs only one lookup and throws with that ID's resource name if the
 * checkbox is absent. Otherwise the root is stored twice: once privately for getRoot and once as
 * the public downloadTitleContainer field.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class DownloadTitleContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkbox;

  /**
   * Same object as rootView, exposed under its layout name instead of being looked up.
   */
  @NonNull
  public final LinearLayout downloadTitleContainer;

  private DownloadTitleContainerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox checkbox, @NonNull LinearLayout downloadTitleContainer) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.downloadTitleContainer = downloadTitleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadTitleContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadTitleContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return the inflated root rather than the parent, which
    // is what bind must search from. The attaching happens separately below.
    View root = inflater.inflate(R.layout.download_title_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadTitleContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.checkbox;
      AppCompatCheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      // The container is the root view, so it needs no lookup or null check. The cast throws
      // ClassCastException if the root is some other type.
      LinearLayout downloadTitleContainer = (LinearLayout) rootView;

      return new DownloadTitleContainerBinding((LinearLayout) rootView, checkbox, downloadTitleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
