package com.tg.live.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeTrue;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingUtil;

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
    public void inflateBindsThroughTheAppMapper() {
        assumeTrue("waits for com.tg.live.DataBinderMapperImpl to be in the build", appMapper() != null);
        TitleEditBinding binding = DataBindingUtil.inflate(inflater, R.layout.activity_room_edit, null, false);
        binding.setCount(2);
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.countEdit.getVisibility());
    }

    @Test
    public void rootTagOfAnotherLayoutIsRejected() {
        DataBinderMapper mapper = appMapper();
        assumeTrue("waits for com.tg.live.DataBinderMapperImpl to be in the build", mapper != null);
        View view = inflater.inflate(R.layout.activity_room_edit, null);
        try {
            mapper.getDataBinder(null, view, R.layout.item_footer_view);
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("item_footer_view is invalid. Received: layout/activity_room_edit_0"));
        }
    }

    private static DataBinderMapper appMapper() {
        try {
            return (DataBinderMapper) Class.forName("com.tg.live.DataBinderMapperImpl").getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
