/*
 * Gives typed, non-null access to the views of the dialog_reader_text_settings layout, so callers
 * never look them up by id themselves. Either inflate overload loads the layout and passes its
 * root to bind. bind finds each required view below that root in a fixed order and hands all of
 * them to the private constructor. If any lookup fails, bind throws a NullPointerException that
 * names the first missing id, so a binding only exists with every field filled. The root must be a
 * ConstraintLayout, because bind casts it twice.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

/**
 * Instances come only from bind, since the constructor is private, and every field is final, so a
 * binding always points at the views that existed when bind ran.
 */
public final class DialogReaderTextSettingsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reachable from outside only through getRoot;
   * settingDialogContainer refers to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView changeVoiceButton;

  @NonNull
  public final MaterialButtonToggleGroup displayModeContainer;

  @NonNull
  public final MaterialButton displayModeInvertedButton;

  @NonNull
  public final MaterialButton displayModeSepiaButton;

  @NonNull
  public final MaterialButton displayModeWhiteButton;

  /**
   * Only the LinearLayout itself is held here; any views placed inside it must be reached through
   * this container.
   */
  @NonNull
  public final LinearLayout fontButtonsContainer;

  @NonNull
  public final HorizontalScrollView fontButtonsScrollview;

  /**
   * Bound like every other view, so a layout without guideline4 also makes bind fail, even though
   * a Guideline draws nothing on screen.
   */
  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final ImageButton lineHeightDecrease;

  @NonNull
  public final ImageButton lineHeightIncrease;

  @NonNull
  public final TextView lineHeightIndicator;

  @NonNull
  public final ImageButton lineWidthDecrease;

  @NonNull
  public final ImageButton lineWidthIncrease;

  @NonNull
  public final TextView lineWidthIndicator;

  /**
   * Not found by id: bind stores the root itself here, so this is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout settingDialogContainer;

  @NonNull
  public final TextView settingTabButtonText;

  @NonNull
  public final TextView settingTabButtonTheme;

  @NonNull
  public final LinearLayout settingTabContainerText;

  @NonNull
  public final LinearLayout settingTabContainerTheme;

  /**
   * Typed as plain View, so only View methods are available on the two tab indicators without a
   * cast.
   */
  @NonNull
  public final View settingTabIndicatorText;

  @NonNull
  public final View settingTabIndicatorTheme;

  @NonNull
  public final ImageButton textSizeDecrease;

  @NonNull
  public final ImageButton textSizeIncrease;

  @NonNull
  public final TextView textSizeIndicator;

  @NonNull
  public final TextView ttsLabel;

  @NonNull
  public final SwitchCompat ttsSwitch;

  @NonNull
  public final Button ttsVoiceButton;

  @NonNull
  public final ConstraintLayout ttsVoiceHolder;

  @NonNull
  public final TextView ttsVoiceLabel;

  @NonNull
  public final ConstraintLayout viewSelectButtons;

  /**
   * Stores each argument unchanged; the null checks have already been done by bind, which is the
   * only caller.
   */
  private DialogReaderTextSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView changeVoiceButton, @NonNull MaterialButtonToggleGroup displayModeContainer,
      @NonNull MaterialButton displayModeInvertedButton,
      @NonNull MaterialButton displayModeSepiaButton,
      @NonNull MaterialButton displayModeWhiteButton, @NonNull LinearLayout fontButtonsContainer,
      @NonNull HorizontalScrollView fontButtonsScrollview, @NonNull Guideline guideline4,
      @NonNull ImageButton lineHeightDecrease, @NonNull ImageButton lineHeightIncrease,
      @NonNull TextView lineHeightIndicator, @NonNull ImageButton lineWidthDecrease,
      @NonNull ImageButton lineWidthIncrease, @NonNull TextView lineWidthIndicator,
      @NonNull ConstraintLayout settingDialogContainer, @NonNull TextView settingTabButtonText,
      @NonNull TextView settingTabButtonTheme, @NonNull LinearLayout settingTabContainerText,
      @NonNull LinearLayout settingTabContainerTheme, @NonNull View settingTabIndicatorText,
      @NonNull View settingTabIndicatorTheme, @NonNull ImageButton textSizeDecrease,
      @NonNull ImageButton textSizeIncrease, @NonNull TextView textSizeIndicator,
      @NonNull TextView ttsLabel, @NonNull SwitchCompat ttsSwitch,
      @NonNull Button ttsVoiceButton, @NonNull ConstraintLayout ttsVoiceHolder,
      @NonNull TextView ttsVoiceLabel, @NonNull ConstraintLayout viewSelectButtons) {
    this.rootView = rootView;
    this.changeVoiceButton = changeVoiceButton;
    this.displayModeContainer = displayModeContainer;
    this.displayModeInvertedButton = displayModeInvertedButton;
    this.displayModeSepiaButton = displayModeSepiaButton;
    this.displayModeWhiteButton = displayModeWhiteButton;
    this.fontButtonsContainer = fontButtonsContainer;
    this.fontButtonsScrollview = fontButtonsScrollview;
    this.guideline4 = guideline4;
    this.lineHeightDecrease = lineHeightDecrease;
    this.lineHeightIncrease = lineHeightIncrease;
    this.lineHeightIndicator = lineHeightIndicator;
    this.lineWidthDecrease = lineWidthDecrease;
    this.lineWidthIncrease = lineWidthIncrease;
    this.lineWidthIndicator = lineWidthIndicator;
    this.settingDialogContainer = settingDialogContainer;
    this.settingTabButtonText = settingTabButtonText;
    this.settingTabButtonTheme = settingTabButtonTheme;
    this.settingTabContainerText = settingTabContainerText;
    this.settingTabContainerTheme = settingTabContainerTheme;
    this.settingTabIndicatorText = settingTabIndicatorText;
    this.settingTabIndicatorTheme = settingTabIndicatorTheme;
    this.textSizeDecrease = textSizeDecrease;
    this.textSizeIncrease = textSizeIncrease;
    this.textSizeIndicator = textSizeIndicator;
    this.ttsLabel = ttsLabel;
    this.ttsSwitch = ttsSwitch;
    this.ttsVoiceButton = ttsVoiceButton;
    this.ttsVoiceHolder = ttsVoiceHolder;
    this.ttsVoiceLabel = ttsVoiceLabel;
    this.viewSelectButtons = viewSelectButtons;
  }

  /**
   * Returns the ConstraintLayout that bind received; the narrowed return type spares callers a
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so layout params declared on the XML root are
   * dropped and the caller must add getRoot() to a view tree.
   */
  @NonNull
  public static DialogReaderTextSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReaderTextSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the parent only supplies layout params and the
    // returned view is the layout root rather than the parent; attaching is done by addView below,
    // and bind then receives the layout root.
    View root = inflater.inflate(R.layout.dialog_reader_text_settings, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds every required id, whether it came from inflate or from
   * a layout that already exists.
   */
  @NonNull
  public static DialogReaderTextSettingsBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first view that could not be found.
    int id;
    // Each step sets id before its lookup, so a break leaves exactly the id that failed and skips
    // all later lookups; reaching the return means every lookup succeeded. For example, if
    // display_mode_container is absent, the break right after its lookup leaves id at
    // R.id.display_mode_container.
    missingId: {
      id = R.id.change_voice_button;
      // findViewById searches rootView and its descendants; its generic result is cast to the
      // declared type, so a view of the wrong class throws ClassCastException instead of the
      // missing-view message.
      TextView changeVoiceButton = rootView.findViewById(id);
      if (changeVoiceButton == null) {
        break missingId;
      }

      id = R.id.display_mode_container;
      MaterialButtonToggleGroup displayModeContainer = rootView.findViewById(id);
      if (displayModeContainer == null) {
        break missingId;
      }

      id = R.id.display_mode_inverted_button;
      MaterialButton displayModeInvertedButton = rootView.findViewById(id);
      if (displayModeInvertedButton == null) {
        break missingId;
      }

      id = R.id.display_mode_sepia_button;
      MaterialButton displayModeSepiaButton = rootView.findViewById(id);
      if (displayModeSepiaButton == null) {
        break missingId;
      }

      id = R.id.display_mode_white_button;
      MaterialButton displayModeWhiteButton = rootView.findViewById(id);
      if (displayModeWhiteButton == null) {
        break missingId;
      }

      id = R.id.font_buttons_container;
      LinearLayout fontButtonsContainer = rootView.findViewById(id);
      if (fontButtonsContainer == null) {
        break missingId;
      }

      id = R.id.font_buttons_scrollview;
      HorizontalScrollView fontButtonsScrollview = rootView.findViewById(id);
      if (fontButtonsScrollview == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = rootView.findViewById(id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.line_height_decrease;
      ImageButton lineHeightDecrease = rootView.findViewById(id);
      if (lineHeightDecrease == null) {
        break missingId;
      }

      id = R.id.line_height_increase;
      ImageButton lineHeightIncrease = rootView.findViewById(id);
      if (lineHeightIncrease == null) {
        break missingId;
      }

      id = R.id.line_height_indicator;
      TextView lineHeightIndicator = rootView.findViewById(id);
      if (lineHeightIndicator == null) {
        break missingId;
      }

      id = R.id.line_width_decrease;
      ImageButton lineWidthDecrease = rootView.findViewById(id);
      if (lineWidthDecrease == null) {
        break missingId;
      }

      id = R.id.line_width_increase;
      ImageButton lineWidthIncrease = rootView.findViewById(id);
      if (lineWidthIncrease == null) {
        break missingId;
      }

      id = R.id.line_width_indicator;
      TextView lineWidthIndicator = rootView.findViewById(id);
      if (lineWidthIndicator == null) {
        break missingId;
      }

      // A cast, not a lookup, so it can never break the block; a root that is not a
      // ConstraintLayout throws ClassCastException here, before the later lookups run.
      ConstraintLayout settingDialogContainer = (ConstraintLayout) rootView;

      id = R.id.setting_tab_button_text;
      TextView settingTabButtonText = rootView.findViewById(id);
      if (settingTabButtonText == null) {
        break missingId;
      }

      id = R.id.setting_tab_button_theme;
      TextView settingTabButtonTheme = rootView.findViewById(id);
      if (settingTabButtonTheme == null) {
        break missingId;
      }

      id = R.id.setting_tab_container_text;
      LinearLayout settingTabContainerText = rootView.findViewById(id);
      if (settingTabContainerText == null) {
        break missingId;
      }

      id = R.id.setting_tab_container_theme;
      LinearLayout settingTabContainerTheme = rootView.findViewById(id);
      if (settingTabContainerTheme == null) {
        break missingId;
      }

      id = R.id.setting_tab_indicator_text;
      View settingTabIndicatorText = rootView.findViewById(id);
      if (settingTabIndicatorText == null) {
        break missingId;
      }

      id = R.id.setting_tab_indicator_theme;
      View settingTabIndicatorTheme = rootView.findViewById(id);
      if (settingTabIndicatorTheme == null) {
        break missingId;
      }

      id = R.id.text_size_decrease;
      ImageButton textSizeDecrease = rootView.findViewById(id);
      if (textSizeDecrease == null) {
        break missingId;
      }

      id = R.id.text_size_increase;
      ImageButton textSizeIncrease = rootView.findViewById(id);
      if (textSizeIncrease == null) {
        break missingId;
      }

      id = R.id.text_size_indicator;
      TextView textSizeIndicator = rootView.findViewById(id);
      if (textSizeIndicator == null) {
        break missingId;
      }

      id = R.id.tts_label;
      TextView ttsLabel = rootView.findViewById(id);
      if (ttsLabel == null) {
        break missingId;
      }

      id = R.id.tts_switch;
      SwitchCompat ttsSwitch = rootView.findViewById(id);
      if (ttsSwitch == null) {
        break missingId;
      }

      id = R.id.tts_voice_button;
      Button ttsVoiceButton = rootView.findViewById(id);
      if (ttsVoiceButton == null) {
        break missingId;
      }

      id = R.id.tts_voice_holder;
      ConstraintLayout ttsVoiceHolder = rootView.findViewById(id);
      if (ttsVoiceHolder == null) {
        break missingId;
      }

      id = R.id.tts_voice_label;
      TextView ttsVoiceLabel = rootView.findViewById(id);
      if (ttsVoiceLabel == null) {
        break missingId;
      }

      id = R.id.view_select_buttons;
      ConstraintLayout viewSelectButtons = rootView.findViewById(id);
      if (viewSelectButtons == null) {
        break missingId;
      }

      // Passes the root, cast again, as rootView, which makes rootView and settingDialogContainer
      // the same object.
      return new DialogReaderTextSettingsBinding((ConstraintLayout) rootView, changeVoiceButton,
          displayModeContainer, displayModeInvertedButton, displayModeSepiaButton,
          displayModeWhiteButton, fontButtonsContainer, fontButtonsScrollview, guideline4,
          lineHeightDecrease, lineHeightIncrease, lineHeightIndicator, lineWidthDecrease,
          lineWidthIncrease, lineWidthIndicator, settingDialogContainer, settingTabButtonText,
          settingTabButtonTheme, settingTabContainerText, settingTabContainerTheme,
          settingTabIndicatorText, settingTabIndicatorTheme, textSizeDecrease, textSizeIncrease,
          textSizeIndicator, ttsLabel, ttsSwitch, ttsVoiceButton, ttsVoiceHolder, ttsVoiceLabel,
          viewSelectButtons);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers that catch that type also
    // see this case; if only tts_switch is absent, the message ends in id/tts_switch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
