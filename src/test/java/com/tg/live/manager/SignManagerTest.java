/*
 * Checks that SignManager posts a sign task to EventBus for a user who has not signed today, and
 * posts none once the server records the sign. The test itself is the subscriber: it is registered
 * before each test and unregistered after, and the events it receives collect in asked.
 */
package com.tg.live.manager;

import static org.junit.Assert.assertEquals;
import static standin.MainLooper.await;

import com.tg.live.AppHolder;
import com.tg.live.entity.SignTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import standin.ApiServer;
import standin.ApiState;

@RunWith(RobolectricTestRunner.class)
public class SignManagerTest {

    private final List<SignTask> asked = new ArrayList<>();
    private ApiServer api;

    @Before
    public void startServer() throws Exception {
        api = ApiServer.start();
        api.pointApp();
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        api.stop();
    }

    @Subscribe
    public void onSignTask(SignTask task) {
        asked.add(task);
    }

    @Test
    public void signTaskIsOfferedUntilSignedToday() throws InterruptedException {
        ApiState.Account me = api.state.register("WeiXin_lin", "123456", "阿林", 1, "");
        AppHolder.getInstance().userInfo.setIdx(me.idx);
        AppHolder.getInstance().userInfo.setUserName(me.userId);
        // The user's index and name are set on the app's user info before loading. The first post
        // should carry state "0".
        SignManager.getInstance().loadSignTask(me.idx);
        await(() -> asked.size() == 1);
        assertEquals("0", asked.get(0).getsState());

        api.state.sign(me.idx);
        SignManager.getInstance().loadSignTask(me.idx);
        // An absence cannot be awaited, so the main looper is run for 1.5 s of wall time at 20 ms
        // steps, and the count must still be 1 afterwards.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(1, asked.size());
    }
}
