package se.synenia.media.reader.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.uber.autodispose.AutoDispose;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The small app-shell helpers: view model scope, the activity data cache and HTML clean-up.
 */
@RunWith(RobolectricTestRunner.class)
public class AppShellUtilsTest {

    public static class TestViewModel extends AutoDisposeViewModel {
        public TestViewModel(Application application) {
            super(application);
        }
    }

    public static class Holder {
        public String value;
    }

    @Test
    public void subscriptionsEndWhenTheViewModelIsCleared() {
        ViewModelStore store = new ViewModelStore();
        TestViewModel viewModel = new ViewModelProvider(store,
                new ViewModelProvider.AndroidViewModelFactory(RuntimeEnvironment.getApplication()))
                .get(TestViewModel.class);
        PublishSubject<Integer> subject = PublishSubject.create();
        List<Integer> received = new ArrayList<>();
        subject.as(AutoDispose.autoDisposable(viewModel)).subscribe(received::add);

        subject.onNext(1);
        store.clear();
        subject.onNext(2);

        assertEquals(1, received.size());
        assertTrue(!subject.hasObservers());
        assertSame(AutoDisposeViewModel.ViewModelEvent.CLEARED, viewModel.peekLifecycle());
    }

    @Test
    public void dataCacheKeepsOneObjectPerOwnerClass() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Holder holder = ActivityLifecycleIndependentDataCache.ensure(first, Activity.class, Holder.class);
        holder.value = "kept";
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();

        assertSame(holder, ActivityLifecycleIndependentDataCache.ensure(second, Activity.class, Holder.class));
        ActivityLifecycleIndependentDataCache.clear(Activity.class);
        assertNull(ActivityLifecycleIndependentDataCache.ensure(second, Activity.class, Holder.class).value);
    }

    @Test
    public void htmlIsCleanedToPlainText() {
        assertEquals("Hello big world & more", HtmlStringUtil.cleanup("<p><b>Hello</b>&nbsp;big\n world &amp; more</p>"));
        assertNull(HtmlStringUtil.cleanup(null));
    }
}
