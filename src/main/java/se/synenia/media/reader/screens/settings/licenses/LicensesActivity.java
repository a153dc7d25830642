/*
 * Shows a bundled HTML page of licences in a web view, under a top bar tinted with the app's top
 * bar colour. The home button and the system back both go through onBackPressed, so both leave
 * with the same slide animation.
 */
package se.synenia.media.reader.screens.settings.licenses;

import android.os.Bundle;

import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.BaseFragmentActivity;
import se.synenia.media.reader.databinding.ActivityLicensesBinding;
import se.synenia.media.reader.utils.Preferences;

/**
 * Shows the licences of the libraries the app uses, from the app's assets.
 */
public class LicensesActivity extends BaseFragmentActivity {

    private static final String LICENSES_URL = "file:///android_asset/licenses.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLicensesBinding binding = ActivityLicensesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.licensesTopBar.setBackgroundColor(Preferences.getTopbarColor());
        binding.titleLabel.setText(R.string.settings_licences);
        binding.licensesHomeButton.setOnClickListener(v -> onBackPressed());
        binding.licensesWebview.loadUrl(LICENSES_URL);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs after super, which finishes the activity, so the slide-right pair replaces the
        // default exit transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
