/*
 * Checks the app's generated data bindings under Robolectric. It covers one layout's count-driven
 * visibility, the mapper's refusal of a view whose tag names another layout, and whether every
 * layout in the mapper's id map inflates to the binding class its source names. JUnit makes a new
 * instance for each test, so the activity and inflater fields are built anew each time.
 */
package com.tg.live.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drip.live.R;
import com.tg.live.DataBinderMapperImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {

    /**
     * setup() takes the activity through create, start and resume, so its inflater and resources
     * are ready before any test body runs.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final LayoutInflater inflater = activity.getLayoutInflater();

    @Test
    public void countShowsTheSecondFieldOnlyForTwo() {
        TitleEditBinding binding = DataBindingUtil.inflate(inflater, R.layout.activity_room_edit, null, false);
        binding.setCount(2);
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.countEdit.getVisibility());
        assertEquals(View.VISIBLE, binding.etTitle.getVisibility());

        // With count 3 only the second field turns GONE. The new value is bound on the main
        // looper's next pass, which idleMainLooper runs, rather than by executePendingBindings.
        binding.setCount(3);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, binding.countEdit.getVisibility());
    }

    @Test
    public void viewOfAnotherLayoutIsRefused() {
        // Inflated without DataBindingUtil, the root keeps its tag "layout/activity_room_edit_0",
        // which the mapper checks against the layout id it is asked for.
        View view = inflater.inflate(R.layout.activity_room_edit, null);
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> new DataBinderMapperImpl().getDataBinder(null, view, R.layout.ac_me_fans));
        assertEquals("The tag for ac_me_fans is invalid. Received: layout/activity_room_edit_0", e.getMessage());
    }

    @Test
    public void everyMappedLayoutInflatesToItsBinding() throws Exception {
        // The class each layout's case constructs, read from the mapper's source.
        Map<String, String> named = new HashMap<>();
        // The reluctant [^;]*? ties each "layout/NAME_0" check to the first constructor call after
        // it with no semicolon between, so group 1 is the layout name and group 2 the binding
        // class. The relative path resolves against the JVM's working directory, which must be the
        // module's.
        Matcher m = Pattern.compile("\"layout/(\\w+)_0\"\\.equals\\(tag\\)[^;]*?return new (\\w+)\\(", Pattern.DOTALL)
                .matcher(new String(Files.readAllBytes(Paths.get("src/main/java/com/tg/live/DataBinderMapperImpl.java"))));
        while (m.find()) {
            named.put(m.group(1), m.group(2));
        }
        Field field = DataBinderMapperImpl.class.getDeclaredField("LAYOUT_ID_MAP");
        field.setAccessible(true);
        SparseIntArray layouts = (SparseIntArray) field.get(null);
        // The map's size is pinned, so a layout added to or dropped from the mapper fails here
        // before the loop runs.
        assertEquals(141, layouts.size());
        // Failures are collected rather than asserted one at a time, so the final message lists
        // every bad layout.
        List<String> failed = new ArrayList<>();
        for (int i = 0; i < layouts.size(); i++) {
            String name = activity.getResources().getResourceEntryName(layouts.keyAt(i));
            try {
                // The FrameLayout parent lets the root take layout params, and with attachToParent
                // false it is never added to it.
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, layouts.keyAt(i), new FrameLayout(activity), false);
                // A null binding and a class other than the one the source names are both
                // failures, as is a layout that the regex found no case for, since named.get then
                // gives null.
                if (binding == null || !binding.getClass().getSimpleName().equals(named.get(name))) {
                    failed.add(name + " -> " + (binding == null ? null : binding.getClass().getSimpleName()));
                }
            } catch (RuntimeException | Error e) {
                failed.add(name + ": " + e);
            }
        }
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
