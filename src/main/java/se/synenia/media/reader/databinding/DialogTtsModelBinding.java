/*
 * Binds the dialog_tts_model layout, whose root must be a RelativeLayout. inflate loads the layout
 * and passes the root to bind. bind finds seven views by id in a fixed order and then binds the
 * view with id top_bar through DialogTopBarBinding, exposing it as the nested topBar binding. The
 * first id that cannot be found ends bind with a NullPointerException naming it, so no binding is
 * built with a missing field.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class DialogTtsModelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView closeAppText;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final Button googleTtsButton;

  @NonNull
  public final TextView googleTtsText;

  @NonNull
  public final Button settingsButton;

  @NonNull
  public final TextView settingsText;

  @NonNull
  public final TextView titleText;

  /**
   * A nested binding rather than a view, so its close button is reached as topBar.closeButton.
   */
  @NonNull
  public final DialogTopBarBinding topBar;

  private DialogTtsModelBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView closeAppText, @NonNull LinearLayout contentView,
      @NonNull Button googleTtsButton, @NonNull TextView googleTtsText,
      @NonNull Button settingsButton, @NonNull TextView settingsText,
      @NonNull TextView titleText, @NonNull DialogTopBarBinding topBar) {
    this.rootView = rootView;
    this.closeAppText = closeAppText;
    this.contentView = contentView;
    this.googleTtsButton = googleTtsButton;
    this.googleTtsText = googleTtsText;
    this.settingsButton = settingsButton;
    this.settingsText = settingsText;
    this.titleText = titleText;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTtsModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTtsModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params and the layout root
    // is returned for bind.
    View root = inflater.inflate(R.layout.dialog_tts_model, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTtsModelBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first view that could not be found.
    int id;
    // A break leaves id at the lookup that failed; for example, a layout without settings_text
    // stops here with id at R.id.settings_text and title_text is never looked up.
    missingId: {
      id = R.id.close_app_text;
      TextView closeAppText = rootView.findViewById(id);
      if (closeAppText == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.google_tts_button;
      Button googleTtsButton = rootView.findViewById(id);
      if (googleTtsButton == null) {
        break missingId;
      }

      id = R.id.google_tts_text;
      TextView googleTtsText = rootView.findViewById(id);
      if (googleTtsText == null) {
        break missingId;
      }

      id = R.id.settings_button;
      Button settingsButton = rootView.findViewById(id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.settings_text;
      TextView settingsText = rootView.findViewById(id);
      if (settingsText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // Looked up as a plain View, because only the nested binding needs its type.
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }
      // Can throw on its own: a top_bar without close_button gives a message naming close_button,
      // and a top_bar that is not a FrameLayout fails the cast inside DialogTopBarBinding.bind.
      DialogTopBarBinding binding_topBar = DialogTopBarBinding.bind(topBar);

      // Casts the root, so a root that is not a RelativeLayout throws ClassCastException even
      // after every lookup succeeded.
      return new DialogTtsModelBinding((RelativeLayout) rootView, closeAppText, contentView,
          googleTtsButton, googleTtsText, settingsButton, settingsText, titleText, binding_topBar);
    }
    // Reached only through a break, so id always holds the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
