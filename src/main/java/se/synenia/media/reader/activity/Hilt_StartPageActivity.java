/*
 * Base for StartPageActivity that ties it to its Hilt activity container. The container manager is
 * made lazily, once per activity, and injection runs from a context-available listener registered
 * in the constructor, so fields are set when the activity first gets its context. Its default
 * view-model factory wraps the superclass one with Hilt's activity factory.
 */
package se.synenia.media.reader.activity;

import android.content.Context;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.UnsafeCasts;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_StartPageActivity extends BaseFragmentActivity implements GeneratedComponentManager<Object> {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_StartPageActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public GeneratedComponentManager<Object> componentManager() {
    return componentManagerInternal();
  }

  /**
   * Double-checked locking: the volatile field and the lock ensure only one
   * ActivityComponentManager is built even if two threads reach this first at once.
   */
  public final ActivityComponentManager componentManagerInternal() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManagerInternal().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The injected flag turns later calls into no-ops, so the container's inject method runs at most
   * once per activity instance.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((StartPageActivity_GeneratedInjector) generatedComponent()).injectStartPageActivity(UnsafeCasts.<StartPageActivity>unsafeCast(this));
    }
  }
}
