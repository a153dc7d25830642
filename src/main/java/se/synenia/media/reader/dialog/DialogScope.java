package se.synenia.media.reader.dialog;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.ScopeProvider;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.CompletableSource;

/**
 * AutoDispose scope of a dialog: ends at the lifecycle event that matches the one the
 * subscription started in.
 */
public final class DialogScope implements ScopeProvider {

    private final AndroidLifecycleScopeProvider provider;

    private DialogScope(LifecycleOwner owner) {
        provider = AndroidLifecycleScopeProvider.from(owner);
    }

    public static DialogScope from(LifecycleOwner owner) {
        return new DialogScope(owner);
    }

    @Override
    public CompletableSource requestScope() {
        return provider.requestScope();
    }
}
