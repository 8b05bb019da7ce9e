/*
 * Shows a private chat with one user as a bottom sheet. The constructor refreshes the user from
 * the local chat database, clears its unread count, loads stored history and registers for
 * EventBus events before building the views. Sent text is handed to the hosting fragment, which
 * must be a TopLayerFragment or VoiceMainFragment for anything to go out. Following goes through
 * FollowApi and blocking through BaseSocket, and a PrivateBlock event turns the more button into a
 * block menu. dismiss releases the follow request and the EventBus registration and tells the
 * host, but the screen receiver stays registered until unregisterScreenReceiver is called.
 */
package com.tg.live.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baoyz.actionsheet.ActionSheet;
import com.drip.live.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseFragment;
import com.tg.live.base.DismissListener;
import com.tg.live.chatdb.ChatDbManager;
import com.tg.live.entity.Chat;
import com.tg.live.entity.PrivateBlock;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.UserForCard;
import com.tg.live.crypto.HashUtil;
import com.tg.live.manager.FollowManager;
import com.tg.live.net.CryptoUtil;
import com.tg.live.net.FollowApi;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.adapter.ChatListAdapter;
import com.tg.live.ui.fragment.TopLayerFragment;
import com.tg.live.ui.module.voice.df.EmojiDialogFragment;
import com.tg.live.ui.module.voice.fragment.VoiceMainFragment;
import com.tg.live.util.DialogHelper;
import com.tg.live.util.KeyboardUtil;
import com.tg.live.util.StringUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatInputSheet extends BottomSheetDialog implements View.OnClickListener, ChatListAdapter.OnUserClickListener {
    private Context context;
    private List<Chat> messages;
    private BaseFragment fragment;
    private RecyclerView chatList;
    private ChatListAdapter chatAdapter;
    private ImageView moreButton;
    private EditText input;
    private Button sendButton;
    private ImageView followButton;
    private View notAnchorView;
    private Disposable subscription;
    private RoomUser user;
    private OnSheetReturnListener returnListener;
    /**
     * Index handed back unchanged to returnListener when the return button is pressed.
     */
    private int index = 0;
    private boolean receiverRegistered = false;
    /**
     * Makes the input focusable again when the screen turns on, and does nothing on screen off. It
     * is registered in the constructor for both actions and released only through
     * unregisterScreenReceiver, not by dismiss.
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
                input.setFocusable(true);
                input.setFocusableInTouchMode(true);
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
            }

        }
    };

    public ChatInputSheet(Context context, BaseFragment fragment, RoomUser
            user, OnSheetReturnListener returnListener, int index) {
        super(context, R.style.BottomSheetEdit);
        this.context = context;
        this.fragment = fragment;
        this.returnListener = returnListener;
        this.user = user;
        this.index = index;
        IntentFilter screenStatusIF = new IntentFilter();
        screenStatusIF.addAction(Intent.ACTION_SCREEN_OFF);
        screenStatusIF.addAction(Intent.ACTION_SCREEN_ON);
        context.registerReceiver(screenReceiver, screenStatusIF);
        receiverRegistered = true;

        // refreshUser runs before the unread check, so the count tested comes from the stored
        // conversation entry when one exists.
        refreshUser();

        if (this.user.getUnreadCount() > 0) {
            // Only a positive count triggers a database write.
            ChatDbManager.getInstance(context).clearUnread(this.user.getIdx());
        }
        // 加载本地聊天记录
        messages = ChatDbManager.getInstance(context).getChatHistory(user,
                AppHolder.getInstance().getUserIdx());
        // Paired with the unregister in dismiss, which has to run for each constructed sheet.
        EventBus.getDefault().register(this);
        initViews();
    }

    // 从数据库的会话列表中取同一用户的最新数据
    private void refreshUser() {
        // Keeps the passed-in user when the list is null or holds no entry with the same idx; the
        // first match wins.
        List<RoomUser> users = ChatDbManager.getInstance(getContext()).getChatList();
        if (users == null) return;
        for (RoomUser user : users) {
            int idx = user.getIdx();
            if (idx == this.user.getIdx()) {
                this.user = user;
                return;
            }
        }
    }

    public void unregisterScreenReceiver() {
        // Clears both the field and the flag, so calls after the first do nothing.
        if (null != screenReceiver && receiverRegistered) {
            context.unregisterReceiver(screenReceiver);
            screenReceiver = null;
            receiverRegistered = false;
        }
    }

    public EditText getInputEditText() {
        return input;
    }

    public RoomUser getUser() {
        return user;
    }

    private void initViews() {
        View rootView = View.inflate(context, R.layout.view_chat, null);
        input = rootView.findViewById(R.id.edit_input);
        chatList = rootView.findViewById(R.id.lv_chat);
        chatAdapter = new ChatListAdapter(context, messages, user);
        chatAdapter.setOnUserClickListener(this);
        TextView title = rootView.findViewById(R.id.iv_title);
        notAnchorView = rootView.findViewById(R.id.iv_not_anchor);
        ImageView returnButton = rootView.findViewById(R.id.iv_return);
        sendButton = rootView.findViewById(R.id.bt_send);
        followButton = rootView.findViewById(R.id.iv_follow);
        followButton.setOnClickListener(this);

        rootView.findViewById(R.id.view_emj).setOnClickListener(this);
        chatList.setAdapter(chatAdapter);
        // A user with idx 0 gets the system-messages title instead of a nickname.
        if (user.getIdx() == 0) {
            title.setText(context.getString(R.string.system_cat)); // 系统消息
        } else {
            title.setText(user.getNickname());
        }

        returnButton.setOnClickListener(this);
        input.setOnClickListener(new InputClickListener());
        sendButton.setOnClickListener(new InputClickListener());
        setContentView(rootView);

        // Measuring with zero (unspecified) specs gives the full content height, which is used as
        // the peek height so the sheet opens showing all of it. getParent is only non-null after
        // the setContentView above.
        rootView.measure(0, 0);
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) rootView.getParent());
        behavior.setPeekHeight(rootView.getMeasuredHeight());

        // 消除dialog上层的背景阴影
        ((View) rootView.getParent()).setBackgroundResource(R.color.transparent);
        if (getWindow() != null) {
            getWindow().setDimAmount(0);
        }

        // The follow button shows only for a user who is not yet followed and whose idx is not -1.
        if (!FollowManager.getInstance().isFollowing(user.getIdx()) && user.getIdx() != -1) {
            followButton.setVisibility(View.VISIBLE);
        } else {
            followButton.setVisibility(View.GONE);
        }

        rootView.setOnClickListener(this::onRootClick);
        input.setOnTouchListener(this::onEditTouch);
        input.setOnEditorActionListener(this::onEditorAction);

        requestUserInfo();

        // Looked up through the dialog, so it needs setContentView to have run first.
        moreButton = findViewById(R.id.iv_more);
        int userIdx = AppHolder.getInstance().getUserIdx();
        int idx = user.getIdx();

        // Sends the same socket command as sendBlockAction with block type 0, from the current
        // user to this chat's user.
        BaseSocket.getInstance().sendMsg(310053, 3, 0, userIdx, idx, 0);
        // For non-anchors the more button becomes a close button, but a later PrivateBlock event
        // still replaces its listener.
        if (!AppHolder.getInstance().userInfo.isAnchor()) {
            moreButton.setImageResource(R.drawable.app_icon_close);
            moreButton.setOnClickListener(this::onCloseClick);
        }
    }

    private void onRootClick(View view) {
        hideKeyboard();
    }

    private boolean onEditTouch(View view, MotionEvent event) {
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        KeyboardUtil.showKeyboard(input, 100);
        // Returning false lets the EditText handle the touch as usual after focus is forced on.
        return false;
    }

    private boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            // The IME send action reuses the send button's click path, and returning false keeps
            // the editor's default handling.
            sendButton.performClick();
        }
        return false;
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void requestUserInfo() {
        // The random suffix is an int from 0 to 99998, and the whole query is encoded by
        // CryptoUtil before posting.
        String params = "userId=null&userIdx=" + user.getIdx() + "&password=" + CryptoUtil.encodePassword(HashUtil.hash("null"))
                + "&pType=1&random=" + (Double.valueOf(Math.random() * 99999)).intValue();
        // Results arrive on the main thread tied to the fragment's lifecycle. Errors are dropped,
        // leaving the not-anchor badge as the layout set it.
        http.client.request.HttpRequest.post("/live/getuserinfo_v3.aspx")
                .setLiveDomain()
                .add("param", CryptoUtil.encodeParam(params))
                .asObject(UserForCard.class)
                .as(com.rxjava.rxlife.RxLife.asOnMain(fragment))
                .subscribe(this::updateAnchorVisibility, ChatInputSheet::ignoreError);
    }

    private void updateAnchorVisibility(UserForCard userForCard) throws Exception {
        // An anchor level of 0 shows the not-anchor badge, and any other level hides it.
        if (userForCard.getAnchorLevel() == 0) {
            notAnchorView.setVisibility(View.VISIBLE);
        } else {
            notAnchorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                hideKeyboard();
                // Dismiss runs before onReturn, so the listener sees an already closed sheet with
                // its EventBus registration gone.
                dismiss();
                returnListener.onReturn(index);
                break;
            case R.id.iv_follow:
                // Follows the user and, once that succeeds, appends a local follow notice.
                requestChatHistory();
                break;
            case R.id.view_emj:
                // Opens the emoji picker for this user in the IM scene, on the fragment's child
                // fragment manager.
                EmojiDialogFragment
                        .newInstanceForUser(EmojiDialogFragment.Scene.IM, user)
                        .showDialog(fragment.getChildFragmentManager());
                break;
            default:
                break;
        }
    }

    public void hideKeyboard() {
        KeyboardUtil.hideKeyboard(input);
    }

    @Override
    public void onUserClick() {
        // A tap on a user inside the chat list closes the sheet.
        hideKeyboard();
        dismiss();
    }

    public void addChat(Chat chat) {
        // messages is the same list handed to ChatListAdapter, so appending here is what the
        // adapter shows. The full notify and the scroll keep the newest message in view.
        messages.add(chat);
        chatAdapter.notifyDataSetChanged();
        chatList.smoothScrollToPosition(messages.size() - 1);
    }

    private void requestChatHistory() {
        int toUserIdx = user.getIdx();
        // Uses follow type 1. The subscription is kept so dismiss can dispose it.
        subscription = FollowApi.follow(toUserIdx, 1)
                .map(content -> sendFollowMessage(toUserIdx, content))
                .subscribe(this::onFollowSent);
    }

    // 生成关注提示消息并存入本地数据库
    private Chat sendFollowMessage(int toUserIdx, String content) throws Exception {
        // The notice is built as sent from the followed user to the current user, so it shows as
        // an incoming message with that user's photo.
        Chat chat = new Chat();
        chat.setContent(context.getString(R.string.private_chat_follow));
        chat.setFromUserIdx(toUserIdx);
        chat.setToUserIdx(AppHolder.getInstance().getUserIdx());
        chat.setFromHead(user.getPhoto());
        chat.setTime(System.currentTimeMillis());

        // The conversation entry is updated before the message row is saved.
        ChatDbManager.getInstance(context).updateChatList(user, chat, true);
        ChatDbManager.getInstance(context).saveChatContent(chat);

        return chat;
    }

    private void onFollowSent(Chat chat) throws Exception {
        // 隐藏关注按钮
        followButton.setVisibility(View.GONE);
        addChat(chat);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Disposing here stops a pending follow result from reaching the views after the sheet
        // closes.
        StringUtils.dispose(subscription);
        EventBus.getDefault().unregister(this);
        // A host is told only if it is a DismissListener and also one of the two known fragment
        // types; it receives this class's simple name.
        if (fragment instanceof DismissListener) {
            if (fragment instanceof TopLayerFragment) {
                ((TopLayerFragment) fragment).onDismiss(this.getClass().getSimpleName());
            } else if (fragment instanceof VoiceMainFragment) {
                ((VoiceMainFragment) fragment).onDismiss(this.getClass().getSimpleName());
            }
        }
    }

    /**
     * Delivered on the main thread. Each event replaces the more button's listener with one bound
     * to that block state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrivateBlock privateBlock) {
        moreButton.setOnClickListener(view -> showBlockSheet(privateBlock, view));
    }

    private void showBlockSheet(PrivateBlock privateBlock, View view) {

        String blockText = context.getString(R.string.block_title);
        // Block state 1 shows the cancel-block title, and any other state shows the block title.
        if (privateBlock.blockstate == 1) {
            blockText = context.getString(R.string.cancel_block_title);
        }

        ActionSheet.createBuilder(getContext(), fragment.getParentFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(new String[]{blockText})
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // State 0 asks for confirmation before sending block type 1, while any
                        // other state sends type 2 at once.
                        if (privateBlock.blockstate == 0) {
                            DialogHelper.getInstance().showConfirm(context,
                                    "拉黑后，你将不再受到对方的消息",
                                    () -> {
                                        sendBlockAction(1);
                                    });
                        } else {
                            sendBlockAction(2);
                        }
                    }
                })
                .show();
        // The sheet closes right after the action sheet is shown. The action sheet lives on the
        // fragment's parent manager, and its callbacks still use the captured privateBlock and
        // user.
        dismiss();
    }

    private void sendBlockAction(int blocktype) {
        int userIdx = AppHolder.getInstance().getUserIdx();
        int idx = user.getIdx();

        // Same command as in initViews, with blocktype in the third argument.
        BaseSocket.getInstance().sendMsg(310053, 3, blocktype, userIdx, idx, 0);
    }

    /**
     * Swallows user-info request errors.
     */
    private static void ignoreError(Throwable throwable) throws Exception {
    }

    /**
     * Lets the opener react to the return button; it receives the index given at construction.
     */
    public interface OnSheetReturnListener {
        void onReturn(int index);
    }

    private class InputClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.edit_input: // 点输入框弹键盘
                    input.setFocusable(true);
                    input.setFocusableInTouchMode(true);
                    KeyboardUtil.showKeyboard(input, 100);
                    break;
                case R.id.bt_send: // 点发送按钮，发送聊天消息
                    // Trims spaces at the ends only; the host refuses empty text with a toast.
                    // Message type 4 is used for both host fragments.
                    String content = input.getText().toString().trim();
                    // A host of any other type sends nothing, yet the input is still cleared
                    // below. Empty text is passed to the host as well.
                    if (fragment instanceof TopLayerFragment) {
                        ((TopLayerFragment) fragment).sendChatMessage(content, 4, user);
                    } else if (fragment instanceof VoiceMainFragment) {
                        ((VoiceMainFragment) fragment).sendMessage(content, 4, user);
                    }
                    input.setText("");
                    break;
                default:
                    break;
            }
        }
    }
}
