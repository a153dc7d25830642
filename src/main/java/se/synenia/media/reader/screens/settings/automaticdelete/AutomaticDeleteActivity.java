/*
 * Lets the user switch automatic deletion of downloaded issues on or off and pick how many days to
 * keep them. onCreate reads the stored days and sets the switch and radio buttons from them. Only
 * then does it attach the listeners, so the initial state is not written back. Each later change
 * of the switch, or of the radio group while the switch is on, writes the days through storeDays.
 */
package se.synenia.media.reader.screens.settings.automaticdelete;

import android.os.Bundle;
import android.view.View;

import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.BaseFragmentActivity;
import se.synenia.media.reader.databinding.AutomaticDeleteLayoutBinding;
import se.synenia.media.reader.utils.Preferences;

/**
 * Settings page for deleting downloaded issues after 2, 7 or 30 days. The choice is stored as
 * the number of days, -1 when automatic delete is off.
 */
public class AutomaticDeleteActivity extends BaseFragmentActivity {

    private static final String KEY_AUTO_DELETE_DAYS = "auto_delete_days";
    private static final int DEFAULT_DAYS = 7;

    private AutomaticDeleteLayoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AutomaticDeleteLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.deleteTopBar.setBackgroundColor(Preferences.getTopbarColor());
        binding.titleLabel.setText(R.string.settings_automatic_delete);
        binding.deleteHomeButton.setOnClickListener(v -> onBackPressed());

        int days = Preferences.getAutoDeleteDays();
        binding.automaticDeleteSwitch.setChecked(days != -1);
        // When deletion is off, the radio group still shows the default of 7, ready for when the
        // switch is turned on.
        checkDays(days == -1 ? DEFAULT_DAYS : days);
        showDays(days != -1);

        binding.automaticDeleteSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            storeDays(isChecked ? checkedDays() : -1);
            showDays(isChecked);
        });
        binding.radiogroupDays.setOnCheckedChangeListener((group, checkedId) -> {
            if (binding.automaticDeleteSwitch.isChecked()) {
                storeDays(checkedDays());
            }
        });
    }

    private void checkDays(int days) {
        // Rounds a stored value up to the nearest offered choice: 1 or 2 checks two days, and 14
        // checks thirty days.
        if (days <= 2) {
            binding.buttonTwoDays.setChecked(true);
        } else if (days <= 7) {
            binding.buttonSevenDays.setChecked(true);
        } else {
            binding.buttonThirtyDays.setChecked(true);
        }
    }

    private int checkedDays() {
        int checkedId = binding.radiogroupDays.getCheckedRadioButtonId();
        if (checkedId == R.id.button_two_days) return 2;
        if (checkedId == R.id.button_thirty_days) return 30;
        // Both the seven-day button and no checked button give 7.
        return DEFAULT_DAYS;
    }

    private void showDays(boolean show) {
        binding.daysContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private static void storeDays(int days) {
        Preferences.getPreferences().edit().putInt(KEY_AUTO_DELETE_DAYS, days).apply();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the closing transition with a slide to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
