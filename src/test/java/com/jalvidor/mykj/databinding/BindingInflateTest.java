package com.jalvidor.mykj.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Inflates the layout of every binding class through the class's own inflate method, so a layout
 * that lacks a bound id, or holds a view of another class than the binding's field, fails here.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.AppTheme_NoActionBar);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> names = bindingClassNames();
        assertTrue("binding classes found: " + names.size(), names.size() > 100);

        List<String> failures = new ArrayList<>();
        for (String name : names) {
            Class<?> cls = Class.forName(name);
            try {
                ViewBinding binding;
                Method inflate = findInflate(cls, LayoutInflater.class);
                if (inflate != null) {
                    binding = (ViewBinding) inflate.invoke(null, inflater);
                } else {
                    // A <merge> layout: its inflate attaches the views to the given parent.
                    FrameLayout parent = new FrameLayout(context);
                    binding = (ViewBinding) cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class)
                            .invoke(null, inflater, parent);
                    assertTrue(name + " added no views", parent.getChildCount() > 0);
                }
                if (binding == null || binding.getRoot() == null) {
                    failures.add(name + ": no root");
                }
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                Throwable root = cause;
                while (root.getCause() != null && root.getCause() != root) {
                    root = root.getCause();
                }
                failures.add(name + ": " + cause + (root != cause ? " <- " + root : ""));
            }
        }
        assertEquals("bindings that failed to inflate:\n" + String.join("\n", failures), 0,
                failures.size());
    }

    private static Method findInflate(Class<?> cls, Class<?>... params) {
        try {
            return cls.getMethod("inflate", params);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /** The classes named *Binding in this package, read from the compiled class folder. */
    private static List<String> bindingClassNames() throws Exception {
        String pkg = BindingInflateTest.class.getPackage().getName();
        TreeSet<String> names = new TreeSet<>();
        java.util.Enumeration<URL> urls =
                BindingInflateTest.class.getClassLoader().getResources(pkg.replace('.', '/'));
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if (!"file".equals(url.getProtocol())) {
                continue;
            }
            File[] files = new File(url.toURI()).listFiles();
            if (files == null) {
                continue;
            }
            for (File f : files) {
                String n = f.getName();
                if (n.endsWith("Binding.class") && !n.contains("$")) {
                    names.add(pkg + "." + n.substring(0, n.length() - ".class".length()));
                }
            }
        }
        return new ArrayList<>(names);
    }
}
