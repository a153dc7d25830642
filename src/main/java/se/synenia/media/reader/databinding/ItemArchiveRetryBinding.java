/*
 * Binds the item_archive_retry layout, whose ConstraintLayout root holds a retry Button and a
 * description TextView. inflate creates the tree and passes it to bind. bind reuses the root as
 * archiveCellInnerHolder and finds the two children by ID, throwing with the resource name of the
 * first one absent.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class ItemArchiveRetryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout archiveCellInnerHolder;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final TextView retryDescription;

  private ItemArchiveRetryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout archiveCellInnerHolder, @NonNull Button retryButton,
      @NonNull TextView retryDescription) {
    this.rootView = rootView;
    this.archiveCellInnerHolder = archiveCellInnerHolder;
    this.retryButton = retryButton;
    this.retryDescription = retryDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArchiveRetryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArchiveRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding afterwards keeps the return value the inflated root rather than
    // parent, which bind needs to cast.
    View root = inflater.inflate(R.layout.item_archive_retry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArchiveRetryBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the ID of the view that was not found.
    int id;
    missingId: {
      // No lookup is made for the holder: it is the root cast to ConstraintLayout, so both the
      // holder field and getRoot return the same view.
      ConstraintLayout archiveCellInnerHolder = (ConstraintLayout) rootView;

      id = R.id.retry_button;
      Button retryButton = rootView.findViewById(id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.retry_description;
      TextView retryDescription = rootView.findViewById(id);
      if (retryDescription == null) {
        break missingId;
      }

      return new ItemArchiveRetryBinding((ConstraintLayout) rootView, archiveCellInnerHolder,
          retryButton, retryDescription);
    }
    // id still holds the ID of the lookup that returned null, so for a missing retry_description
    // the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
