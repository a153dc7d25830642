package unnamed;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import se.synenia.tts.Voice;

/**
 * The text-to-speech manager: one engine for the process. {@link #getInstance()} returns the
 * instance and {@link #start(Context, String)} starts the engine with a voice ("default" for the
 * engine's own). The voice in use is announced on {@link VoiceEventBus}.
 */
public final class TextToSpeechManager {

    public static final String DEFAULT_VOICE = "default";

    private static TextToSpeechManager instance;

    private TextToSpeech textToSpeech;
    private boolean ready = false;
    private String requestedVoice = DEFAULT_VOICE;
    private Voice currentVoice;
    private Locale language;
    private float speechRate = 1.0f;

    private TextToSpeechManager() {
    }

    /**
     * The instance, created on the first call.
     */
    public static synchronized TextToSpeechManager getInstance() {
        if (instance == null) {
            instance = new TextToSpeechManager();
        }
        return instance;
    }

    /**
     * Starts the engine once; later calls only change the requested voice.
     */
    public synchronized void start(Context context, String voiceName) {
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
            textToSpeech.setSpeechRate(speechRate);
            if (language != null) {
                textToSpeech.setLanguage(language);
            }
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
            if (selected != null) {
                textToSpeech.setVoice(selected);
            }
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

    /**
     * Speaks the text in place of what is being spoken; the listener hears the utterance's start,
     * end and errors. False while the engine has not started.
     */
    public synchronized boolean speak(String text, String utteranceId, UtteranceProgressListener listener) {
        if (!ready) {
            return false;
        }
        textToSpeech.setOnUtteranceProgressListener(listener);
        return textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId) == TextToSpeech.SUCCESS;
    }

    /**
     * Stops the speech in progress, if any.
     */
    public synchronized void stop() {
        if (ready) {
            textToSpeech.stop();
        }
    }

    /**
     * The language of the text to be read; kept until the engine has started.
     */
    public synchronized void setLanguage(Locale locale) {
        language = locale;
        if (ready && locale != null) {
            int result = textToSpeech.setLanguage(locale);
            if (result < TextToSpeech.LANG_AVAILABLE) {
                Logger.warn("Text-to-speech has no language %s (%d)", locale, result);
            }
        }
    }

    /**
     * 1.0 is the normal rate; kept until the engine has started.
     */
    public synchronized void setSpeechRate(float rate) {
        speechRate = rate;
        if (ready) {
            textToSpeech.setSpeechRate(rate);
        }
    }
}
