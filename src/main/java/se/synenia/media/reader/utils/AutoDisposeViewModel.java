package se.synenia.media.reader.utils;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.uber.autodispose.lifecycle.CorrespondingEventsFunction;
import com.uber.autodispose.lifecycle.LifecycleEndedException;
import com.uber.autodispose.lifecycle.LifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * A view model that is an AutoDispose scope: subscriptions bound with
 * {@code AutoDispose.autoDisposable(this)} end when the view model is cleared.
 */
public abstract class AutoDisposeViewModel extends AndroidViewModel
        implements LifecycleScopeProvider<AutoDisposeViewModel.ViewModelEvent> {

    public enum ViewModelEvent {
        CREATED, CLEARED
    }

    private static final CorrespondingEventsFunction<ViewModelEvent> CORRESPONDING_EVENTS = event -> {
        switch (event) {
            case CREATED:
                return ViewModelEvent.CLEARED;
            case CLEARED:
            default:
                throw new LifecycleEndedException("Cannot bind to a view model after it is cleared.");
        }
    };

    private final BehaviorSubject<ViewModelEvent> lifecycleEvents =
            BehaviorSubject.createDefault(ViewModelEvent.CREATED);

    public AutoDisposeViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public Observable<ViewModelEvent> lifecycle() {
        return lifecycleEvents.hide();
    }

    @Override
    public CorrespondingEventsFunction<ViewModelEvent> correspondingEvents() {
        return CORRESPONDING_EVENTS;
    }

    @Override
    public ViewModelEvent peekLifecycle() {
        return lifecycleEvents.getValue();
    }

    @Override
    protected void onCleared() {
        lifecycleEvents.onNext(ViewModelEvent.CLEARED);
        super.onCleared();
    }
}
