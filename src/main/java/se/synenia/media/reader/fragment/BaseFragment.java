package se.synenia.media.reader.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import se.synenia.media.reader.thread.EventBus;

/**
 * Base of the app's fragments. Gives subclasses an AutoDispose scope bound to the fragment's
 * lifecycle, and registers fragments that have public {@code onEvent...} methods with the
 * event bus while they exist.
 */
public abstract class BaseFragment extends Fragment {

    public final AndroidLifecycleScopeProvider scope = AndroidLifecycleScopeProvider.from(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasEventMethods() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * The bus refuses a subscriber without event methods, so only fragments that have one are
     * registered.
     */
    private boolean hasEventMethods() {
        for (Method method : getClass().getMethods()) {
            if (method.getName().startsWith("onEvent")
                    && Modifier.isPublic(method.getModifiers())
                    && method.getParameterTypes().length == 1) {
                return true;
            }
        }
        return false;
    }
}
