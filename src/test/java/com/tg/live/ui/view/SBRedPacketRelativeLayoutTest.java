/*
 * Robolectric test that inflates task_coin_dialog_fragment and lays it out at 1080x1920 so
 * rl_sdAnim has a size. It then adds one coin at (100, 200) and checks the coin before and after
 * four seconds of main-looper time.
 */
package com.tg.live.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drip.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class SBRedPacketRelativeLayoutTest {

    @Test
    public void coinFromTheLayoutFallsAndHides() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Passing false keeps root detached; parent only supplies layout params.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_coin_dialog_fragment, parent, false);
        SBRedPacketRelativeLayout coins = root.findViewById(R.id.rl_sdAnim);
        coins.setVisibility(View.VISIBLE);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        coins.addCoin(new int[]{100, 200});

        assertEquals(1, coins.getChildCount());
        ImageView coin = (ImageView) coins.getChildAt(0);
        assertNotNull(coin.getDrawable());
        assertEquals(View.VISIBLE, coin.getVisibility());
        assertEquals(70, coin.getLayoutParams().width);
        // Advances the paused main-looper clock four seconds, so the coin's queued work runs to
        // completion.
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, coin.getVisibility());
        // a landed coin leaves the layout
        assertEquals(0, coins.getChildCount());
    }
}
