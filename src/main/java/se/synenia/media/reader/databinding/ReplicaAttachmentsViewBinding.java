package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.synenia.media.reader.R;
import se.synenia.media.reader.replica.ReplicaAttachmentsView;
import se.synenia.media.reader.widget.AdaptiveImageView;

public final class ReplicaAttachmentsViewBinding implements ViewBinding {
  @NonNull
  private final ReplicaAttachmentsView rootView;

  @NonNull
  public final AdaptiveImageView slot1;

  @NonNull
  public final AdaptiveImageView slot2;

  @NonNull
  public final AdaptiveImageView slot3;

  @NonNull
  public final AdaptiveImageView slot4;

  private ReplicaAttachmentsViewBinding(@NonNull ReplicaAttachmentsView rootView,
      @NonNull AdaptiveImageView slot1, @NonNull AdaptiveImageView slot2,
      @NonNull AdaptiveImageView slot3, @NonNull AdaptiveImageView slot4) {
    this.rootView = rootView;
    this.slot1 = slot1;
    this.slot2 = slot2;
    this.slot3 = slot3;
    this.slot4 = slot4;
  }

  @Override
  @NonNull
  public ReplicaAttachmentsView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplicaAttachmentsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplicaAttachmentsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.replica_attachments_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the layout root, not the parent, because the inflater was told not to attach. With
    // attachToParent true, parent must be non-null for addView.
    return bind(root);
  }

  @NonNull
  public static ReplicaAttachmentsViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      // Slots are checked from 1 to 4. If slot2 and slot4 are both absent, the error names only
      // slot2.
      id = R.id.slot1;
      AdaptiveImageView slot1 = rootView.findViewById(id);
      if (slot1 == null) {
        break missingId;
      }

      id = R.id.slot2;
      AdaptiveImageView slot2 = rootView.findViewById(id);
      if (slot2 == null) {
        break missingId;
      }

      id = R.id.slot3;
      AdaptiveImageView slot3 = rootView.findViewById(id);
      if (slot3 == null) {
        break missingId;
      }

      id = R.id.slot4;
      AdaptiveImageView slot4 = rootView.findViewById(id);
      if (slot4 == null) {
        break missingId;
      }

      // The root must actually be a ReplicaAttachmentsView. Any other type fails with
      // ClassCastException after all four lookups pass.
      return new ReplicaAttachmentsViewBinding((ReplicaAttachmentsView) rootView, slot1, slot2,
          slot3, slot4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
