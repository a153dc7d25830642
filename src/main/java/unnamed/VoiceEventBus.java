package unnamed;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import se.synenia.tts.Voice;

/**
 * Announces the text-to-speech voice in use. A new subscriber first gets the latest event.
 */
public final class VoiceEventBus {

    /**
     * The voice now in use; null when none is chosen or the engine has none.
     */
    public static final class VoiceEvent {
        public final Voice voice;

        public VoiceEvent(Voice voice) {
            this.voice = voice;
        }
    }

    private static final VoiceEventBus instance = new VoiceEventBus();

    private final BehaviorSubject<VoiceEvent> subject = BehaviorSubject.create();

    public final Observable<VoiceEvent> voiceEvents = subject.hide();

    private VoiceEventBus() {
    }

    public static VoiceEventBus getInstance() {
        return instance;
    }

    public void post(VoiceEvent event) {
        subject.onNext(event);
    }
}
