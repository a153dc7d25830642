/*
 * Builds the application's root Hilt container and the nested containers for retained activity
 * state, activities, fragments, views, view models and services. The root is made once through
 * Builder with an ApplicationContextModule. Each child container comes from its own builder, which
 * requires its Android object before build and passes down references to every enclosing
 * container, so a child can delegate upward. Fields are injected only into the application,
 * ArchiveFragment, TitlePageFragment and WebFragment, each time with a newly created object; the
 * two activity inject methods have empty bodies. The one cached value is the retained container's
 * lifecycle object, held through DoubleCheck.
 */
package se.synenia.media.reader.activity;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import se.synenia.media.reader.fragment.WebFragment;
import se.synenia.media.reader.fragment.WebFragment_MembersInjector;
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter;
import se.synenia.media.reader.screens.archive.ArchiveFragment;
import se.synenia.media.reader.screens.archive.ArchiveFragment_MembersInjector;
import se.synenia.media.reader.screens.titlepage.TitlePageActivity;
import se.synenia.media.reader.screens.titlepage.TitlePageFragment;
import se.synenia.media.reader.screens.titlepage.TitlePageFragment_MembersInjector;
import se.synenia.media.reader.talkbackmanager.TalkbackManager;
import se.synenia.media.reader.usermanager.UserManager;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import dagger.internal.Preconditions;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import androidx.lifecycle.SavedStateHandle;
import dagger.internal.DoubleCheck;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import androidx.lifecycle.ViewModel;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;

public final class DaggerSyneniaReaderApplication_HiltComponents_SingletonC extends SyneniaReaderApplication_HiltComponents.SingletonC {
  /**
   * Lets nested containers reach the application Context and Application through the
   * ApplicationContextModule factories; it is set once, from Builder, and never changes.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * Self reference handed to every child builder, so all nested containers under this root share
   * the same root instance.
   */
  private final DaggerSyneniaReaderApplication_HiltComponents_SingletonC singletonC = this;

  /**
   * Private, so instances come only from Builder.build, which refuses to run without a module.
   */
  private DaggerSyneniaReaderApplication_HiltComponents_SingletonC(
      ApplicationContextModule applicationContextModuleParam) {

    this.applicationContextModule = applicationContextModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Sets the user manager with a new UserManager on every call; this container keeps no shared
   * instance, so WebFragment later receives a different UserManager object from the application's.
   */
  private SyneniaReaderApplication injectApplicationMembers(SyneniaReaderApplication instance) {
    SyneniaReaderApplication_MembersInjector.injectUserManager(instance, new UserManager());
    return instance;
  }

  /**
   * Reached from the application's onCreate before super.onCreate runs, so the field is filled
   * before any superclass startup code.
   */
  @Override
  public void injectSyneniaReaderApplication(SyneniaReaderApplication application) {
    injectApplicationMembers(application);
  }

  /**
   * Each call returns a fresh builder, and each build of it creates a new ActivityRetainedCImpl
   * with its own lazily made lifecycle object.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(singletonC);
  }

  /**
   * Service containers link only to the root, so they see no activity or retained state.
   */
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder(singletonC);
  }

  /**
   * Holds only the root, because the retained container sits directly beneath it.
   */
  public static final class ActivityRetainedCBuilder implements SyneniaReaderApplication_HiltComponents.ActivityRetainedC.Builder {
    private final DaggerSyneniaReaderApplication_HiltComponents_SingletonC singletonC;

    private ActivityRetainedCBuilder(DaggerSyneniaReaderApplication_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public SyneniaReaderApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonC);
    }
  }

  /**
   * The activity must be set before build: passing null to activity fails at once in checkNotNull,
   * and never calling it fails in build through checkBuilderRequirement.
   */
  public static final class ActivityCBuilder implements SyneniaReaderApplication_HiltComponents.ActivityC.Builder {
    private final DaggerSyneniaReaderApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(DaggerSyneniaReaderApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activityParam) {
      this.activity = Preconditions.checkNotNull(activityParam);
      return this;
    }

    @Override
    public SyneniaReaderApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonC, activityRetainedCImpl, activity);
    }
  }

  /**
   * Keeps the root, retained and activity containers so the fragment container can delegate
   * upward; for example its view-model factory comes from activityCImpl.
   */
  public static final class FragmentCBuilder implements SyneniaReaderApplication_HiltComponents.FragmentC.Builder {
    private final DaggerSyneniaReaderApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(DaggerSyneniaReaderApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragmentParam) {
      this.fragment = Preconditions.checkNotNull(fragmentParam);
      return this;
    }

    @Override
    public SyneniaReaderApplication_HiltComponents.FragmentC build() {
      // The Fragment is checked here, but FragmentCImpl does not store it, so the container keeps
      // no reference to the fragment itself.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Builder for a view inside a fragment; the result keeps all four enclosing containers, and the
   * View is checked but not stored.
   */
  public static final class ViewWithFragmentCBuilder implements SyneniaReaderApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final DaggerSyneniaReaderApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(
        DaggerSyneniaReaderApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View viewParam) {
      this.view = Preconditions.checkNotNull(viewParam);
      return this;
    }

    @Override
    public SyneniaReaderApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Like ViewWithFragmentCBuilder but with no fragment in the chain, for views tied straight to an
   * activity.
   */
  public static final class ViewCBuilder implements SyneniaReaderApplication_HiltComponents.ViewC.Builder {
    private final DaggerSyneniaReaderApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(DaggerSyneniaReaderApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View viewParam) {
      this.view = Preconditions.checkNotNull(viewParam);
      return this;
    }

    @Override
    public SyneniaReaderApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonC, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Requires a SavedStateHandle before build; ActivityCImpl also creates one of these for each
   * view-model factory it returns.
   */
  public static final class ViewModelCBuilder implements SyneniaReaderApplication_HiltComponents.ViewModelC.Builder {
    private final DaggerSyneniaReaderApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelCBuilder(DaggerSyneniaReaderApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public SyneniaReaderApplication_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(singletonC, activityRetainedCImpl, savedStateHandle);
    }
  }

  /**
   * The Service must be set before build; it is checked for null but not kept by ServiceCImpl.
   */
  public static final class ServiceCBuilder implements SyneniaReaderApplication_HiltComponents.ServiceC.Builder {
    private final DaggerSyneniaReaderApplication_HiltComponents_SingletonC singletonC;

    private Service service;

    private ServiceCBuilder(DaggerSyneniaReaderApplication_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ServiceCBuilder service(Service serviceParam) {
      this.service = Preconditions.checkNotNull(serviceParam);
      return this;
    }

    @Override
    public SyneniaReaderApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonC, service);
    }
  }

  /**
   * Keeps references to its parents only and declares no inject methods, so views get no fields
   * from it.
   */
  public static final class ViewCImpl extends SyneniaReaderApplication_HiltComponents.ViewC {
    private final DaggerSyneniaReaderApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(DaggerSyneniaReaderApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Container for one fragment; it caches nothing, so every inject call builds new objects for the
   * fragment's fields.
   */
  public static final class FragmentCImpl extends SyneniaReaderApplication_HiltComponents.FragmentC {
    private final DaggerSyneniaReaderApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(DaggerSyneniaReaderApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Delegates to the activity, so a fragment's default view-model factory uses the same
     * Application and empty key set as its activity's.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * The new builder gets this fragment container as parent, which is how views inside the
     * fragment reach it.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * Each public inject method forwards to a private helper ending in 2, which fills the fields
     * and returns the same instance.
     */
    @Override
    public void injectArchiveFragment(ArchiveFragment fragment) {
      injectArchiveFragment2(fragment);
    }

    @Override
    public void injectTitlePageFragment(TitlePageFragment fragment) {
      injectTitlePageFragment2(fragment);
    }

    @Override
    public void injectWebFragment(WebFragment fragment) {
      injectWebFragment2(fragment);
    }

    /**
     * Creates a new TalkbackManager on every call, with the context of the
     * root's application context module.
     */
    private TalkbackManager talkbackManager() {
      return new TalkbackManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));
    }

    /**
     * Every ArchiveFragment injection gets its own TalkbackManager, built with the module's
     * context, which is the Application passed in by the application base class rather than the
     * fragment's context.
     */
    private ArchiveFragment injectArchiveFragment2(ArchiveFragment instance) {
      ArchiveFragment_MembersInjector.injectTalkbackManager(instance, talkbackManager());
      return instance;
    }

    /**
     * A new PublicationPreviewAdapter per call, so two TitlePageFragment instances never share an
     * adapter.
     */
    private TitlePageFragment injectTitlePageFragment2(TitlePageFragment instance) {
      TitlePageFragment_MembersInjector.injectAdapter(instance, new PublicationPreviewAdapter());
      return instance;
    }

    /**
     * As in injectApplicationMembers, a new UserManager per call; each WebFragment gets a separate
     * instance.
     */
    private WebFragment injectWebFragment2(WebFragment instance) {
      WebFragment_MembersInjector.injectUserManager(instance, new UserManager());
      return instance;
    }
  }

  /**
   * Container for a view within a fragment; it keeps the parent chain but offers no injection.
   */
  public static final class ViewWithFragmentCImpl extends SyneniaReaderApplication_HiltComponents.ViewWithFragmentC {
    private final DaggerSyneniaReaderApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(
        DaggerSyneniaReaderApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * View-model container; no view models are bound, so getHiltViewModelMap returns an empty
   * immutable map and no key resolves to a provider.
   */
  public static final class ViewModelCImpl extends SyneniaReaderApplication_HiltComponents.ViewModelC {
    private final ViewModelCImpl viewModelCImpl = this;

    private final DaggerSyneniaReaderApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private ViewModelCImpl(DaggerSyneniaReaderApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      return ImmutableMap.<String, Provider<ViewModel>>of();
    }
  }

  /**
   * Container for one activity; both inject methods have empty bodies, so StartPageActivity and
   * TitlePageActivity receive no fields here.
   */
  public static final class ActivityCImpl extends SyneniaReaderApplication_HiltComponents.ActivityC {
    private final DaggerSyneniaReaderApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(DaggerSyneniaReaderApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public void injectStartPageActivity(StartPageActivity activity) {
    }

    @Override
    public void injectTitlePageActivity(TitlePageActivity activity) {
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonC, activityRetainedCImpl);
    }

    /**
     * The empty key set matches the empty map in ViewModelCImpl, so no view-model class is marked
     * as handled by Hilt.
     */
    @Override
    public Set<String> getViewModelKeys() {
      return ImmutableSet.<String>of();
    }

    /**
     * Builds a new factory object on each call from the Application, an empty key set and a fresh
     * ViewModelCBuilder tied to this activity's retained container, so view-model containers made
     * through it share that retained parent.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule), ImmutableSet.<String>of(), new ViewModelCBuilder(singletonC, activityRetainedCImpl));
    }
  }

  /**
   * Service container linked only to the root; it injects nothing and does not keep the Service.
   */
  public static final class ServiceCImpl extends SyneniaReaderApplication_HiltComponents.ServiceC {
    private final DaggerSyneniaReaderApplication_HiltComponents_SingletonC singletonC;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(DaggerSyneniaReaderApplication_HiltComponents_SingletonC singletonC,
        Service serviceParam) {
      this.singletonC = singletonC;


    }
  }

  /**
   * Container kept per retained activity scope; its lifecycle object is made on the first
   * getActivityRetainedLifecycle call and reused for the life of this container.
   */
  public static final class ActivityRetainedCImpl extends SyneniaReaderApplication_HiltComponents.ActivityRetainedC {
    private final DaggerSyneniaReaderApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> lifecycleProvider;

    private ActivityRetainedCImpl(DaggerSyneniaReaderApplication_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;

      // Must run in the constructor so lifecycleProvider is never null when
      // getActivityRetainedLifecycle is called.
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck wraps the provider so id 0 is built once under a lock and the same object is
      // returned after that, even across threads.
      this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycleProvider.get();
    }

    /**
     * Selects a binding by integer id; 0, the lifecycle, is the only id used in this file.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerSyneniaReaderApplication_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      public SwitchingProvider(DaggerSyneniaReaderApplication_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

          // Any other id is an internal error; for example id 1 throws AssertionError(1).
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Entry point for the root container; the ApplicationContextModule is mandatory.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Null is rejected here at once rather than later in build.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public SyneniaReaderApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new DaggerSyneniaReaderApplication_HiltComponents_SingletonC(applicationContextModule);
    }
  }
}
