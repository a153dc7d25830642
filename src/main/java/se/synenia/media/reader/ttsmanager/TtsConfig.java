package se.synenia.media.reader.ttsmanager;

import unnamed.TextToSpeechManager;

/**
 * Text-to-speech settings of the app.
 */
public final class TtsConfig {

    private TtsConfig() {
    }

    /**
     * The voice page is offered only when the engine has more than one voice to choose from.
     */
    public static boolean isVoiceSelectPageEnabled() {
        return TextToSpeechManager.getInstance().getVoices().size() > 1;
    }
}
