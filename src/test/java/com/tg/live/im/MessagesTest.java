/*
 * Drives the app's message screens under Robolectric: a locally saved system notice, the relative
 * date rules, a private message sent through RoomServer, and a follow and a message that arrive
 * while the viewer is logged out. The tests that use servers start ApiServer and RoomServer, call
 * pointApp, log in through LoginHelper and then build activities one after another. They read rows
 * through texts and poll with MainLooper.await. The class registers itself on the default EventBus
 * so that await can block until a matching event arrives, and it unregisters in finally so the bus
 * does not keep this instance after the test.
 */
package com.tg.live.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.event.EventLogin;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.chatdb.ChatDbManager;
import com.tg.live.im.activity.FanFocusMessageActivity;
import com.tg.live.im.activity.SystemNoticeActivity;
import com.tg.live.im.db.ChatMessageManager;
import com.tg.live.im.entity.SystemNotice;
import com.tg.live.manager.LoginHelper;
import com.tg.live.third.login.LoginParams;
import com.tg.live.ui.activity.ChatActivity;
import com.tg.live.ui.activity.HomeActivity;
import com.tg.live.ui.activity.MessageActivity;
import com.tg.live.util.DateUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.util.Calendar;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.ApiServer;
import standin.ApiState;
import standin.MainLooper;
import standin.RoomServer;

/** In-app messages: notices on their page with the unread count, private chat from the chat window to the chat list, what came while offline. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * EventBus can post from other threads, so the queue is a blocking one that await can poll
     * with a timeout.
     */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

    /**
     * The parameter type is Object, so every event posted on the default bus while this instance
     * is registered is queued.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    /**
     * Takes events until a 10 second deadline passes, dropping those of other types. A
     * RoomMessageDeliver counts only when its code is 310003. Each poll waits only for the time
     * that is left: if a stray event arrives after 3 s, the next poll waits at most 7 s. When the
     * deadline passes, poll returns null and an AssertionError is thrown.
     */
    private <T> T await(Class<T> type) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        for (Object e; (e = events.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
            if (type.isInstance(e) && (!(e instanceof RoomMessageDeliver) || ((RoomMessageDeliver) e).getCode() == 310003)) {
                return type.cast(e);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Joins the text of every TextView under the view, depth first, and puts "|" after each one. A
     * row that shows "Lily" and then "明天见" gives "Lily|明天见|", and a view with no text and no
     * children gives "".
     */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        // The loop condition tests for ViewGroup on every pass, so a plain View ends the loop at
        // once and yields "".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void aSystemNoticeShowsOnItsPageWhichClearsItsUnreadCount() throws Exception {
        SystemNotice notice = new SystemNotice();
        notice.setSystemName("系统通知");
        notice.setContent("恭喜你获得座驾X1");
        // Saving the notice raises the unread count to 1. The count is checked before any screen
        // opens, so the 0 at the end shows that the notice page cleared it.
        ChatMessageManager.getInstance().saveSystemNotice(notice);
        assertEquals(1, ChatMessageManager.getInstance().getUnreadCount());

        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The click only records an intent for SystemNoticeActivity; shadowOf returns that intent,
        // and the page is then built from it by hand.
        messages.findViewById(R.id.tv_system_notice).performClick();
        Intent next = shadowOf(messages).getNextStartedActivity();
        SystemNoticeActivity page = Robolectric.buildActivity(SystemNoticeActivity.class, next).setup().get();
        RecyclerView list = page.findViewById(R.id.notice_recycle);
        // The notice list fills asynchronously, so the looper runs until exactly one row is
        // present.
        MainLooper.await(() -> list.getChildCount() == 1);
        assertTrue(texts(list.getChildAt(0)).contains("恭喜你获得座驾X1"));
        assertEquals(0, ChatMessageManager.getInstance().getUnreadCount());
    }

    @Test
    public void aNoticeFromAnotherMonthIsNotDatedTodayNorTheSameDay() {
        Context app = RuntimeEnvironment.getApplication();
        Calendar sameDayLastMonth = Calendar.getInstance();
        // This is the same day of the month one month back, so its label must not start with the
        // "today" string.
        sameDayLastMonth.add(Calendar.MONTH, -1);
        assertFalse(DateUtils.formatRelativeTime(app, sameDayLastMonth.getTimeInMillis()).startsWith(app.getString(R.string.today)));
        Calendar endOfLastMonth = Calendar.getInstance();
        endOfLastMonth.add(Calendar.MONTH, -1);
        // The last day of the previous month can be the day just before today: on 1 March, MONTH
        // minus one gives 1 February, and the actual maximum moves it to the 28th or 29th.
        // isDifferentDay must still be true.
        endOfLastMonth.set(Calendar.DAY_OF_MONTH, endOfLastMonth.getActualMaximum(Calendar.DAY_OF_MONTH));
        assertTrue(DateUtils.isDifferentDay(app, endOfLastMonth.getTimeInMillis()));
    }

    @Test
    public void aPrivateMessageShowsInTheChatWindowAndTheChatList() throws Exception {
        // ApiServer starts before RoomServer and stops after it in finally.
        ApiServer api = ApiServer.start();
        RoomServer server = new RoomServer().start();
        try {
            // pointApp sends the app's HTTP requests to this ApiServer.
            api.pointApp();
            server.addUser(10001, "viewer", "123456", "小林", 0);
            server.addUser(10002, "lily", "123456", "Lily", 0);
            // The registration comes before the login so the EventLogin it posts lands in the
            // queue.
            EventBus.getDefault().register(this);
            new LoginHelper(null).onLoginInfo(new LoginParams(0, "viewer", "123456"));
            await(EventLogin.class);
            Robolectric.buildActivity(HomeActivity.class).setup();

            RoomUser lily = new RoomUser();
            lily.setIdx(10002);
            lily.setNickname("Lily");
            // ChatActivity takes its chat partner from the "chat_user" extra as a RoomUser.
            ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                    new Intent().putExtra("chat_user", lily)).setup().get();
            ((EditText) chat.findViewById(R.id.message_input)).setText("明天见");
            chat.findViewById(R.id.bt_send).performClick();
            // This returns only once a RoomMessageDeliver with code 310003 arrives, because await
            // filters the other codes out.
            await(RoomMessageDeliver.class);
            RecyclerView chatList = chat.findViewById(R.id.chat_recycler_view);
            // The single item is the message that was just sent.
            MainLooper.await(() -> chatList.getAdapter().getItemCount() == 1);

            // A new MessageActivity reads the recent chats. Its one row must hold Lily's nickname
            // and the last text sent to her.
            MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
            RecyclerView recent = messages.findViewById(R.id.rv_chat_list);
            MainLooper.await(() -> recent.getChildCount() == 1);
            String row = texts(recent.getChildAt(0));
            assertTrue(row, row.contains("Lily") && row.contains("明天见"));
        } finally {
            EventBus.getDefault().unregister(this);
            server.close();
            api.stop();
        }
    }

    @Test
    public void aFollowAndAMessageSentWhileOfflineShowOnTheirPagesAtTheNextLogin() throws Exception {
        ApiServer api = ApiServer.start();
        // This RoomServer shares api.state, so accounts and follows written over HTTP are known to
        // the room server. The previous test instead adds its users to the server directly.
        RoomServer server = new RoomServer(api.state).start();
        // The raw socket acts as Mia's client. try-with-resources closes it before finally stops
        // the servers.
        try (Socket mia = new Socket(InetAddress.getLoopbackAddress(), server.port())) {
            api.pointApp();
            // The "viewer" and "mia" accounts already exist in the shared state and are only
            // looked up by name.
            ApiState.Account viewer = api.state.findByName("viewer");
            ApiState.Account miaAccount = api.state.findByName("mia");
            // Mia, on her own clients, follows the viewer, who is offline, and writes to him
            String token = api.state.login(miaAccount, ApiState.md5("123456")).token;
            // openStream().close() sends the GET and discards the answer; only the follow it
            // records matters.
            new URL(api.baseUrl() + "/v2_5_7/user/updateUserFollow.aspx?uid=" + miaAccount.idx + "&sKey=" + token
                    + "&fuid=" + viewer.idx + "&type=1").openStream().close();
            // With the timeout set, a missing answer makes readFrame throw after 10 s instead of
            // blocking the test.
            mia.setSoTimeout(10000);
            // Mia logs in, then sends "在吗" to the viewer's idx, addressed with his nickname "小林".
            RoomServer.writeFrame(mia.getOutputStream(), RoomServer.encode("login", "mia", "123456", 0));
            RoomServer.writeFrame(mia.getOutputStream(), RoomServer.encode("sendMessage", viewer.idx, "小林", "", 0, 0, 0, 0, "在吗"));
            DataInputStream in = new DataInputStream(mia.getInputStream());
            // Frames are read and dropped until one whose first string field is "onReceiveChat".
            // This way the message is on the server before the viewer logs in.
            while (!new RoomServer.Fields(RoomServer.readFrame(in)).string().equals("onReceiveChat")) {
                // the login's answer
            }

            // The viewer logs in only now, so Mia's message can reach him only as something that
            // arrived while he was offline.
            new LoginHelper(null).onLoginInfo(new LoginParams(0, "viewer", "123456"));
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // The wait needs both things: Mia in the local chat list and an unread count above
            // zero.
            MainLooper.await(() -> ChatDbManager.getInstance(home).getChatList().stream().anyMatch(u -> u.getIdx() == miaAccount.idx)
                    && ChatMessageManager.getInstance().getUnreadCount() > 0);

            MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
            RecyclerView recent = messages.findViewById(R.id.rv_chat_list);
            // Every visible row is checked, because the list may hold more than one conversation;
            // the match needs Mia's nickname and her text.
            MainLooper.await(() -> {
                for (int i = 0; i < recent.getChildCount(); i++) {
                    String row = texts(recent.getChildAt(i));
                    if (row.contains("米娅") && row.contains("在吗")) return true;
                }
                return false;
            });

            // The focus message page is opened from the intent that the click records. Its one row
            // is expected to name Mia, who followed the viewer.
            messages.findViewById(R.id.tv_focus_message).performClick();
            FanFocusMessageActivity page = Robolectric.buildActivity(FanFocusMessageActivity.class,
                    shadowOf(messages).getNextStartedActivity()).setup().get();
            RecyclerView list = page.findViewById(R.id.notice_recycle);
            MainLooper.await(() -> list.getChildCount() == 1);
            assertTrue(texts(list.getChildAt(0)), texts(list.getChildAt(0)).contains("米娅"));
        } finally {
            server.close();
            api.stop();
        }
    }
}
