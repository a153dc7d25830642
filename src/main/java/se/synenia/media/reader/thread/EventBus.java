package se.synenia.media.reader.thread;

/**
 * The app's event bus. Subscribers register themselves and receive events in public methods named
 * {@code onEvent...}, e.g. {@code onEventMainThread(SomeEvent)} runs on the main thread. Backed by
 * greenrobot EventBus 2.
 */
public class EventBus {

    private static final EventBus defaultInstance = new EventBus();

    private final de.greenrobot.event.EventBus bus = de.greenrobot.event.EventBus.getDefault();

    public static EventBus getDefault() {
        return defaultInstance;
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return bus.isRegistered(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }

    public boolean removeStickyEvent(Object event) {
        return bus.removeStickyEvent(event);
    }
}
