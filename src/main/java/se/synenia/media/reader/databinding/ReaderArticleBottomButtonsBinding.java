package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.synenia.media.reader.R;

public final class ReaderArticleBottomButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button replicaButton;

  @NonNull
  public final Button shareButton;

  private ReaderArticleBottomButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull Button replicaButton, @NonNull Button shareButton) {
    this.rootView = rootView;
    this.replicaButton = replicaButton;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderArticleBottomButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReaderArticleBottomButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If the inflater attached the view itself, it would return the parent, and bind would search
    // and cast the wrong view. The view is therefore attached afterwards. With attachToParent
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.reader_article_bottom_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReaderArticleBottomButtonsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      // replica_button is checked first. If both buttons are missing, the message names
      // replica_button.
      id = R.id.replica_button;
      Button replicaButton = rootView.findViewById(id);
      if (replicaButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      Button shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      // Reached only when both buttons were found. Otherwise control leaves the labeled block with
      // id set to the ID that failed.
      return new ReaderArticleBottomButtonsBinding((LinearLayout) rootView, replicaButton,
          shareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
