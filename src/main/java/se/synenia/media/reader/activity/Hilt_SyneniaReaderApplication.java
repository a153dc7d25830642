/*
 * Base for the application that owns the root dependency container. The manager builds it from a
 * supplier that wraps this Application in an ApplicationContextModule, and onCreate asks for that
 * container and injects the application's own fields before the rest of startup runs.
 */
package se.synenia.media.reader.activity;

import androidx.multidex.MultiDexApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SyneniaReaderApplication extends MultiDexApplication implements GeneratedComponentManager<Object> {
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerSyneniaReaderApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_SyneniaReaderApplication.this))
          .build();
    }
  });

  public GeneratedComponentManager<Object> componentManager() {
    return componentManagerInternal();
  }

  public final ApplicationComponentManager componentManagerInternal() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManagerInternal().generatedComponent();
  }

  /**
   * Injection runs before super.onCreate, so the user manager field is already set when superclass
   * startup code executes.
   */
  @Override
  public void onCreate() {
    ((SyneniaReaderApplication_GeneratedInjector) generatedComponent()).injectSyneniaReaderApplication(UnsafeCasts.<SyneniaReaderApplication>unsafeCast(this));
    super.onCreate();
  }
}
