/*
 * Reads and writes room state through the shared VoiceRoom instance: chat list, users, VIP queue,
 * room info and running game. The hosting activity pushes codes into onRoomMessage, and EventBus
 * events plus the room-info LiveData drive the rest of the view. Sends go out through BaseSocket,
 * via the horn input view or the gift and property calls. The EventBus registration lasts from
 * onViewCreated to onDestroyView, so events arrive only while the view exists. Tourists are sent
 * to the login dialog before they can type, gift or open cards.
 */
package com.tg.live.ui.module.voice.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.anim.GiftSendCallback;
import com.tg.live.base.BaseFragment;
import com.tg.live.base.DismissListener;
import com.tg.live.databinding.LiveRoomBaseBinding;
import com.tg.live.entity.Barrage;
import com.tg.live.entity.Chat;
import com.tg.live.entity.FansOverDueEvent;
import com.tg.live.entity.Gift;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.VoiceGameInfo;
import com.tg.live.entity.VoiceGiftUser;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.VoiceRoomTypeInfo;
import com.tg.live.entity.event.ChatTop;
import com.tg.live.entity.event.EventChatNoCoin;
import com.tg.live.entity.event.EventGift;
import com.tg.live.entity.event.EventGuest;
import com.tg.live.entity.event.EventRoomMessage;
import com.tg.live.entity.event.EventRoomUI;
import com.tg.live.entity.event.EventShareSuccess;
import com.tg.live.entity.event.EventShowCard;
import com.tg.live.entity.event.GameClickEvent;
import com.tg.live.entity.socket.VoiceRoomInfo;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.df.GuardRankDF;
import com.tg.live.ui.fragment.UserDialogFragment;
import com.tg.live.ui.fragment.roomGame.VoiceGameDF;
import com.tg.live.ui.fragment.roomGame.VoiceGameListDF;
import com.tg.live.ui.module.voice.df.EmojiDialogFragment;
import com.tg.live.ui.module.voice.df.VoiceGiftPanelDF;
import com.tg.live.ui.module.voice.df.VoiceMoreDF;
import com.tg.live.ui.module.voice.df.VoiceTopicDF;
import com.tg.live.ui.view.ChatInputSheet;
import com.tg.live.ui.view.EmojiWebpView;
import com.tg.live.ui.view.QuickRechargeView;
import com.tg.live.ui.view.ShowFullEnterView;
import com.tg.live.ui.view.VoiceInputView;
import com.tg.live.util.KeyValueStore;
import com.tg.live.util.LoginManager;
import com.tg.live.manager.ShareManager;
import com.tg.live.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The voice room's overlay above the seats: room header, public chat, entry banners, gift
 * animations, the input bar and the bottom buttons. VoiceActivity feeds it room messages through
 * onRoomMessage.
 */
public class VoiceMainFragment extends BaseFragment implements View.OnClickListener, DismissListener,
        VoiceInputView.VoiceLayerListener, GiftSendCallback, ShowFullEnterView.OnEnterListener {

    /**
     * Set in onCreateView; every handler except onRoomMessage and leaveRoom assumes it is already
     * set.
     */
    public LiveRoomBaseBinding binding;
    /**
     * Opens the chat input; the gift panel and the guard dialog click it to start typing.
     */
    public View headerImage;
    /**
     * The shared VoiceRoom instance, read here and never replaced.
     */
    private VoiceRoom voiceRoom;
    private ChatAdapter chatAdapter;
    /**
     * Non-null while a private chat sheet is open; onDismiss sets it back to null.
     */
    private ChatInputSheet chatSheet;
    /**
     * Private messages counted since the sheet was last closed; this is the number on the tvCount
     * badge.
     */
    private int unreadCount;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_voice_main, container, false);
        binding.setListener(this);
        binding.ivHead.setOnClickListener(this);
        voiceRoom = VoiceRoom.getInstance();
        // The public hint field doubles as the input trigger that setInputEnabled switches on and
        // off.
        headerImage = binding.tvHint;
        binding.hornView.setFragment(this);
        binding.hornView.setVoiceLayerListener(this);
        binding.giftControl.setIsVoice(true);
        binding.showFullEnter.setShowFullListener(this);
        // The adapter holds the room's own chat list, so chats added to VoiceRoom appear after a
        // notify without copying.
        chatAdapter = new ChatAdapter(voiceRoom.getPublicChatList());
        // The newest chat is item 0; the reversed list shows it at the bottom.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, true));
        binding.recyclerView.setAdapter(chatAdapter);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tied to the view's lifecycle, so updates stop once the view is destroyed.
        voiceRoom.getRoomInfoLiveData().observe(getViewLifecycleOwner(), this::showRoomInfo);
        // Registered only after the view is built, because handlers here touch binding.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Pending gift animations are cleared together with the view.
        binding.giftControl.clearGifts();
        super.onDestroyView();
    }

    private void showRoomInfo(VoiceRoomInfo info) {
        // A null info leaves the header showing the last values.
        if (info == null) return;
        binding.tvTime.setText(info.getRoomName());
        binding.tvTopic.setText(info.getRoomNotifyTitle());
        // ivMic shows only when the room has a non-empty password; a null password counts as
        // empty.
        binding.ivMic.setVisibility(TextUtils.isEmpty(info.getRoomPwd()) ? View.GONE : View.VISIBLE);
    }

    private void showUserNumber(Integer number) {
        if (number != null) binding.tvOnline.setText(String.valueOf(number));
    }

    /**
     * Codes sent by VoiceActivity: 3 chat changed, 4 private message, 7 user count, 8 VIP entry,
     * 9 barrage, 13 gift, 14 close the input.
     */
    public void onRoomMessage(int code, Object arg) {
        // Messages that arrive before onCreateView are dropped.
        if (binding == null) return;
        switch (code) {
            case 3:
                chatAdapter.notifyDataSetChanged();
                // Position 0 is the newest chat, and the reversed layout puts it at the bottom.
                binding.recyclerView.scrollToPosition(0);
                break;
            case 4:
                // Every private message adds one, so three messages while the sheet is closed show
                // "3".
                unreadCount++;
                binding.tvCount.setText(String.valueOf(unreadCount));
                binding.tvCount.setVisibility(View.VISIBLE);
                break;
            case 7:
                // arg must be an Integer; a null count leaves the old number.
                showUserNumber((Integer) arg);
                break;
            case 8:
                binding.showFullEnter.showEnter(voiceRoom.getVipUsers(), getMasterIdx());
                break;
            case 9:
                Barrage barrage = (Barrage) arg;
                // Only barrages of type 3 reach transDoor; every other barrage type is dropped.
                if (barrage.getType() == 3) binding.transDoor.addBarrage(barrage);
                break;
            case 13:
                showGift((Gift) arg);
                break;
            case 14:
                hideInput();
                break;
            default:
                break;
        }
    }

    /**
     * A voice gift names its receivers only in toUseList; the strip gets one line per receiver in
     * the room, with the sender's and receiver's names and that receiver's count.
     */
    private void showGift(Gift gift) {
        RoomUser fromUser = voiceRoom.getRoomUserWithId(gift.getFromUserIdx());
        // Nothing is shown when the sender is no longer in the room or the gift names no
        // receivers.
        if (fromUser == null || gift.getToUseList() == null) return;
        for (VoiceGiftUser receiver : gift.getToUseList()) {
            RoomUser toUser = voiceRoom.getRoomUserWithId(receiver.getToIdx());
            // Receivers who have left the room are skipped, and the rest still get their lines.
            if (toUser == null) continue;
            // Each receiver gets its own copy, so one gift to two receivers with numbers 2 and 5
            // adds two lines, with counts 2 and 5.
            Gift line = (Gift) gift.clone();
            line.setFromName(fromUser.getNickname());
            line.setHeadUrl(fromUser.getPhoto());
            line.setShortLevel(fromUser.getnShortLevel());
            line.setToUserIdx(toUser.getIdx());
            line.setToName(toUser.getNickname());
            line.setCount(receiver.getToNumber());
            // The line's count and end number are both that receiver's number.
            line.setEndNum(receiver.getToNumber());
            binding.giftControl.addGift(line);
        }
    }

    private int getMasterIdx() {
        VoiceRoomTypeInfo info = voiceRoom.getPersonalRoomInfoMutableLiveData().getValue();
        // Gives 0 until the room type info has loaded.
        return info == null ? 0 : info.getMasterIdx();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.tvHint) {
            // Tourists get the login dialog instead of the input.
            if (LoginManager.INSTANCE.isTourist()) {
                LoginManager.INSTANCE.showLoginDialog(getChildFragmentManager(), null);
                return;
            }
            // Clears any target that onAtUser set, so the input starts without one.
            binding.hornView.setRoomUser(null);
            // hideInput sets this flag back to false.
            voiceRoom.setIfSoftKey(true);
        } else if (v == binding.ivUserAvatar || v == binding.tvTime) {
            // The avatar and the room name both open the master's card.
            openUserCard(getMasterIdx());
        } else if (v == binding.tvTopic) {
            VoiceTopicDF.newInstance().showDialog(getChildFragmentManager());
        } else if (v == binding.ivEmoji) {
            onEmojiClicked();
        } else if (v == binding.ivFlower) {
            showGiftPanel(false, null);
        } else if (v == binding.ivSetting) {
            onMoreClicked();
        } else if (v == binding.ivHead) {
            showGuardRank();
        } else if (v == binding.tvGuide) {
            binding.tvGuide.setVisibility(View.GONE);
        }
    }

    private void showGuardRank() {
        RoomUser master = voiceRoom.getRoomUserWithId(getMasterIdx());
        // No dialog opens when the master is not in the room's user list.
        if (master == null) return;
        GuardRankDF df = new GuardRankDF();
        Bundle bundle = new Bundle();
        bundle.putString("anchor_photo", master.getPhoto());
        bundle.putInt("anchor_grade", master.getGrandLevel());
        bundle.putInt("room_id", voiceRoom.getRoomId());
        bundle.putInt("anchor_idx", master.getIdx());
        df.setArguments(bundle);
        // Committed with state loss allowed, so the dialog can still be added after the activity
        // has saved its state.
        getChildFragmentManager().beginTransaction().add(df, "guardRankDF").commitAllowingStateLoss();
    }

    private void hideInput() {
        binding.hornView.hideInput();
        voiceRoom.setIfSoftKey(false);
    }

    /**
     * First entry into a voice room shows the guide once.
     */
    public void markFirstIntoVoice() {
        binding.tvGuide.setVisibility(View.VISIBLE);
        // The flag is stored together with showing the guide; tvGuide hides again when tapped.
        KeyValueStore.putBoolean("first_into_voice", true);
    }

    public void setInputEnabled(boolean enabled) {
        headerImage.setEnabled(enabled);
    }

    public void leaveRoom() {
        if (binding != null) {
            // The input and gift view cleanup runs only while the view exists.
            hideInput();
            binding.giftControl.clearGifts();
        }
        // The room is exited even when the view is already gone.
        BaseSocket.getInstance().exitRoom();
    }

    /**
     * Gift panel for one user (giftStyle true) or for the users on the seats.
     */
    public void showGiftPanel(boolean giftStyle, RoomUser user) {
        if (LoginManager.INSTANCE.isTourist()) {
            LoginManager.INSTANCE.showLoginDialog(getChildFragmentManager(), null);
            return;
        }
        List<RoomUser> users = new ArrayList<>();
        // Single mode needs a user. Otherwise every seat user with idx above 0 is a target.
        if (giftStyle && user != null) {
            users.add(user);
        } else {
            for (RoomUser anchor : voiceRoom.getAnchorList()) {
                if (anchor.getIdx() > 0) users.add(anchor);
            }
        }
        // Single mode without a user opens nothing, while seat mode opens the panel even when no
        // seat is filled.
        if (giftStyle && users.isEmpty()) return;
        VoiceGiftPanelDF panel = VoiceGiftPanelDF.newInstance(users, giftStyle, 0, 0);
        panel.setSendListener(this);
        panel.showDialog(getChildFragmentManager());
    }

    /**
     * Gift panel addressed to the room's master, or to the seats when the master is away.
     */
    public void showMasterInfo() {
        RoomUser master = voiceRoom.getRoomUserWithId(getMasterIdx());
        // With the master absent this falls back to seat mode with no user.
        showGiftPanel(master != null, master);
    }

    public void showUserCard(RoomUser user) {
        if (user == null) return;
        if (LoginManager.INSTANCE.isTourist()) {
            LoginManager.INSTANCE.showLoginDialog(getChildFragmentManager(), null);
            return;
        }
        RoomUser me = voiceRoom.getRoomUserWithId(AppHolder.getInstance().getUserIdx());
        UserDialogFragment dialog = new UserDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("dialog_idx", user.getIdx());
        bundle.putSerializable("dialog_user", user);
        bundle.putBoolean("voice_isvoice", true);
        // The viewer's led value, or 0 when the viewer is not found among the room users.
        bundle.putInt("dialog_me", me == null ? 0 : me.getLed());
        dialog.setArguments(bundle);
        dialog.setActionListener(new UserDialogFragment.UserActionAdapter(getContext()) {
            @Override
            public void onSendGift(RoomUser roomUser) {
                showGiftPanel(true, roomUser);
            }

            @Override
            public void onAtUser(RoomUser roomUser) {
                binding.hornView.setRoomUser(roomUser);
                voiceRoom.setIfSoftKey(true);
            }

            @Override
            public void onUserAction(RoomUser roomUser, int tab) {
                openPrivateChat(roomUser);
            }
        });
        getChildFragmentManager().beginTransaction().add(dialog, "dialog_user_fragment").commitAllowingStateLoss();
    }

    public void openUserCard(int idx) {
        RoomUser user = voiceRoom.getRoomUserWithId(idx);
        if (user == null) {
            user = new RoomUser();
            // A user not in the room still gets a card, built from its idx alone.
            user.setIdx(idx);
        }
        showUserCard(user);
    }

    private void openPrivateChat(RoomUser user) {
        // Only one private chat sheet is open at a time; further requests are ignored until
        // onDismiss.
        if (chatSheet != null) return;
        // The sheet's callback dismisses it, which leads to onDismiss below.
        chatSheet = new ChatInputSheet(getActivity(), this, user, index -> chatSheet.dismiss(), 0);
        chatSheet.show();
    }

    /**
     * Sends what ChatInputSheet typed; type 4 is a private message to user.
     */
    public void sendMessage(String content, int type, RoomUser user) {
        // Sent through the horn view with the caller's type and target user.
        binding.hornView.sendToServer(content, type, user);
    }

    @Override
    public void onDismiss(String tag) {
        // Only the chat sheet's tag is handled here; closing it resets the unread count and hides
        // the badge.
        if (ChatInputSheet.class.getSimpleName().equals(tag)) {
            chatSheet = null;
            unreadCount = 0;
            binding.tvCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMoreClicked() {
        VoiceMoreDF.newInstance().showDialog(getChildFragmentManager());
    }

    @Override
    public void onEmojiClicked() {
        EmojiDialogFragment.newInstance(EmojiDialogFragment.Scene.VOICE).showDialog(getChildFragmentManager());
    }

    @Override
    public void onBarrageSent(boolean isFree) {
        hideInput();
    }

    @Override
    public void onUsersGiftSent(List<RoomUser> users, Gift gift) {
    }

    /**
     * Panel gifts (from 0) go to every target in one message; package props (from 1) are used
     * through the property message.
     */
    @Override
    public void onGiftSentTo(Gift gift, List<RoomUser> users) {
        // With no targets nothing is sent, and the user sees a toast.
        if (users == null || users.isEmpty()) {
            ToastUtils.show(R.string.select_gift_user);
            return;
        }
        // Target ids are joined by commas, so users 101 and 205 give "101,205".
        StringBuilder receivers = new StringBuilder();
        for (RoomUser user : users) {
            if (receivers.length() > 0) receivers.append(',');
            receivers.append(user.getIdx());
        }
        // The property path sends the function type and the sender's idx. The gift path sends the
        // number of receivers in their place.
        if (gift.getFrom() == 1) {
            BaseSocket.getInstance().sendVoiceProperty(gift.getFuntype(), gift.getGiftId(), gift.getCount(),
                    AppHolder.getInstance().getUserIdx(), receivers.toString());
        } else {
            BaseSocket.getInstance().voiceRoomGift(gift.getGiftId(), gift.getCount(), users.size(), receivers.toString());
        }
    }

    /**
     * The panel's recharge button opens quick recharge.
     */
    @Override
    public void onToggle(boolean isOpen) {
        // isOpen is not read; every call opens quick recharge with the user, room and master ids
        // as strings.
        Bundle bundle = new Bundle();
        bundle.putString("web_idx", String.valueOf(AppHolder.getInstance().getUserIdx()));
        bundle.putString("user", AppHolder.getInstance().userInfo.getUserName());
        bundle.putString("web_room_id", String.valueOf(voiceRoom.getRoomId()));
        bundle.putString("web_anchor", String.valueOf(getMasterIdx()));
        QuickRechargeView.newInstance(bundle).showDialog(getChildFragmentManager());
    }

    /**
     * After an entry banner, the user gets an entry line and the next VIP in the queue is shown.
     */
    @Override
    public void onUserEnter(RoomUser user) {
        // getString needs an attached fragment, so nothing happens once it is detached.
        if (getActivity() == null) return;
        Chat chat = new Chat();
        chat.setContent(getString(R.string.user_enter));
        chat.setUserEnterMsg(true);
        chat.setType(45);
        chat.setFromUserIdx(user.getIdx());
        chat.setFromUserName(user.getNickname());
        chat.setFromLevel(user.getLevel());
        voiceRoom.addChat(chat);
        // Code 3 redraws the chat list and scrolls it to the new entry line.
        onRoomMessage(3, null);
        binding.showFullEnter.showEnter(voiceRoom.getVipUsers(), getMasterIdx());
    }

    /**
     * The seat area reports where it ends; the chat list starts below it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ChatTop chatTop) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.recyclerView.getLayoutParams();
        // The seat area's reported top becomes the chat list's top margin.
        params.topMargin = chatTop.getTop();
        binding.recyclerView.setLayoutParams(params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventChatNoCoin event) {
        // Only type 3 is handled: it shows a toast and then opens quick recharge.
        if (event.getType() != 3) return;
        ToastUtils.show(R.string.live_no_enough_currency);
        onToggle(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGift event) {
        if ("open_gift_from_web".equals(event.getAction())) showGiftPanel(false, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventShowCard event) {
        // A user object in the event is used as it is; otherwise the card is looked up by idx.
        if (event.getUser() != null) showUserCard(event.getUser());
        else openUserCard(event.getIdx());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGuest event) {
        // Type 1 opens the login dialog; other types are ignored.
        if (event.getType() == 1) LoginManager.INSTANCE.showLoginDialog(getChildFragmentManager(), null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventShareSuccess event) {
        // The share is reported only when the code is 1.
        if (event.getCode() == 1) {
            ShareManager.getInstance().reportShare(getActivity(), AppHolder.getInstance().getUserIdx(), getMasterIdx(), voiceRoom.getRoomId());
        }
    }

    /**
     * 131072 opens the gift panel for a wish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(EventRoomUI event) {
        if (event.getCode() == 131072) showMasterInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void overDueEvent(FansOverDueEvent event) {
        binding.ivClose.setVisibility(View.VISIBLE);
        // The close icon hides again after 3000 ms, if the binding is still there.
        binding.ivClose.postDelayed(() -> {
            if (binding != null) binding.ivClose.setVisibility(View.GONE);
        }, 3000);
    }

    /**
     * The game entry joins the running game, or lists the games to start one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gameEvent(GameClickEvent event) {
        // A running game opens the game dialog; with none, the game list opens.
        if (voiceRoom.getRoomRunningGame() != null) {
            VoiceGameDF.getInstance().showDialog(getChildFragmentManager());
        } else {
            VoiceGameListDF.getInstance().showDialog(getChildFragmentManager());
        }
    }

    /**
     * Room game messages: 60099 and 60100 name the running game, 60101 ends it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRoomMessage event) {
        switch (event.getMsgType()) {
            case 60099:
            case 60100:
                // Both codes carry a VoiceGameInfo as their content.
                voiceRoom.setRunningGameByGameId((VoiceGameInfo) event.getMsgContent());
                break;
            case 60101:
                voiceRoom.setRoomRunningGame(null);
                break;
            default:
                break;
        }
    }

    /**
     * One line per public chat: the sender's name, then the text, the gift count or the emoji.
     */
    private static class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Chat> chats;

        ChatAdapter(List<Chat> chats) {
            // A null chat list becomes an empty list, so getItemCount returns 0.
            this.chats = chats == null ? Collections.emptyList() : chats;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are built in code: the text is child 0 and the emoji view child 1, and
            // onBindViewHolder reads them by those indices.
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView line = new TextView(parent.getContext());
            line.setTextColor(Color.WHITE);
            row.addView(line);
            // 24 dp in pixels; at density 3 that is 72 px square.
            int size = (int) (24 * parent.getResources().getDisplayMetrics().density);
            row.addView(new EmojiWebpView(parent.getContext()), size, size);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Chat chat = chats.get(position);
            ViewGroup row = (ViewGroup) holder.itemView;
            EmojiWebpView emojiView = (EmojiWebpView) row.getChildAt(1);
            // Rows are recycled, so the emoji view is hidden and cleared for every chat that is
            // not an emoji.
            emojiView.setVisibility(chat.isEmoji() ? View.VISIBLE : View.GONE);
            if (chat.isEmoji()) emojiView.showEmoji(chat.getEmoji());
            else emojiView.clear();
            // A gift chat shows the receiver and count, such as "nick x3". An emoji chat has no
            // text, and any other chat shows its content.
            String text = chat.isGiftMsg()
                    ? chat.getToUserName() + " x" + chat.getGiftCount()
                    : chat.isEmoji() ? "" : chat.getContent();
            // With a sender name the line reads "name: text"; without one, only the text is shown.
            String name = chat.getFromUserName();
            ((TextView) row.getChildAt(0)).setText(TextUtils.isEmpty(name) ? text : name + ": " + text);
        }

        @Override
        public int getItemCount() {
            return chats.size();
        }
    }
}
