package unnamed;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import se.synenia.tts.Voice;

/**
 * The text-to-speech manager: one engine for the process. {@link #i()} returns the instance and
 * {@link #j(Context, String)} starts the engine with a voice ("default" for the engine's own).
 * The voice in use is announced on {@link VoiceEventBus}.
 */
public final class jk5 {

    public static final String DEFAULT_VOICE = "default";

    private static jk5 instance;

    private TextToSpeech textToSpeech;
    private boolean ready = false;
    private String requestedVoice = DEFAULT_VOICE;
    private Voice currentVoice;

    private jk5() {
    }

    /**
     * The instance, created on the first call.
     */
    public static synchronized jk5 i() {
        if (instance == null) {
            instance = new jk5();
        }
        return instance;
    }

    /**
     * Starts the engine once; later calls only change the requested voice.
     */
    public synchronized void j(Context context, String voiceName) {
        requestedVoice = voiceName != null ? voiceName : DEFAULT_VOICE;
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(context.getApplicationContext(), status -> onInit(status));
        } else if (ready) {
            applyRequestedVoice();
        }
    }

    private synchronized void onInit(int status) {
        ready = status == TextToSpeech.SUCCESS;
        if (ready) {
            applyRequestedVoice();
        } else {
            Logger.warn("Text-to-speech engine failed to start: %d", status);
            VoiceEventBus.getInstance().post(new VoiceEventBus.VoiceEvent(null));
        }
    }

    private void applyRequestedVoice() {
        android.speech.tts.Voice selected = null;
        if (!DEFAULT_VOICE.equals(requestedVoice)) {
            for (android.speech.tts.Voice v : engineVoices()) {
                if (v.getName().equals(requestedVoice)) {
                    selected = v;
                    textToSpeech.setVoice(v);
                    break;
                }
            }
        }
        if (selected == null) {
            selected = textToSpeech.getDefaultVoice();
        }
        currentVoice = selected != null ? new Voice(selected.getName()) : null;
        VoiceEventBus.getInstance().post(new VoiceEventBus.VoiceEvent(currentVoice));
    }

    private Set<android.speech.tts.Voice> engineVoices() {
        Set<android.speech.tts.Voice> voices = null;
        try {
            voices = textToSpeech.getVoices();
        } catch (RuntimeException e) {
            Logger.warn(e, "Could not list text-to-speech voices");
        }
        return voices != null ? voices : Collections.emptySet();
    }

    /**
     * The engine's voices, sorted by name; empty until the engine has started.
     */
    public synchronized List<Voice> getVoices() {
        List<Voice> voices = new ArrayList<>();
        if (ready) {
            for (android.speech.tts.Voice v : engineVoices()) {
                voices.add(new Voice(v.getName()));
            }
            Collections.sort(voices, (a, b) -> a.getName().compareTo(b.getName()));
        }
        return voices;
    }

    public synchronized Voice getCurrentVoice() {
        return currentVoice;
    }

    /**
     * Switches to the given voice, or to the engine's default for null.
     */
    public synchronized void setVoice(Voice voice) {
        requestedVoice = voice != null ? voice.getName() : DEFAULT_VOICE;
        if (ready) {
            applyRequestedVoice();
        }
    }
}
