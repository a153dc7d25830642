/*
 * Stores the settings in a private preferences file. getValues reads them, fills in defaults, and
 * is also the sheet's source of current state. Each control reads current(), changes one field
 * through copy and passes the result to update, which stores and posts only when something
 * changed. Text size, line height and line width are integer steps from the normal value, each
 * clamped to between -MAX_STEPS and MAX_STEPS. getValues is public and static, so the settings can
 * be read without an instance.
 */
package se.synenia.media.reader.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.databinding.DialogReaderTextSettingsBinding;
import se.synenia.media.reader.event.ReaderTextSettingsChangedEvent;
import se.synenia.media.reader.fragment.RxBottomSheetDialogFragment;
import se.synenia.media.reader.model.DisplayMode;
import se.synenia.media.reader.model.ReaderSettingsValues;
import se.synenia.media.reader.screens.voiceselect.VoiceSelectActivity;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.ttsmanager.TtsConfig;

/**
 * The article reader's settings sheet: colour theme, read-aloud, and the text's size, line height
 * and line width. Every change is stored at once and posted as a ReaderTextSettingsChangedEvent.
 */
public class ReaderSettingsDialog extends RxBottomSheetDialogFragment {

    public static final String TAG = ReaderSettingsDialog.class.getSimpleName();

    private static final String PREFERENCES = "reader_settings";
    private static final String KEY_DISPLAY_MODE = "display_mode";
    private static final String KEY_TTS_ENABLED = "tts_enabled";
    private static final String KEY_TEXT_SIZE_STEP = "text_size_step";
    private static final String KEY_LINE_HEIGHT_STEP = "line_height_step";
    private static final String KEY_LINE_WIDTH_STEP = "line_width_step";

    /** Each step setting goes this many steps below and above the normal one. */
    public static final int MAX_STEPS = 3;

    private DialogReaderTextSettingsBinding binding;

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The stored settings; the defaults of ReaderSettingsValues where none are stored.
     */
    public static ReaderSettingsValues getValues(Context context) {
        SharedPreferences prefs = preferences(context);
        // The display mode is stored as an index, and an index for which fromIndex gives null
        // falls back to NORMAL.
        DisplayMode displayMode = DisplayMode.fromIndex(prefs.getInt(KEY_DISPLAY_MODE, DisplayMode.NORMAL.getIndex()));
        return new ReaderSettingsValues(
                displayMode != null ? displayMode : DisplayMode.NORMAL,
                prefs.getBoolean(KEY_TTS_ENABLED, false),
                prefs.getInt(KEY_TEXT_SIZE_STEP, 0),
                prefs.getInt(KEY_LINE_HEIGHT_STEP, 0),
                prefs.getInt(KEY_LINE_WIDTH_STEP, 0));
    }

    private static void saveValues(Context context, ReaderSettingsValues values) {
        // All five values are written in one edit, so a reader never sees some fields updated and
        // others not.
        preferences(context).edit()
                .putInt(KEY_DISPLAY_MODE, values.getDisplayMode().getIndex())
                .putBoolean(KEY_TTS_ENABLED, values.isTtsEnabled())
                .putInt(KEY_TEXT_SIZE_STEP, values.getTextSizeStep())
                .putInt(KEY_LINE_HEIGHT_STEP, values.getLineHeightStep())
                .putInt(KEY_LINE_WIDTH_STEP, values.getLineWidthStep())
                .apply();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DialogReaderTextSettingsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One page holds all settings, so the tab row and the font row (the reader has one
        // font) are not shown.
        binding.viewSelectButtons.setVisibility(View.GONE);
        binding.fontButtonsScrollview.setVisibility(View.GONE);

        ReaderSettingsValues values = getValues(requireContext());
        // The stored mode is checked before the listener is added, so the initial selection does
        // not trigger an update.
        binding.displayModeContainer.check(values.getDisplayMode().getButtonId());
        binding.displayModeContainer.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            // A toggle group also reports the button being left, and those unchecked events are
            // ignored.
            if (!isChecked) return;
            for (DisplayMode mode : DisplayMode.values()) {
                // The mode is matched by its button id; an id that belongs to no mode changes
                // nothing.
                if (mode.getButtonId() == checkedId) {
                    update(copy(current(), mode, null, null, null, null));
                }
            }
        });

        // Also set before the listener is attached, so showing the stored state stores nothing.
        binding.ttsSwitch.setChecked(values.isTtsEnabled());
        binding.ttsSwitch.setOnCheckedChangeListener((button, checked) -> {
            update(copy(current(), null, checked, null, null, null));
            showVoiceHolder(checked);
        });
        // Sets the initial visibility, because the change listener only runs on later toggles.
        showVoiceHolder(values.isTtsEnabled());
        View.OnClickListener openVoices = v ->
                startActivity(new Intent(requireContext(), VoiceSelectActivity.class));
        binding.ttsVoiceButton.setOnClickListener(openVoices);
        binding.changeVoiceButton.setOnClickListener(openVoices);

        binding.textSizeDecrease.setOnClickListener(v -> step(-1, 0, 0));
        binding.textSizeIncrease.setOnClickListener(v -> step(1, 0, 0));
        binding.lineHeightDecrease.setOnClickListener(v -> step(0, -1, 0));
        binding.lineHeightIncrease.setOnClickListener(v -> step(0, 1, 0));
        binding.lineWidthDecrease.setOnClickListener(v -> step(0, 0, -1));
        binding.lineWidthIncrease.setOnClickListener(v -> step(0, 0, 1));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private void showVoiceHolder(boolean ttsEnabled) {
        // Visible only when read-aloud is on and the voice-select page is enabled.
        int visibility = ttsEnabled && TtsConfig.isVoiceSelectPageEnabled() ? View.VISIBLE : View.GONE;
        binding.ttsVoiceHolder.setVisibility(visibility);
        binding.changeVoiceButton.setVisibility(visibility);
    }

    /**
     * Re-read from preferences on every change, so the stored values are the only state and the
     * sheet keeps no copy.
     */
    private ReaderSettingsValues current() {
        return getValues(requireContext());
    }

    /**
     * Each argument is a delta of -1, 0 or 1. All three steps are recomputed, but only the one
     * with a nonzero delta can change.
     */
    private void step(int textSize, int lineHeight, int lineWidth) {
        ReaderSettingsValues values = current();
        update(copy(values, null, null,
                clamp(values.getTextSizeStep() + textSize),
                clamp(values.getLineHeightStep() + lineHeight),
                clamp(values.getLineWidthStep() + lineWidth)));
    }

    private static int clamp(int step) {
        // Example with MAX_STEPS 3: 4 gives 3 and -4 gives -3, so pressing increase at 3 yields
        // values equal to the stored ones.
        return Math.max(-MAX_STEPS, Math.min(MAX_STEPS, step));
    }

    /** The values with each non-null argument replacing its field. */
    private static ReaderSettingsValues copy(ReaderSettingsValues values, DisplayMode displayMode,
                                             Boolean ttsEnabled, Integer textSizeStep,
                                             Integer lineHeightStep, Integer lineWidthStep) {
        return new ReaderSettingsValues(
                displayMode != null ? displayMode : values.getDisplayMode(),
                ttsEnabled != null ? ttsEnabled : values.isTtsEnabled(),
                textSizeStep != null ? textSizeStep : values.getTextSizeStep(),
                lineHeightStep != null ? lineHeightStep : values.getLineHeightStep(),
                lineWidthStep != null ? lineWidthStep : values.getLineWidthStep());
    }

    private void update(ReaderSettingsValues values) {
        // Unchanged values are neither saved nor posted, for example a step button at its limit or
        // a reselected mode.
        if (values.equals(current())) return;
        // Saved before the event is posted, so a listener that calls getValues sees the new
        // values.
        saveValues(requireContext(), values);
        EventBus.getDefault().post(new ReaderTextSettingsChangedEvent(values));
    }
}
