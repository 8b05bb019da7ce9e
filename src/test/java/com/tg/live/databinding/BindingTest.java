package com.tg.live.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.view.LayoutInflater;
import android.view.View;

import com.drip.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {

    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void countShowsTheSecondFieldOnlyForTwo() {
        // The mapper makes the binding for activity_room_edit with this call.
        TitleEditBinding binding = new TitleEditBinding(null, inflater.inflate(R.layout.activity_room_edit, null));
        binding.setCount(2);
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.countEdit.getVisibility());
        assertEquals(View.VISIBLE, binding.etTitle.getVisibility());

        binding.setCount(3);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, binding.countEdit.getVisibility());
    }

    @Test
    public void bindingOfAnotherLayoutRejectsItsViews() {
        // Without the app mapper's tag check, the binding's own casts refuse a layout of another
        // shape: activity_room_edit's binding_1 is an EditText where a list is expected.
        View view = inflater.inflate(R.layout.activity_room_edit, null);
        assertThrows(ClassCastException.class, () -> new RefreshListBinding(null, view));
    }
}
