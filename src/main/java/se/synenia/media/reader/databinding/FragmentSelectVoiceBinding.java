/*
 * Binds the fragment_select_voice layout to typed fields: a ConstraintLayout root, a top bar
 * layout, a back button, a title label and a RecyclerView for the voice list. inflate loads the
 * layout and delegates to bind, which casts the root, looks up four IDs in order and throws naming
 * the first one missing. The root is exposed both through getRoot and as archivePage.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentSelectVoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the root instead of searching for an ID.
   */
  @NonNull
  public final ConstraintLayout archivePage;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final RecyclerView voiceList;

  private FragmentSelectVoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout archivePage, @NonNull ImageButton backButton,
      @NonNull TextView titleLabel, @NonNull ConstraintLayout topBar,
      @NonNull RecyclerView voiceList) {
    this.rootView = rootView;
    this.archivePage = archivePage;
    this.backButton = backButton;
    this.titleLabel = titleLabel;
    this.topBar = topBar;
    this.voiceList = voiceList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. Attaching
    // happens in the addView below, so a true flag requires a parent.
    View root = inflater.inflate(R.layout.fragment_select_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectVoiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int missingId;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any ID is checked.
      ConstraintLayout archivePage = (ConstraintLayout) rootView;

      // Checks run back button, title, top bar, list. For example, if title_label and voice_list
      // are both absent, back_button passes, title_label fails first, and only title_label appears
      // in the message.
      ImageButton backButton = rootView.findViewById(R.id.back_button);
      if (backButton == null) {
        missingId = R.id.back_button;
        break missingId;
      }

      TextView titleLabel = rootView.findViewById(R.id.title_label);
      if (titleLabel == null) {
        missingId = R.id.title_label;
        break missingId;
      }

      ConstraintLayout topBar = rootView.findViewById(R.id.top_bar);
      if (topBar == null) {
        missingId = R.id.top_bar;
        break missingId;
      }

      RecyclerView voiceList = rootView.findViewById(R.id.voice_list);
      if (voiceList == null) {
        missingId = R.id.voice_list;
        break missingId;
      }

      return new FragmentSelectVoiceBinding((ConstraintLayout) rootView, archivePage, backButton,
          titleLabel, topBar, voiceList);
    }
    // getResourceName turns the int ID into its package:type/entry name for the message. Callers
    // who want to catch this failure must catch NullPointerException.
    String resourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
