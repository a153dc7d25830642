/*
 * Binds the fragment_settings layout to typed fields. These are plain widgets such as TextViews,
 * ConstraintLayouts and a SwitchCompat, plus seven rows that are each wrapped in a nested
 * ItemSettingsBinding. inflate loads the layout and hands the root to bind. bind walks the IDs in
 * alphabetical field order, stops at the first one not found and throws with its resource name,
 * and otherwise passes everything to the private constructor. The root LinearLayout is exposed
 * both through getRoot and as settingsRootView, and no field changes after construction.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import se.synenia.media.reader.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * One of seven ItemSettingsBinding fields, along with automaticDownloadButton, licencesButton,
   * policyButton, rateAppButton, showInstructionsButton and voiceButton. Each holds a nested
   * binding built from the found view rather than the view itself, so the row's inner widgets are
   * reached through it.
   */
  @NonNull
  public final ItemSettingsBinding automaticDeleteButton;

  @NonNull
  public final ItemSettingsBinding automaticDownloadButton;

  @NonNull
  public final ConstraintLayout background1;

  @NonNull
  public final ConstraintLayout background2;

  @NonNull
  public final ConstraintLayout background3;

  @NonNull
  public final TextView cacheSizeText;

  @NonNull
  public final TextView copyErrorButton;

  @NonNull
  public final ConstraintLayout deleteDownloadsButton;

  @NonNull
  public final TextView deleteDownloadsText;

  @NonNull
  public final TextView downloadsText;

  @NonNull
  public final ConstraintLayout holderTts;

  @NonNull
  public final ItemSettingsBinding licencesButton;

  @NonNull
  public final ConstraintLayout loginButton;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final SwitchCompat notificationSwitch;

  @NonNull
  public final ItemSettingsBinding policyButton;

  @NonNull
  public final ItemSettingsBinding rateAppButton;

  @NonNull
  public final TextView restorePurchasesButton;

  /**
   * Same object as rootView, because bind casts the root instead of looking up an ID.
   */
  @NonNull
  public final LinearLayout settingsRootView;

  @NonNull
  public final ConstraintLayout settingsTopBar;

  @NonNull
  public final ItemSettingsBinding showInstructionsButton;

  @NonNull
  public final TextView supportText;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView ttsText;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final ItemSettingsBinding voiceButton;

  /**
   * Arguments are matched by position only, and many share a type: TextView, ConstraintLayout or
   * ItemSettingsBinding. Reordering here or at the call in bind still compiles while wiring the
   * wrong view to a field, so both lists follow the alphabetical field order.
   */
  private FragmentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ItemSettingsBinding automaticDeleteButton,
      @NonNull ItemSettingsBinding automaticDownloadButton, @NonNull ConstraintLayout background1,
      @NonNull ConstraintLayout background2, @NonNull ConstraintLayout background3,
      @NonNull TextView cacheSizeText, @NonNull TextView copyErrorButton,
      @NonNull ConstraintLayout deleteDownloadsButton, @NonNull TextView deleteDownloadsText,
      @NonNull TextView downloadsText, @NonNull ConstraintLayout holderTts,
      @NonNull ItemSettingsBinding licencesButton, @NonNull ConstraintLayout loginButton,
      @NonNull TextView loginText, @NonNull SwitchCompat notificationSwitch,
      @NonNull ItemSettingsBinding policyButton, @NonNull ItemSettingsBinding rateAppButton,
      @NonNull TextView restorePurchasesButton, @NonNull LinearLayout settingsRootView,
      @NonNull ConstraintLayout settingsTopBar,
      @NonNull ItemSettingsBinding showInstructionsButton, @NonNull TextView supportText,
      @NonNull TextView titleLabel, @NonNull TextView ttsText, @NonNull TextView userNameText,
      @NonNull TextView versionText, @NonNull ItemSettingsBinding voiceButton) {
    this.rootView = rootView;
    this.automaticDeleteButton = automaticDeleteButton;
    this.automaticDownloadButton = automaticDownloadButton;
    this.background1 = background1;
    this.background2 = background2;
    this.background3 = background3;
    this.cacheSizeText = cacheSizeText;
    this.copyErrorButton = copyErrorButton;
    this.deleteDownloadsButton = deleteDownloadsButton;
    this.deleteDownloadsText = deleteDownloadsText;
    this.downloadsText = downloadsText;
    this.holderTts = holderTts;
    this.licencesButton = licencesButton;
    this.loginButton = loginButton;
    this.loginText = loginText;
    this.notificationSwitch = notificationSwitch;
    this.policyButton = policyButton;
    this.rateAppButton = rateAppButton;
    this.restorePurchasesButton = restorePurchasesButton;
    this.settingsRootView = settingsRootView;
    this.settingsTopBar = settingsTopBar;
    this.showInstructionsButton = showInstructionsButton;
    this.supportText = supportText;
    this.titleLabel = titleLabel;
    this.ttsText = ttsText;
    this.userNameText = userNameText;
    this.versionText = versionText;
    this.voiceButton = voiceButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attach false lets the inflater size the root using parent's layout
    // params without adding it. The addView below does the attach, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int missingId;
    missingId: {
      // Rows are fetched as plain View because only the nested binding is kept.
      // ItemSettingsBinding.bind runs before the next ID is checked, so a failure inside this row
      // surfaces before any later missing ID is reported.
      View automaticDeleteButton = rootView.findViewById(R.id.automatic_delete_button);
      if (automaticDeleteButton == null) {
        missingId = R.id.automatic_delete_button;
        break missingId;
      }
      ItemSettingsBinding binding_automaticDeleteButton = ItemSettingsBinding.bind(automaticDeleteButton);

      View automaticDownloadButton = rootView.findViewById(R.id.automatic_download_button);
      if (automaticDownloadButton == null) {
        missingId = R.id.automatic_download_button;
        break missingId;
      }
      ItemSettingsBinding binding_automaticDownloadButton = ItemSettingsBinding.bind(automaticDownloadButton);

      // Order decides the report. For example, with background_2 and version_text both absent,
      // background_1 passes, background_2 breaks out first, and the exception names only
      // background_2.
      ConstraintLayout background1 = rootView.findViewById(R.id.background_1);
      if (background1 == null) {
        missingId = R.id.background_1;
        break missingId;
      }

      ConstraintLayout background2 = rootView.findViewById(R.id.background_2);
      if (background2 == null) {
        missingId = R.id.background_2;
        break missingId;
      }

      ConstraintLayout background3 = rootView.findViewById(R.id.background_3);
      if (background3 == null) {
        missingId = R.id.background_3;
        break missingId;
      }

      TextView cacheSizeText = rootView.findViewById(R.id.cache_size_text);
      if (cacheSizeText == null) {
        missingId = R.id.cache_size_text;
        break missingId;
      }

      TextView copyErrorButton = rootView.findViewById(R.id.copy_error_button);
      if (copyErrorButton == null) {
        missingId = R.id.copy_error_button;
        break missingId;
      }

      ConstraintLayout deleteDownloadsButton = rootView.findViewById(R.id.delete_downloads_button);
      if (deleteDownloadsButton == null) {
        missingId = R.id.delete_downloads_button;
        break missingId;
      }

      TextView deleteDownloadsText = rootView.findViewById(R.id.delete_downloads_text);
      if (deleteDownloadsText == null) {
        missingId = R.id.delete_downloads_text;
        break missingId;
      }

      TextView downloadsText = rootView.findViewById(R.id.downloads_text);
      if (downloadsText == null) {
        missingId = R.id.downloads_text;
        break missingId;
      }

      // The result is typed as ConstraintLayout through the generic findViewById. If the view with
      // holder_tts has another class, the assignment throws ClassCastException instead of reaching
      // the missing-view path.
      ConstraintLayout holderTts = rootView.findViewById(R.id.holder_tts);
      if (holderTts == null) {
        missingId = R.id.holder_tts;
        break missingId;
      }

      View licencesButton = rootView.findViewById(R.id.licences_button);
      if (licencesButton == null) {
        missingId = R.id.licences_button;
        break missingId;
      }
      ItemSettingsBinding binding_licencesButton = ItemSettingsBinding.bind(licencesButton);

      ConstraintLayout loginButton = rootView.findViewById(R.id.login_button);
      if (loginButton == null) {
        missingId = R.id.login_button;
        break missingId;
      }

      TextView loginText = rootView.findViewById(R.id.login_text);
      if (loginText == null) {
        missingId = R.id.login_text;
        break missingId;
      }

      // The same typed lookup applies here: the view must be a SwitchCompat or a subclass of it.
      SwitchCompat notificationSwitch = rootView.findViewById(R.id.notification_switch);
      if (notificationSwitch == null) {
        missingId = R.id.notification_switch;
        break missingId;
      }

      View policyButton = rootView.findViewById(R.id.policy_button);
      if (policyButton == null) {
        missingId = R.id.policy_button;
        break missingId;
      }
      ItemSettingsBinding binding_policyButton = ItemSettingsBinding.bind(policyButton);

      View rateAppButton = rootView.findViewById(R.id.rate_app_button);
      if (rateAppButton == null) {
        missingId = R.id.rate_app_button;
        break missingId;
      }
      ItemSettingsBinding binding_rateAppButton = ItemSettingsBinding.bind(rateAppButton);

      TextView restorePurchasesButton = rootView.findViewById(R.id.restore_purchases_button);
      if (restorePurchasesButton == null) {
        missingId = R.id.restore_purchases_button;
        break missingId;
      }

      // The root cast happens only after every earlier lookup has passed. A missing earlier ID is
      // therefore reported before a wrong root class would surface as ClassCastException.
      LinearLayout settingsRootView = (LinearLayout) rootView;

      ConstraintLayout settingsTopBar = rootView.findViewById(R.id.settings_top_bar);
      if (settingsTopBar == null) {
        missingId = R.id.settings_top_bar;
        break missingId;
      }

      View showInstructionsButton = rootView.findViewById(R.id.show_instructions_button);
      if (showInstructionsButton == null) {
        missingId = R.id.show_instructions_button;
        break missingId;
      }
      ItemSettingsBinding binding_showInstructionsButton = ItemSettingsBinding.bind(showInstructionsButton);

      TextView supportText = rootView.findViewById(R.id.support_text);
      if (supportText == null) {
        missingId = R.id.support_text;
        break missingId;
      }

      // findViewById is scoped to this root's subtree, so title_label resolves to this layout's
      // label even if other layouts use the same ID.
      TextView titleLabel = rootView.findViewById(R.id.title_label);
      if (titleLabel == null) {
        missingId = R.id.title_label;
        break missingId;
      }

      TextView ttsText = rootView.findViewById(R.id.tts_text);
      if (ttsText == null) {
        missingId = R.id.tts_text;
        break missingId;
      }

      TextView userNameText = rootView.findViewById(R.id.user_name_text);
      if (userNameText == null) {
        missingId = R.id.user_name_text;
        break missingId;
      }

      TextView versionText = rootView.findViewById(R.id.version_text);
      if (versionText == null) {
        missingId = R.id.version_text;
        break missingId;
      }

      View voiceButton = rootView.findViewById(R.id.voice_button);
      if (voiceButton == null) {
        missingId = R.id.voice_button;
        break missingId;
      }
      ItemSettingsBinding binding_voiceButton = ItemSettingsBinding.bind(voiceButton);

      // Reached only when every lookup has passed, so no field of the returned binding is null.
      return new FragmentSettingsBinding((LinearLayout) rootView, binding_automaticDeleteButton,
          binding_automaticDownloadButton, background1, background2, background3, cacheSizeText,
          copyErrorButton, deleteDownloadsButton, deleteDownloadsText, downloadsText, holderTts,
          binding_licencesButton, loginButton, loginText, notificationSwitch,
          binding_policyButton, binding_rateAppButton, restorePurchasesButton,
          settingsRootView, settingsTopBar, binding_showInstructionsButton, supportText,
          titleLabel, ttsText, userNameText, versionText, binding_voiceButton);
    }
    // The int ID is turned into a package:type/entry name for the message, for example one ending
    // in id/voice_button when that row is absent.
    String resourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
