package com.tg.live.ui.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;

import com.drip.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoundProgressBarTest {

    @Test
    public void readsEachAttributeFromItsOwnSlot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.roundMax, "200")
                .addAttribute(R.attr.roundTextColor, "#FF0000")
                .addAttribute(R.attr.roundTextSize, "30px")
                .addAttribute(R.attr.roundWidth, "8px")
                .build();

        RoundProgressBar bar = new RoundProgressBar(activity, attrs);
        bar.setProgress(50);

        assertEquals(200, bar.getMax());
        assertEquals(50, bar.getProgress());
        assertEquals(0xFFFF0000, bar.getTextColor());
        assertEquals(30f, bar.getTextSize(), 0.01f);
        assertEquals(8f, bar.getRoundWidth(), 0.01f);
    }
}
