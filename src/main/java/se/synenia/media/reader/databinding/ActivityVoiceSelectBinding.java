/*
 * Gives typed access to the voice selection screen: its ConstraintLayout root, also exposed as
 * mainContainer, and a FrameLayout named content. inflate builds the tree first and then calls
 * bind. bind resolves content by ID and throws a NullPointerException naming that ID if it is
 * missing.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityVoiceSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ConstraintLayout mainContainer;

  private ActivityVoiceSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout content, @NonNull ConstraintLayout mainContainer) {
    this.rootView = rootView;
    this.content = content;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. When attachment is asked for, it happens
    // through parent.addView, so parent must not be null then.
    View root = inflater.inflate(R.layout.activity_voice_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      FrameLayout content = (FrameLayout) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // The root is cast, not looked up, so only content can trigger the missing-view error. A
      // root of another type fails here with ClassCastException.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      return new ActivityVoiceSelectBinding((ConstraintLayout) rootView, content, mainContainer);
    }
    // content is the only lookup that can fail, so the message always names R.id.content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
