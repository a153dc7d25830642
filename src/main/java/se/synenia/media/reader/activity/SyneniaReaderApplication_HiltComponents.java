package se.synenia.media.reader.activity;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;
import javax.inject.Singleton;

import se.synenia.media.reader.fragment.WebFragment_GeneratedInjector;
import se.synenia.media.reader.screens.archive.ArchiveFragment_GeneratedInjector;
import se.synenia.media.reader.screens.titlepage.TitlePageActivity_GeneratedInjector;
import se.synenia.media.reader.screens.titlepage.TitlePageFragment_GeneratedInjector;

import unnamed.a03;
import unnamed.a13;
import unnamed.bh;
import unnamed.c03;
import unnamed.d03;
import unnamed.e03;
import unnamed.e13;
import unnamed.f03;
import unnamed.g03;
import unnamed.h03;
import unnamed.i03;
import unnamed.l03;
import unnamed.m03;
import unnamed.n03;
import unnamed.o03;
import unnamed.p03;
import unnamed.q03;
import unnamed.r03;
import unnamed.s03;
import unnamed.u03;
import unnamed.v03;
import unnamed.w03;
import unnamed.yg;

/**
 * Holds the component hierarchy and cannot be instantiated. SingletonC builds ActivityRetainedC
 * and ServiceC. ActivityRetainedC builds ActivityC. ActivityC builds FragmentC, ViewC and
 * ViewModelC. FragmentC builds ViewWithFragmentC.
 */
public final class SyneniaReaderApplication_HiltComponents {
  private SyneniaReaderApplication_HiltComponents() {
  }

  /**
   * Each BuilderModule binds a concrete Builder to the builder type that its parent component
   * hands out.
   */
  public interface ServiceCBuilderModule {
    o03 bind(ServiceC.Builder builder);
  }

  public interface ActivityRetainedCBuilderModule {
    m03 bind(ActivityRetainedC.Builder builder);
  }

  public interface ActivityCBuilderModule {
    l03 bind(ActivityC.Builder builder);
  }

  public interface ViewModelCBuilderModule {
    q03 bind(ViewModelC.Builder builder);
  }

  public interface ViewCBuilderModule {
    p03 bind(ViewC.Builder builder);
  }

  public interface FragmentCBuilderModule {
    n03 bind(FragmentC.Builder builder);
  }

  public interface ViewWithFragmentCBuilderModule {
    r03 bind(ViewWithFragmentC.Builder builder);
  }

  public abstract static class ServiceC implements f03,
      e13 {
    public interface Builder extends o03 {
      f03 build();

      o03 service(Service service);
    }
  }

  public abstract static class ActivityRetainedC implements d03,
      v03.a,
      w03.d,
      e13 {
    @Override
    public abstract l03 activityComponentBuilder();

    @Override
    public abstract a03 getActivityRetainedLifecycle();

    public interface Builder extends m03 {
      @Override
      d03 build();
    }
  }

  /**
   * Only StartPageActivity and TitlePageActivity get injection through the injectors listed here.
   */
  public abstract static class ActivityC implements c03,
      s03.a,
      a13.a,
      e13,
      StartPageActivity_GeneratedInjector,
      TitlePageActivity_GeneratedInjector {
    @Override
    public abstract n03 fragmentComponentBuilder();

    @Override
    public abstract s03.c getHiltInternalFactoryFactory();

    public abstract q03 getViewModelComponentBuilder();

    public abstract Set<String> getViewModelKeys();

    public abstract p03 viewComponentBuilder();

    public interface Builder extends l03 {
      @Override
      l03 activity(Activity activity);

      @Override
      c03 build();
    }
  }

  /**
   * Each ViewModelC is given a saved state handle by its builder before build. The map returned by
   * getHiltViewModelMap supplies view model providers by key.
   */
  public abstract static class ViewModelC implements h03,
      u03.b,
      e13 {
    @Override
    public abstract Map<String, Provider<bh>> getHiltViewModelMap();

    public interface Builder extends q03 {
      @Override
      h03 build();

      @Override
      q03 savedStateHandle(yg handle);
    }
  }

  public abstract static class ViewC implements g03,
      e13 {
    public interface Builder extends p03 {
      g03 build();

      p03 view(View view);
    }
  }

  /**
   * Injects WebFragment, ArchiveFragment and TitlePageFragment. Other fragments are not listed
   * here.
   */
  public abstract static class FragmentC implements e03,
      s03.b,
      e13,
      WebFragment_GeneratedInjector,
      ArchiveFragment_GeneratedInjector,
      TitlePageFragment_GeneratedInjector {
    @Override
    public abstract s03.c getHiltInternalFactoryFactory();

    public abstract r03 viewWithFragmentComponentBuilder();

    public interface Builder extends n03 {
      @Override
      e03 build();

      @Override
      n03 fragment(Fragment fragment);
    }
  }

  public abstract static class ViewWithFragmentC implements i03,
      e13 {
    public interface Builder extends r03 {
      i03 build();

      r03 view(View view);
    }
  }

  @Singleton
  public abstract static class SingletonC implements w03.b,
      e13,
      SyneniaReaderApplication_GeneratedInjector {
    @Override
    public abstract m03 retainedComponentBuilder();

    public abstract o03 serviceComponentBuilder();
  }
}
