/*
 * Lists the compiled binding classes in this package's class path directories, then inflates each
 * in a set-up activity. It collects one message per failing class instead of stopping at the first
 * failure. A class fails if it does not implement ViewBinding, if its static inflate throws, or if
 * the binding it returns has no root view. The lower bound on the number of classes keeps a scan
 * that finds nothing from passing.
 */
package se.synenia.media.reader.databinding;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import se.synenia.media.reader.R;

/**
 * Inflates every view-binding class of the build through its own static inflate, in an activity
 * themed with the app theme, and fails once naming each binding whose layout lacks a view, an id
 * or a resource. The binding classes are found on the class path, so a binding that the build
 * leaves out (excluded-sources.txt) is left out here too.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

    @Test
    public void everyBindingInflates() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        // The theme is set before setup builds the activity, so theme attributes used in the
        // layouts resolve when they are inflated.
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        LayoutInflater inflater = LayoutInflater.from(activity);

        List<String> names = bindingClassNames();
        // More than 80 classes are expected; fewer means the scan found too little, for example
        // because the classes sit in a jar, which the scan skips.
        assertTrue("no binding classes found", names.size() > 80);

        List<String> failures = new ArrayList<>();
        for (String name : names) {
            Class<?> cls = Class.forName(name);
            if (!ViewBinding.class.isAssignableFrom(cls)) {
                failures.add(cls.getSimpleName() + ": does not implement ViewBinding");
                continue;
            }
            try {
                ViewBinding binding;
                // The three-argument inflate (inflater, parent, attach) exists for ordinary
                // layouts; it is called with no parent and without attaching.
                Method inflate = findInflate(cls, 3);
                if (inflate != null) {
                    binding = (ViewBinding) inflate.invoke(null, inflater, null, false);
                } else {
                    // A <merge> layout: its views go into the parent given.
                    ViewGroup parent = new ConstraintLayout(activity);
                    // A merge layout's binding has only the two-argument form, which needs a real
                    // parent to hold the merged views.
                    binding = (ViewBinding) findInflate(cls, 2).invoke(null, inflater, parent);
                }
                if (binding.getRoot() == null) {
                    failures.add(cls.getSimpleName() + ": no root view");
                }
            } catch (InvocationTargetException e) {
                // Reflection wraps what inflate throws, so the cause names the real failure, such
                // as a missing resource.
                Throwable cause = e.getCause();
                failures.add(cls.getSimpleName() + ": " + cause);
            } catch (RuntimeException | Error e) {
                failures.add(cls.getSimpleName() + ": " + e);
            }
        }
        if (!failures.isEmpty()) {
            fail(failures.size() + " of " + names.size() + " bindings do not inflate:\n"
                    + String.join("\n", failures));
        }
    }

    /**
     * Returns the first public method named inflate with that many parameters, or null; getMethods
     * includes static methods.
     */
    private static Method findInflate(Class<?> cls, int parameters) {
        for (Method m : cls.getMethods()) {
            if (m.getName().equals("inflate") && m.getParameterCount() == parameters) {
                return m;
            }
        }
        return null;
    }

    private static List<String> bindingClassNames() throws Exception {
        String pkg = BindingsInflateTest.class.getPackage().getName();
        TreeSet<String> names = new TreeSet<>();
        // getResources yields every class path entry holding this package, for example both the
        // main and the test class directories.
        var resources = BindingsInflateTest.class.getClassLoader().getResources(pkg.replace('.', '/'));
        while (resources.hasMoreElements()) {
            URL url = resources.nextElement();
            // Only directories on disk can be listed; entries with any other protocol are skipped.
            if (!"file".equals(url.getProtocol())) {
                continue;
            }
            File[] files = new File(url.toURI()).listFiles();
            if (files == null) {
                continue;
            }
            for (File f : files) {
                String n = f.getName();
                // Requiring no $ excludes nested and anonymous classes; the TreeSet drops names
                // found in more than one entry and keeps them sorted.
                if (n.endsWith("Binding.class") && !n.contains("$")) {
                    names.add(pkg + "." + n.substring(0, n.length() - ".class".length()));
                }
            }
        }
        return new ArrayList<>(names);
    }
}
