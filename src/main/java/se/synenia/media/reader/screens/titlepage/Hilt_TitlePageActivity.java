/*
 * Adds dependency injection to TitlePageActivity. Each constructor registers a listener that calls
 * inject() once the activity's context becomes available, so injection happens during creation
 * without the subclass calling it. The component manager is built lazily and only once, and its
 * component serves both the injection cast and, through DefaultViewModelFactories, the default
 * ViewModel factory.
 */
package se.synenia.media.reader.screens.titlepage;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.UnsafeCasts;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_TitlePageActivity extends AppCompatActivity implements GeneratedComponentManager {
  /**
   * Volatile so the unlocked first check in activityComponentManager never sees a half-published
   * reference.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before injecting, so repeated calls to inject() do nothing after the first.
   */
  private boolean injected = false;

  public Hilt_TitlePageActivity() {
    super();
    _initHiltInternal();
  }

  public Hilt_TitlePageActivity(int contentLayoutId) {
    super(contentLayoutId);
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

  public GeneratedComponentManager componentManager() {
    return activityComponentManager();
  }

  /**
   * Double-checked locking: the lock is taken only while the manager is still null, and the second
   * check stops two threads from each creating one.
   */
  public final ActivityComponentManager activityComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return activityComponentManager().generatedComponent();
  }

  /**
   * Overridable hook that activityComponentManager calls the first time the manager is needed.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the platform's default factory so ViewModels obtained through it can be supplied from
    // the activity's component.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The component is cast to the injector interface for this activity, and the instance is passed
   * as TitlePageActivity, which only holds when the concrete class is that subclass.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((TitlePageActivity_GeneratedInjector) generatedComponent()).injectTitlePageActivity(UnsafeCasts.<TitlePageActivity>unsafeCast(this));
    }
  }
}
