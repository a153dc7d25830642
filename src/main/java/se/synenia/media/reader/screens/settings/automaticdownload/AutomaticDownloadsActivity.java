/*
 * Lets the user turn automatic downloads on or off, allow mobile data for them and tick which
 * titles take part. selectedTitles starts from the titles the manager already holds, and the main
 * switch and the title checkboxes share it. The switch registers or unregisters the whole set, and
 * each checkbox edits the set and, while the switch is on, registers it again. The title rows are
 * rebuilt on the main thread each time TitleManagerImpl's title stream emits.
 */
package se.synenia.media.reader.screens.settings.automaticdownload;

import android.os.Bundle;
import android.view.View;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import se.synenia.domain.model.Title;
import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.BaseFragmentActivity;
import se.synenia.media.reader.automaticdownloadmanager.AutomaticDownloadManager;
import se.synenia.media.reader.automaticdownloadmanager.AutomaticDownloadManagerImpl;
import se.synenia.media.reader.automaticdownloadmanager.storage.AutomaticDownloadPreferenceStorage;
import se.synenia.media.reader.databinding.AutomaticDownloadsLayoutBinding;
import se.synenia.media.reader.databinding.DownloadTitleContainerBinding;
import se.synenia.media.reader.titlemanager.TitleManagerImpl;
import se.synenia.media.reader.utils.Preferences;

import unnamed.Logger;

/**
 * Settings page for downloading new issues of chosen titles automatically (by silent push), and
 * whether that may use mobile data.
 */
public class AutomaticDownloadsActivity extends BaseFragmentActivity {

    private final AutomaticDownloadManager automaticDownloadManager =
            new AutomaticDownloadManagerImpl(new AutomaticDownloadPreferenceStorage());

    private AutomaticDownloadsLayoutBinding binding;
    /**
     * Kept while the switch is off, so turning the switch back on registers the same titles again.
     */
    private final Set<Integer> selectedTitles = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AutomaticDownloadsLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.downloadTopBar.setBackgroundColor(Preferences.getTopbarColor());
        binding.titleLabel.setText(R.string.settings_automatic_downloads);
        binding.downloadHomeButton.setOnClickListener(v -> onBackPressed());

        selectedTitles.addAll(automaticDownloadManager.getOfflineTitles());
        // The feature counts as on exactly when the manager reports at least one title.
        boolean enabled = !selectedTitles.isEmpty();
        binding.automaticDownloadSwitch.setChecked(enabled);
        showOptions(enabled);
        binding.mobileDataSwitch.setChecked(automaticDownloadManager.getSilentPushUseMobileData());

        // Attached after the initial setChecked calls, so setting up the screen does not register
        // or unregister anything.
        binding.automaticDownloadSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            showOptions(isChecked);
            if (!isChecked) {
                automaticDownloadManager.unregisterAutomaticDownload();
            } else if (!selectedTitles.isEmpty()) {
                automaticDownloadManager.registerAutomaticDownload(new HashSet<>(selectedTitles));
            }
        });
        binding.mobileDataSwitch.setOnCheckedChangeListener((button, isChecked) ->
                automaticDownloadManager.setSilentPushUseMobileData(isChecked));

        TitleManagerImpl.getInstance().observeTitles()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(this::showTitles, e -> Logger.error(e, "Could not list titles"));
    }

    private void showOptions(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        binding.mobileDataContainer.setVisibility(visibility);
        binding.mobileDataSub.setVisibility(visibility);
        binding.titlesSelectedContainer.setVisibility(visibility);
        binding.automaticDownloadTitleList.setVisibility(visibility);
    }

    private void showTitles(List<Title> titles) {
        // Each emission replaces every row, so checkbox state comes from selectedTitles rather
        // than from the old views.
        binding.automaticDownloadTitleList.removeAllViews();
        for (Title title : titles) {
            DownloadTitleContainerBinding row = DownloadTitleContainerBinding.inflate(
                    getLayoutInflater(), binding.automaticDownloadTitleList, true);
            row.checkbox.setText(title.getName());
            // The box is checked before its listener is attached, so restoring a row does not
            // count as a selection change.
            row.checkbox.setChecked(selectedTitles.contains(title.getId()));
            row.checkbox.setOnCheckedChangeListener((button, isChecked) -> {
                if (isChecked) {
                    selectedTitles.add(title.getId());
                } else {
                    selectedTitles.remove(title.getId());
                }
                onSelectionChanged();
            });
        }
    }

    private void onSelectionChanged() {
        if (!binding.automaticDownloadSwitch.isChecked()) return;
        // Unticking the last title while the switch is on unregisters, even though the switch
        // stays on.
        if (selectedTitles.isEmpty()) {
            automaticDownloadManager.unregisterAutomaticDownload();
        } else {
            // A copy is passed, so later edits to selectedTitles do not change the set already
            // handed over.
            automaticDownloadManager.registerAutomaticDownload(new HashSet<>(selectedTitles));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
