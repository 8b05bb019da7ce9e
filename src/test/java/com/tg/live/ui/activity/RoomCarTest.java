/*
 * Checks cars and events in a live room opened through LiveRoomTest: the car shown when another
 * user enters, the car flown when a task reward is claimed, and the event banner in the mic list
 * drawer. Each test first shapes ApiState or RoomServer with a car, a task or a banner, then opens
 * Lily's room and drives its views by hand. Fragment lifecycle and view hierarchy listeners catch
 * views that leave again quickly, and raw touch events swipe the drawer open.
 */
package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.MainLooper.await;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drip.live.R;
import com.tg.live.manager.ConfigManager;
import com.tg.live.manager.TaskManager;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.df.MountsDF;
import com.tg.live.ui.fragment.TaskListDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.ApiState;
import standin.Peer;
import standin.RoomServer;
import standin.Screen;

/** Cars and room events: a user's car as he enters the room, a task's car reward, the mic list drawer's event banner. */
@RunWith(RobolectricTestRunner.class)
public class RoomCarTest {

    /** The stand-in servers, the viewer logged in and his live rooms opened from the hot list. */
    private final LiveRoomTest rooms = new LiveRoomTest();

    @Before
    public void start() throws Exception {
        rooms.start();
    }

    @After
    public void stop() throws Exception {
        rooms.stop();
    }

    @Test
    public void miaEntersOnHerCarAndTheViewerSeesIt() throws Exception {
        ApiState.Account mia = rooms.api.state.findByName("mia");
        // Mia gets car 1, and the wait lasts until the app's config knows that car.
        rooms.api.state.giveCar(mia.idx, 1);
        await(() -> ConfigManager.getInstance().getVipCarInfo(1) != null);
        RoomActivity room = rooms.openFromHotList("Lily主播");
        // the car plays only until its svga fails to parse (the SVGA stand-in): each shown name is kept
        List<CharSequence> shown = new ArrayList<>();
        // The callback is registered before Mia enters. With recursive set to false, it sees only
        // fragments of the room's own manager.
        room.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle state) {
                if (f instanceof MountsDF) {
                    shown.add(((TextView) v.findViewById(R.id.tv_name)).getText());
                }
            }
        }, false);
        // Mia's connection closes as soon as a name has been caught.
        try (Peer client = new Peer(rooms.rooms.port(), "mia")) {
            client.call("onEnterRoomSuccess", "enterRoom", rooms.api.state.roomOf(rooms.lily.idx).roomId, "", false, false, 0);
            await(() -> !shown.isEmpty());
        }
        // The first entry shown must carry Mia's nickname.
        assertEquals("米娅", shown.get(0).toString());
    }

    @Test
    public void aTasksCarRewardShowsTheCarWhenClaimed() {
        // The task is read back later by its id 8. Entering a room completes it, and car 1 is its
        // reward.
        RoomServer.Task task = rooms.rooms.addTask(8, "进入直播间", 2, 0);
        task.doneBy = "enterRoom";
        task.car = 1;
        // Clearing the tasks first means the wait below sees only the list that the request
        // returns.
        TaskManager.getInstance().setTasks(null);
        BaseSocket.getInstance().requestTaskList("com.drip.live".getBytes(), "6.3.5".getBytes()); // as the app does after a login
        await(() -> TaskManager.getInstance().getTasks() != null);
        RoomActivity room = rooms.openFromHotList("Lily主播");
        // Opening the room sends enterRoom, after which the task's state must become 1.
        await(() -> TaskManager.getInstance().getTaskById(8).getState() == 1);

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // a dialog every 2 s at most
        room.findViewById(R.id.icon_task).performClick();
        ShadowLooper.idleMainLooper();
        TaskListDialogFragment tasks = LiveRoomTest.find(room.getSupportFragmentManager(), TaskListDialogFragment.class);
        // The ViewPager's first child is the task list. It gets a fixed 480 by 800 layout so that
        // its rows exist to click.
        RecyclerView list = (RecyclerView) ((ViewPager) tasks.getView().findViewById(R.id.view_pager)).getChildAt(0);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // the flown car leaves the layer when it has landed, so it is caught as it is added
        List<ImageView> flown = new ArrayList<>();
        ViewGroup layer = tasks.getView().findViewById(R.id.rl_sd_anim);
        // The listener is set before the claim, so the car view is caught when it is added.
        layer.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                flown.add((ImageView) child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // Tapping the first row's state claims the reward.
        list.getChildAt(0).findViewById(R.id.tv_state).performClick();

        // The wait lasts until the flown car's image has loaded as a BitmapDrawable.
        await(() -> !flown.isEmpty() && flown.get(0).getDrawable() instanceof BitmapDrawable);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // After 3 s the car has landed and left the layer, and the server records car 1 for the
        // viewer.
        assertEquals(0, layer.getChildCount());
        assertEquals(1, rooms.api.state.carOf(rooms.me.idx));
    }

    @Test
    public void anEventShowsInTheDrawersBannerAndItsTapOpensItsPage() {
        String page = rooms.api.baseUrl() + "/event/1.html";
        // The banner goes to the "micList" place with the event page as its link.
        rooms.api.state.addBanner("micList", "周末活动", page, "");
        RoomActivity room = rooms.openFromHotList("Lily主播");
        // a swipe to the left pulls in the mic list drawer
        View screen = room.getWindow().getDecorView();
        // The swipe starts 10 px from the right edge at half height and moves left 10 px per step
        // until it is 20 px past the drawer's width. For a 300 px drawer, that is 32 moves, with
        // the finger lifted at x minus 320.
        int width = room.findViewById(R.id.drawer_layout_end).getWidth(), x = screen.getWidth() - 10, y = screen.getHeight() / 2;
        long at = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int dx = 10; dx <= width + 20; dx += 10) {
            screen.dispatchTouchEvent(MotionEvent.obtain(at, at + dx, MotionEvent.ACTION_MOVE, x - dx, y, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(at, at + width + 30, MotionEvent.ACTION_UP, x - width - 20, y, 0));
        // Idling lets the drawer finish opening before its banner is tapped.
        ShadowLooper.idleMainLooper();

        Screen.tap(room.getWindow().getDecorView(), "周末活动");
        Intent opened = shadowOf(room).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        // startsWith is used rather than equals, so anything the app appends to the page address
        // is allowed.
        assertTrue(opened.getStringExtra("web_url").startsWith(page));
    }
}
