package se.synenia.tts;

import java.util.Locale;

import unnamed.TextToSpeechManager;

/**
 * Playback controls of the read-aloud engine for the article reader.
 */
public final class TtsService {

    private TtsService() {
    }

    public static void stopPlayback() {
        TextToSpeechManager.getInstance().stop();
    }

    /**
     * The language of a title, as a language tag such as "sv" or "en-GB"; null or empty keeps the
     * current one.
     */
    public static void setLanguage(String localeTag) {
        if (localeTag == null || localeTag.isEmpty()) return;
        TextToSpeechManager.getInstance().setLanguage(Locale.forLanguageTag(localeTag.replace('_', '-')));
    }

    public static void setSpeechRate(float rate) {
        TextToSpeechManager.getInstance().setSpeechRate(rate);
    }
}
