/*
 * Runs a feedback conversation with a fixed peer, a RoomUser with idx -10086. Its history is read
 * from ChatDbManager and shown bottom-anchored by ChatWithAdapter. Sending validates the typed
 * text and sends it as a GET to the SaveSuggestion endpoint. It then at once posts a
 * RoomMessageDeliver with code 310003 on the EventBus, and this activity's own subscriber turns
 * that event into a Chat and appends it. A keyboard watcher records keyboard visibility, which
 * dispatchTouchEvent uses to close the keyboard on taps outside the input row.
 */
package com.tg.live.im.activity;

import http.client.request.HttpRequest;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseObserver;
import com.tg.live.chatdb.ChatDbManager;
import com.tg.live.databinding.ChatBinding;
import com.tg.live.entity.BaseData;
import com.tg.live.entity.Chat;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.im.db.ChatMessageManager;
import com.tg.live.im.entity.ChatDetailInfo;
import com.tg.live.im.entity.event.MessageRedHotEvent;
import com.tg.live.ui.activity.BaseActivity;
import com.tg.live.ui.adapter.ChatWithAdapter;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.KeyboardUtil;
import com.tg.live.util.MessageBus;
import com.tg.live.util.SoftKeyboardWatcher;
import com.tg.live.util.ToastUtils;
import com.tg.live.util.UrlBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReplyMessageActivity extends BaseActivity implements View.OnClickListener {

    private List<Chat> chatList;
    private ChatWithAdapter chatAdapter;
    private RoomUser chatUser;
    private ChatBinding binding;

    /**
     * Written by SoftKeyboardListener and read by dispatchTouchEvent.
     */
    private boolean keyboardVisible;

    @Override
    public String getTitleText() {

        return getString(R.string.complaint_and_advice);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Registration comes before any message can be sent, so the 310003 event posted by
        // sendSuggestion reaches onEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);

        chatUser = new RoomUser();
        chatUser.setIdx(-10086);

        binding = (ChatBinding) bindContentView(R.layout.activity_chat);
        binding.setOnClickListener(this);

        new SoftKeyboardWatcher(binding.getRoot()).setListener(new SoftKeyboardListener());

        // Opening the screen clears the peer's unread count; history is then loaded for that peer
        // and the current user.
        ChatDbManager.getInstance(this).clearUnread(chatUser.getIdx());

        chatList = ChatDbManager.getInstance(this).getChatHistory(chatUser, AppHolder.getInstance().getUserIdx());

        chatAdapter = new ChatWithAdapter(this, chatList, chatUser);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // stackFromEnd anchors items at the bottom, so a short history sits next to the input, as
        // in a chat.
        layoutManager.setStackFromEnd(true);
        binding.chatRecyclerView.setLayoutManager(layoutManager);
        binding.chatRecyclerView.setAdapter(chatAdapter);

        binding.chatRecyclerView.scrollToPosition(chatAdapter.getItemCount());
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        chatUser = new RoomUser();
        chatUser.setIdx(-10086);

        List<Chat> chats = ChatDbManager.getInstance(this).getChatHistory(chatUser, AppHolder.getInstance().getUserIdx());
        // The history is refilled into the existing chatList, the instance given to the adapter,
        // instead of assigning a new list.
        chatList.clear();
        chatList.addAll(chats);

        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.bt_send) {
            // Spaces are trimmed at the ends only.
            String msg = binding.messageInput.getText().toString().trim();
            // The check runs on the trimmed text. Blank input shows a toast, and so does anything
            // over 40 characters, such as a 41-character message. In both cases the box is not
            // cleared.
            if (msg.length() == 0) {

                ToastUtils.show(getString(R.string.room_can_not_send_empty_message));
                return;
            }

            if (msg.length() > 40) {
                ToastUtils.show(getString(R.string.msg_content));
                return;
            }

            sendSuggestion(msg);

            binding.messageInput.setText("");
        }
    }

    /**
     * The token is the user idx passed through UrlBuilder.encryptBase64, content is the message
     * through UrlBuilder.base64Encode, and mobiletype is the device model. The local echo posted
     * below does not wait for the request.
     */
    private void sendSuggestion(String msg) {
        // 意见反馈
        HttpRequest.get(DomainConfig.bizUrl("/mobile/SaveSuggestion.aspx?"))
                .add("token", UrlBuilder.encryptBase64(String.valueOf(AppHolder.getInstance().getUserIdx()))).add("content", UrlBuilder.base64Encode(msg))
                .add("mobiletype", Build.MODEL)
                .asObject(BaseData.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object data) {
                        onResult((BaseData) data);
                    }

                    public void onResult(BaseData baseData) {

                    }
                });

        ChatDetailInfo chatDetailInfo = new ChatDetailInfo(msg);
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(310003);
        deliver.setData(chatDetailInfo);
        // Posting instead of calling appendChat directly sends the message down the same onEvent
        // path as any other 310003 event.
        EventBus.getDefault().post(deliver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageDeliver deliver) {

        // Only code 310003 is handled; its data is cast to ChatDetailInfo.
        if (deliver.getCode() == 310003) {

            ChatDetailInfo chatDetailInfo = (ChatDetailInfo) deliver.getData();
            Chat chat = new Chat(chatDetailInfo);

            appendChat(chat);
        }
    }

    private void appendChat(Chat chat) {

        // A chat is shown only if this peer sent or received it; any other chat is ignored.
        if (chat.getFromUserIdx() == chatUser.getIdx() || chat.getToUserIdx() == chatUser.getIdx()) {

            chatList.add(chat);
            chatAdapter.notifyDataSetChanged();

            ChatDbManager.getInstance(this).clearUnread(chatUser.getIdx());
            // After appending, the peer's unread count is cleared again and its idx goes out on
            // MessageBus's chat bus; then the list scrolls to the new last item.
            MessageBus.getInstance().getChatBus().post(chatUser.getIdx());

            LinearLayoutManager layoutManager = (LinearLayoutManager) binding.chatRecyclerView.getLayoutManager();
            layoutManager.scrollToPosition(layoutManager.getItemCount() - 1);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (keyboardVisible && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getWindow().getDecorView().findViewById(R.id.linearLayout_input);

            if (v != null && !isTouchInside(v, ev)) {

                KeyboardUtil.hideKeyboard(binding.messageInput);
                // Returning false without calling super keeps the tap from reaching any view, so a
                // tap outside the input row only closes the keyboard.
                return false;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    private boolean isTouchInside(View view, MotionEvent ev) {

        int[] loc = new int[2];

        view.getLocationInWindow(loc);
        // Bounds are the view's window position plus its size. For a 1080 by 120 view at (0,
        // 1500), a touch with raw y 1560 counts as inside and one at 1650 does not.
        int left = loc[0];
        int top = loc[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();

        return ev.getRawX() >= left && ev.getRawX() <= right && ev.getRawY() >= top && ev.getRawY() <= bottom;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {

        super.onPause();

        // Leaving calls clearUnread(6) and posts a MessageRedHotEvent for subscribers elsewhere.
        ChatMessageManager.getInstance().clearUnread(6);

        EventBus.getDefault().post(new MessageRedHotEvent());
    }

    class SoftKeyboardListener implements SoftKeyboardWatcher.SoftKeyboardListener {

        @Override
        public void onSoftKeyboard(boolean visible, int statusBarHeight) {

            keyboardVisible = visible;

            LinearLayoutManager layoutManager = (LinearLayoutManager) binding.chatRecyclerView.getLayoutManager();
            // Whenever the keyboard shows or hides, the list scrolls to its last item so the
            // newest message stays in view.
            layoutManager.scrollToPosition(layoutManager.getItemCount() - 1);
        }
    }

}
