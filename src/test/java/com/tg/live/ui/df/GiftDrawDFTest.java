/*
 * Tests GiftDrawDF, reached through the live room's gift panel, using LiveRoomTest as a fixture
 * whose start and stop wrap each test. Touches are dispatched to the dialog window's decor view at
 * points offset by the target view's location in the window. After each gesture the window is
 * drawn onto a bitmap and the main looper is drained, so that drawing results show up. One test
 * checks the coin charge, the copy of the drawing sent to another user in the room and what the
 * sender sees; the other checks clearing, recharging and closing.
 */
package com.tg.live.ui.df;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.MainLooper.await;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.drip.live.R;
import com.tg.live.entity.Gift;
import com.tg.live.ui.activity.LiveRoomTest;
import com.tg.live.ui.activity.RoomActivity;
import com.tg.live.ui.fragment.TopLayerFragment;
import com.tg.live.ui.view.CustomView;
import com.tg.live.ui.view.GiftPanelDF;
import com.tg.live.ui.view.QuickRechargeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import standin.ApiState;
import standin.Peer;
import standin.RoomServer;
import standin.Screen;

/** The drawing gift dialog, opened from the live room's gift panel, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class GiftDrawDFTest {

    /** The live room's fixture: the stand-in servers, the viewer signed in with the gift catalogue, the room he opens. */
    private final LiveRoomTest liveRoom = new LiveRoomTest();

    @Before
    public void start() throws Exception {
        // LiveRoomTest is held as a plain object, so its setup and teardown run only through these
        // explicit calls.
        liveRoom.start();
    }

    @After
    public void stop() throws Exception {
        liveRoom.stop();
    }

    /** Lets the main looper run, then draws the dialog's window as the screen does each frame (Robolectric draws no window itself). */
    private static void frame(View root) {
        ShadowLooper.idleMainLooper();
        // The bitmap takes the root's size; a root not yet laid out has a width or height of 0,
        // and createBitmap throws on that, which is why openDrawing waits for a positive width
        // first.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        // Idling again runs any work posted during the draw.
        ShadowLooper.idleMainLooper();
    }

    /** A finger down on the first point of the view, moved through the others and lifted, as the window hands the touches on. */
    private static void touch(View root, View view, float[]... points) {
        int[] at = new int[2];
        // The root is the window's decor view, so window coordinates match its own, and each point
        // is added as an offset from the view's top-left corner.
        view.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // The first point is DOWN, the last is UP and the rest are MOVE; two points give only
            // DOWN and UP, and a single point would be sent only as DOWN.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event shares the same down time and is 20 ms after the previous one, so
            // together they form one gesture; for example, the third point is stamped at down +
            // 40.
            MotionEvent event = MotionEvent.obtain(down, down + i * 20L, action, at[0] + points[i][0], at[1] + points[i][1], 0);
            root.dispatchTouchEvent(event);
            // Each obtained event is recycled once it has been dispatched.
            event.recycle();
        }
        frame(root);
    }

    /** Taps the view at its centre. */
    private static void tap(View root, View view) {
        // Two equal points give a DOWN and an UP at the centre with no move between them.
        float[] centre = {view.getWidth() / 2f, view.getHeight() / 2f};
        touch(root, view, centre, centre);
    }

    /** Opens the gift panel and taps the drawing tab's gift, which opens the drawing dialog; shows its first frame. */
    private static GiftDrawDF openDrawing(RoomActivity room) {
        // The gift item only appears once the panel has loaded, so it is awaited before it is
        // clicked.
        room.findViewById(R.id.iv_gift).performClick();
        GiftPanelDF panel = LiveRoomTest.find(room.getSupportFragmentManager(), GiftPanelDF.class);
        await(() -> LiveRoomTest.item(panel.getView(), "爱心") != null);
        LiveRoomTest.item(panel.getView(), "爱心").performClick();
        GiftDrawDF draw = LiveRoomTest.find(room.getSupportFragmentManager(), GiftDrawDF.class);
        // This waits for layout, because frame needs a window whose size is not zero.
        await(() -> draw.getView() != null && draw.getView().getWidth() > 0);
        frame(draw.getDialog().getWindow().getDecorView());
        return draw;
    }

    @Test
    public void aDrawingIsPaidByItsPointsAndShownToTheRoom() throws Exception {
        ApiState state = liveRoom.api.state;
        ApiState.Account me = state.findByName("viewer"), lily = state.findByName("lily");
        long coins = me.coins, received = lily.received;
        RoomActivity room = liveRoom.openFromHotList("Lily主播");
        // tom is a second connection to the room server that enters Lily's room, so he receives
        // what the room is sent; try-with-resources closes it.
        try (Peer tom = new Peer(liveRoom.rooms.port(), "tom")) {
            tom.call("onEnterRoomSuccess", "enterRoom", state.roomOf(lily.idx).roomId, "", true, false, lily.idx);

            GiftDrawDF draw = openDrawing(room);
            View root = draw.getDialog().getWindow().getDecorView();
            CustomView canvas = draw.getView().findViewById(R.id.custom);
            View send = Screen.shown(root, "赠送");
            // A touch that goes down and up at the same point places one item, and with only that
            // item the send button stays disabled.
            touch(root, canvas, new float[]{60, 60}, new float[]{60, 60});
            assertEquals(1, canvas.getGiftSize());
            assertFalse(send.isEnabled());
            // The stroke from (60,120) across to (200,120) and down to (200,200) adds items along
            // its path, and the test only requires at least five items in all.
            touch(root, canvas, new float[]{60, 120}, new float[]{200, 120}, new float[]{200, 200});
            int count = canvas.getGiftSize();
            assertTrue(count >= 5);
            assertTrue(send.isEnabled());
            // The label is X followed by the item count, for example X6 when six items are drawn,
            // and it must be on screen before sending.
            Screen.shown(root, "X" + count);
            Screen.tap(root, "赠送");

            // Each item costs 3 coins here: with 6 items the viewer's coins drop by 18 and Lily's
            // received total rises by 18.
            await(() -> me.coins == coins - 3L * count);
            assertEquals(received + 3L * count, lily.received);
            RoomServer.Fields frame = tom.call("drawGiftInfo");
            // The frame tom receives is parsed back into a Gift from its bytes and string, and it
            // must carry the sender, the receiver, gift id 41, the count and one shown position
            // per item.
            Gift seen = new Gift(frame.bytes(), frame.string());
            assertEquals(me.idx, seen.getFromUserIdx());
            assertEquals(lily.idx, seen.getToUserIdx());
            assertEquals(41, seen.getGiftId());
            assertEquals(count, seen.getCount());
            assertEquals(count, seen.ShowPos.getLocation().size());

            // the sender, in the room too, sees it as the others do: drawn on the top layer, and the gift shown
            TopLayerFragment top = LiveRoomTest.find(room.getSupportFragmentManager(), TopLayerFragment.class);
            CustomView drawn = top.getView().findViewById(R.id.custom_view);
            // The top layer redraws the same number of items from what the room received.
            await(() -> drawn.getGiftSize() == count);
            View gifts = room.findViewById(R.id.gift_container);
            // The gift container shows an item labelled with a lower-case x and the count.
            await(() -> LiveRoomTest.item(gifts, "x" + count) != null);
        }
    }

    @Test
    public void theDrawingIsClearedAndTheDialogRechargesAndCloses() {
        RoomActivity room = liveRoom.openFromHotList("Lily主播");
        GiftDrawDF draw = openDrawing(room);
        View root = draw.getDialog().getWindow().getDecorView();
        CustomView canvas = draw.getView().findViewById(R.id.custom);
        View hint = draw.getView().findViewById(R.id.iv_hint);
        // The hint shows on an empty canvas and must hide once something has been drawn.
        assertTrue(hint.isShown());
        // The third point repeats the second, so the UP lands where the MOVE ended.
        touch(root, canvas, new float[]{60, 60}, new float[]{200, 60}, new float[]{200, 60});
        assertFalse(hint.isShown());

        tap(root, draw.getView().findViewById(R.id.iv_cancel));
        // iv_cancel removes every item, which brings the hint back and disables the send button
        // again.
        assertEquals(0, canvas.getGiftSize());
        assertTrue(hint.isShown());
        assertFalse(Screen.shown(root, "赠送").isEnabled());

        tap(root, draw.getView().findViewById(R.id.tv_recharge));
        // QuickRechargeView is expected among the room's fragments while the drawing dialog is
        // still open.
        await(() -> LiveRoomTest.find(room.getSupportFragmentManager(), QuickRechargeView.class) != null);
        tap(root, draw.getView().findViewById(R.id.iv_close));
        // iv_close removes the dialog fragment, so the lookup returns null.
        await(() -> LiveRoomTest.find(room.getSupportFragmentManager(), GiftDrawDF.class) == null);
    }
}
