/*
 * Builds a screen with a back button and a list of the voices the text-to-speech manager reports,
 * one radio-style row each. A row is checked when its voice equals the manager's current voice.
 * Tapping a row sets that voice on the manager, stores its name in the preferences and redraws the
 * whole list so the check moves. The manager is fetched once, when the activity is made, and is
 * shared by the activity and its adapter.
 */
package se.synenia.media.reader.screens.voiceselect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.BaseFragmentActivity;
import se.synenia.media.reader.databinding.ActivityVoiceSelectBinding;
import se.synenia.media.reader.databinding.FragmentSelectVoiceBinding;
import se.synenia.media.reader.databinding.ListitemLoadingRadiobuttonBinding;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.tts.Voice;

import unnamed.TextToSpeechManager;

/**
 * Lists the text-to-speech engine's voices; the chosen one is used for reading aloud.
 */
public class VoiceSelectActivity extends BaseFragmentActivity {

    private final TextToSpeechManager ttsManager = TextToSpeechManager.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityVoiceSelectBinding binding = ActivityVoiceSelectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The page layout is inflated straight into the activity's content container and attached
        // at once, not added as a fragment.
        FragmentSelectVoiceBinding page = FragmentSelectVoiceBinding.inflate(getLayoutInflater(), binding.content, true);
        page.topBar.setBackgroundColor(Preferences.getTopbarColor());
        page.titleLabel.setText(R.string.tts_voice);
        page.backButton.setOnClickListener(v -> onBackPressed());
        page.voiceList.setLayoutManager(new LinearLayoutManager(this));
        page.voiceList.setAdapter(new VoiceAdapter(ttsManager.getVoices()));
    }

    private class VoiceAdapter extends RecyclerView.Adapter<VoiceAdapter.Holder> {
        private final List<Voice> voices;

        VoiceAdapter(List<Voice> voices) {
            this.voices = voices;
        }

        class Holder extends RecyclerView.ViewHolder {
            final ListitemLoadingRadiobuttonBinding binding;

            Holder(ListitemLoadingRadiobuttonBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ListitemLoadingRadiobuttonBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Voice voice = voices.get(position);
            // The row layout also has a progress bar; a voice needs no loading, so it is hidden on
            // every bind.
            holder.binding.progressBar.setVisibility(View.GONE);
            holder.binding.itemLoadingText.setText(voice.getName());
            holder.binding.itemLoadingText.setChecked(voice.equals(ttsManager.getCurrentVoice()));
            holder.binding.itemLoadingText.setOnClickListener(v -> {
                ttsManager.setVoice(voice);
                Preferences.setVoice(voice.getName());
                // The whole list is redrawn because the row that was checked before must also lose
                // its check.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return voices.size();
        }
    }
}
