/*
 * Runs the seat grid of a voice room. It builds one seat per entry of the room's anchor list and
 * keeps the seats in step with the shared VoiceRoom singleton through LiveData observers, numbered
 * events passed to dispatchEvent, EventBus messages and callbacks from the RTC engine. Audio state
 * goes to a child AgoraVoiceRoomFragment, and engine callbacks are reposted through a Handler
 * before they touch views. A seat's view and list entry are found by phone number minus one, so
 * seat order must follow phone numbers. Actions that need the record-audio permission are stored
 * in pendingAction and replayed once the permission prompt ends.
 */
package com.tg.live.ui.module.voice.fragment;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.anim.RtcEventCallback;
import com.tg.live.databinding.CrownSeatBindingBase;
import com.tg.live.entity.CrownInfo;
import com.tg.live.entity.Emoji;
import com.tg.live.entity.Gift;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.VoiceGiftCount;
import com.tg.live.entity.VoiceGiftUser;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.VoiceRoomTypeInfo;
import com.tg.live.entity.VoiceSeatInfo;
import com.tg.live.entity.event.ChatTop;
import com.tg.live.entity.event.TakeEvent;
import com.tg.live.util.AppUtils;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.KeyValueStore;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.permission.PermissionHelper;
import com.tg.live.ui.df.CrownNameSettingDF;
import com.tg.live.ui.fragment.UserDialogFragment;
import com.tg.live.ui.module.voice.adapter.VoiceSeatAdapter;
import com.tg.live.ui.view.HeadFrameView;
import com.tg.live.ui.view.VoiceTalkView;
import com.umeng.analytics.MobclickAgent;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements RtcEventCallback so the engine fragment can report mute and volume changes back to
 * the seat views.
 */
public class VoiceTalkFragment extends BaseVoiceTalkFragment implements RtcEventCallback {
    private VoiceSeatAdapter seatAdapter;
    /**
     * One entry per anchor, in anchor-list order. The adapter is built on this same list object,
     * so loadAnchorSeats clears and refills it instead of replacing it.
     */
    private List<VoiceSeatInfo> seatList = new ArrayList<>();
    /**
     * Bound to the looper of the thread that creates the fragment. RTC callbacks are reposted
     * through it so their view updates run on that looper.
     */
    private Handler handler = new Handler();
    private VoiceTalkCallback callback;

    private CrownSeatBindingBase binding;

    /**
     * Set just before a permission check so that resumePendingAction can replay the action. It
     * keeps its last value, and before any tap or take event it is 0, which replays nothing.
     */
    private int pendingAction;
    // 2 点麦位  3 上麦
    private VoiceSeatInfo pendingSeat;
    /**
     * Adapter position of the tapped seat, passed back to callUserInfo when a seat tap is
     * replayed. A take event sets it to 0.
     */
    private int pendingSeatIndex;
    /**
     * Distance from the top of the screen to the seat grid, in pixels. It is used both as the
     * grid's top margin and in the chat-area top posted on scroll.
     */
    private int topOffset;

    private VoiceRoom voiceRoom;
    private AgoraVoiceRoomFragment agoraFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar height (only on KitKat and later) plus 68dp. For example, a 72px status bar
        // at density 3 gives 72 + 204 = 276px.
        topOffset = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? DensityUtil.getStatusBarHeight(getActivity()) : 0)
                + DensityUtil.dp2px(68.0F);
        voiceRoom = VoiceRoom.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_voice_talk, container, false);
        // Registered here and unregistered in onDestroyView, so TakeEvent is delivered only while
        // the view exists.
        EventBus.getDefault().register(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.seatList.getLayoutParams();
        // Pushes the grid below the status bar and the header by topOffset.
        params.topMargin = topOffset;
        binding.seatList.setLayoutParams(params);
    }

    private void observeLiveData() {
        // Tied to the view lifecycle owner, so these observers are removed when the view is
        // destroyed. This method runs from loadAnchorSeats, so no observer is attached until a
        // non-empty anchor list has been loaded.
        voiceRoom.getBgLiveData().observe(getViewLifecycleOwner(), this::setBgImage);
        voiceRoom.getMuteRoomVoiceLiveData().observe(getViewLifecycleOwner(), this::applyRoomMute);
        voiceRoom.getEnableLocalVoice().observe(getViewLifecycleOwner(), this::applyLocalVoice);
        voiceRoom.getMuteLiveData().observe(getViewLifecycleOwner(), this::applyMicMute);
        voiceRoom.getIsUpLiveData().observe(getViewLifecycleOwner(), this::applyUpState);
        voiceRoom.getOpenNineLiveData().observe(getViewLifecycleOwner(), this::onBossChanged);
        voiceRoom.getCrownInfoMutableLiveData().observe(getViewLifecycleOwner(), this::applyCrownInfo);
        VoiceRoom.getInstance().getPersonalRoomInfoMutableLiveData().observe(getViewLifecycleOwner(), this::applyRoomType);
    }

    private void applyRoomMute(Boolean isRoomMute) {
        if (isRoomMute != null) {
            if (null != agoraFragment) {
                // Room mute silences every remote stream. A change that arrives before the engine
                // fragment is attached is ignored.
                agoraFragment.muteAllRemoteAudio(isRoomMute);
            }
        }
    }

    private void applyLocalVoice(Boolean enable) {
        if (enable != null && agoraFragment != null) {
            agoraFragment.setLocalAudioEnabled(enable);
            // Mute changes also reach applyVoiceMute from here, in addition to the applyMicMute
            // observer.
            voiceRoom.getMuteLiveData().observe(getViewLifecycleOwner(), this::applyVoiceMute);
            if (!enable) {
                // Clears the user's own speaking ring right away instead of waiting for the next
                // volume report.
                setSpeaking(AppHolder.getInstance().getUserIdx(), false);
            }
        }
    }

    private void applyVoiceMute(Boolean mute) {
        if (mute != null && agoraFragment != null) {
            agoraFragment.muteLocalAudio(mute);
            if (mute) {
                setSpeaking(AppHolder.getInstance().getUserIdx(), false);
            }
        }
    }

    private void applyMicMute(Boolean globalMute) {
        if (globalMute != null && agoraFragment != null) {
            agoraFragment.muteLocalAudio(globalMute);
            if (globalMute) {
                setSpeaking(AppHolder.getInstance().getUserIdx(), false);
            }
        }
    }

    private void applyUpState(Integer upState) {
        if (upState != null && agoraFragment != null) {
            // Any positive up state gives the on-mic role. Zero or a negative value gives the
            // listener role.
            agoraFragment.setUpRole(upState > 0);
        }
    }

    private void onBossChanged(Boolean isBoss) {
        // Stores the flag under "voice_boss", then rebinds only the last seat position.
        KeyValueStore.putBoolean("voice_boss", isBoss);
        if (seatList != null && seatList.size() > 0) {
            if (seatAdapter != null) {
                seatAdapter.notifyItemChanged(seatList.size() - 1);
            }
        }
    }

    private void applyCrownInfo(CrownInfo crownInfo) {
        if (crownInfo == null) {
            return;
        }
        // A use state other than 1 clears the crown seat and posts null. That null reaches this
        // observer again and stops at the null check above, so there is no loop.
        if (crownInfo.getUseState() == 1) {
            binding.crownHeadView.setImage(crownInfo.getUserPhoto());
            binding.crownUserName.setText(crownInfo.getName());
        } else {
            binding.crownHeadView.setImageDrawable(null);
            binding.crownUserName.setText("");
            VoiceRoom.getInstance().getCrownInfoMutableLiveData().postValue((CrownInfo) null);
        }
    }

    private void applyRoomType(VoiceRoomTypeInfo voiceRoomTypeInfo){
        // Personal rooms hide the crown seat and its name. Other rooms show them again.
        if (voiceRoomTypeInfo.isPersonalRoom()){
            binding.crownSeatLayout.setVisibility(View.GONE);
            binding.crownUserName.setVisibility(View.GONE);
        }else {
            binding.crownSeatLayout.setVisibility(View.VISIBLE);
            binding.crownUserName.setVisibility(View.VISIBLE);
        }
    }

    private void loadAnchorSeats() {
        //加载本地主播成员列表
        RecyclerView seatList = binding.seatList;
        List<RoomUser> anchorList = voiceRoom.getAnchorList();
        // Copies nShortLevel and headID from the matching room user onto each anchor, so the seats
        // show current level and head frame.
        for (RoomUser user : anchorList) {
            if (voiceRoom.getRoomUserWithId(user.getIdx()) != null) {
                user.setnShortLevel(voiceRoom.getRoomUserWithId(user.getIdx()).getnShortLevel());
                user.headID = voiceRoom.getRoomUserWithId(user.getIdx()).headID;
            }
        }
        // An empty anchor list leaves the earlier seats, adapter and observers as they were.
        if (anchorList.size() <= 0) return;
        this.seatList.clear();
        for (RoomUser user : anchorList) {
            this.seatList.add(new VoiceSeatInfo(user));
        }
        // Four columns, and position 0 takes a whole row. With nine seats, seat 0 fills the first
        // row and the other eight fill two rows of four.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //  0 拿 4 个格子，其余拿 1 个格子
                return position == 0 ? 4 : 1;
            }
        });
        seatList.setLayoutManager(gridLayoutManager);
        seatList.setAdapter(seatAdapter = new VoiceSeatAdapter(this.seatList));
        // Seat positions are measured after 500ms. updateSeatLocations retries every 100ms until
        // enough children are laid out.
        seatList.postDelayed(() -> updateSeatLocations(), 500);

        seatAdapter.setOnSeatClickListener((parent, view, anchor, seatIndex) -> onSeatClick(parent, view, anchor, seatIndex));

        //滚动时通知聊天区顶部位置
        seatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Chat top = grid height + topOffset + 10dp. It is posted sticky, so a subscriber
                // that registers later still gets the last value. It is posted only when the grid
                // scrolls.
                int top = recyclerView.getMeasuredHeight() + topOffset + DensityUtil.dp2px(10.0F);
                EventBus.getDefault().postSticky(new ChatTop(top));
            }
        });
        bindManagerButton();
        observeLiveData();
    }

    /**
     * An occupied seat opens the user info at once. An empty seat needs the user to be on mic
     * already or to hold the record permission. Otherwise the tap stays in pendingAction and
     * pendingSeat and is replayed after the permission is granted.
     */
    private void onSeatClick(ViewGroup parent, View view, VoiceSeatInfo anchor, int seatIndex){
        pendingAction = 2;//点麦位
        this.pendingSeatIndex = seatIndex;
        pendingSeat = anchor;
        if (anchor.getIdx() != 0) {
            callback.callUserInfo(anchor.getRoomUser(), seatIndex);
        } else if (voiceRoom.isUp() || ensureRecordPermission()) {
            callback.callUserInfo(anchor.getRoomUser(),seatIndex);
        }
        RoomUser self = voiceRoom.getRoomUserWithId(AppHolder.getInstance().getUserIdx());
        if (anchor.getRoomUser().getIdx() == 0 && self != null && !self.isVoiceManager() && !voiceRoom.isUp()) {
            // 管理员不统计
            MobclickAgent.onEvent(getContext(), "voice_empty_wheat_click");
        }
    }

    private void bindManagerButton(){
        RoomUser self = voiceRoom.getRoomUserWithId(AppHolder.getInstance().getUserIdx());
        if (self != null && self.isVoiceManager()) {
            binding.crownChangeIcon.setVisibility(View.VISIBLE);
        }
        // self is read only once here, so onCrownClick uses the manager role as it was when the
        // seats were loaded.
        binding.crownSeatLayout.setOnClickListener(view -> onCrownClick(self,view));
    }

    /**
     * Non-managers see the crown holder's user card if a crown is set. Managers open the naming
     * dialog when no crown is set, or the cancel dialog for the current crown.
     */
    private void onCrownClick(RoomUser self, View view){
        if (null == self || !self.isVoiceManager()) {
            CrownInfo crownInfo = VoiceRoom.getInstance().getCrownInfoMutableLiveData().getValue();
            if (crownInfo != null) {
                new UserDialogFragment.UserActionAdapter(getContext())
                        .showUserCard(crownInfo.getUserIdx(), getChildFragmentManager());
            }
        } else {
            CrownInfo crownInfo = VoiceRoom.getInstance().getCrownInfoMutableLiveData().getValue();
            if (crownInfo == null) {
                new CrownNameSettingDF().show(getChildFragmentManager());
            } else {// 取消
                CrownNameSettingDF.CrownNameCancelDF.newInstance(crownInfo)
                        .show(getChildFragmentManager());
            }

        }
    }

    /**
     * Merges a seat update into the shared state. It refreshes level and head frame, resolves an
     * empty idx through the anchor with the same phone number, and keeps the user's own on-mic
     * state in step. It then empties the seat if the user is not talking, writes the anchor back
     * to VoiceRoom and rebinds the matching seat rows.
     */
    private void updateSeatUser(RoomUser anchor) {
        if (voiceRoom.getRoomUserWithId(anchor.getIdx()) != null) {
            anchor.setnShortLevel(voiceRoom.getRoomUserWithId(anchor.getIdx()).getnShortLevel());
            anchor.headID = voiceRoom.getRoomUserWithId(anchor.getIdx()).headID;
        }
        if (anchor.getIdx() == 0) {
            RoomUser realAnchor = voiceRoom.getAnchorWithPhoneNo(anchor.getPhoneNo());
            if (realAnchor != null) {
                anchor.setIdx(realAnchor.getIdx());
            }
        }

        // 判断是否为自己 isTalk
        if (anchor.getIdx() == AppHolder.getInstance().getUserIdx()) {
            // A locked seat always takes the user off mic. Otherwise up state changes only when it
            // differs from isTalk. For example, if the user is not up and isTalk is true, it posts
            // 1 and then mute true.
            if (anchor.isLock()) {
                voiceRoom.getIsUpLiveData().postValue(0);
            } else if (voiceRoom.isUp() != anchor.isTalk()) {
                voiceRoom.getIsUpLiveData().postValue(anchor.isTalk() ? 1 : 0);
                //上麦时先设为静音
                if (anchor.isTalk()) {
                    voiceRoom.getMuteLiveData().postValue(true);
                }
            }
        }
        if (!anchor.isTalk()) {
            // A seat whose user is not talking is shown as empty by setting its idx to 0. This
            // happens after the self check, which still needs the real idx.
            anchor.setIdx(0);
        }
        voiceRoom.updateAnchorList(anchor);
        for (int i = 0; i < seatList.size(); i++) {
            // The phone number identifies the seat slot. Rows are rebound with the talking flag
            // reset, and the next volume report sets it again.
            if (seatList.get(i).getRoomUser().getPhoneNo() == anchor.getPhoneNo()) {
                seatList.get(i).setRoomUser(anchor);
                seatList.get(i).setTalking(false);
                seatAdapter.notifyItemChanged(i);
            }
        }
    }


    @Override
    public void onStart(){
        super.onStart();
        // Runs on every start, so the engine fragment is attached again or reused after the
        // fragment comes back to the foreground.
        attachAgoraFragment();
    }

    /**
     * Runs on every onStart and reuses an engine fragment already attached, otherwise adds one; the
     * channel name is "voice_room_" plus the room id, and the initial on-mic state comes from isUp.
     */
    public void attachAgoraFragment(){
        // Looked up by the class's simple name, the same tag used when adding it below. Reusing it
        // avoids a second engine, and the listener is set again so callbacks reach this fragment.
        Fragment existing = getChildFragmentManager().findFragmentByTag(AgoraVoiceRoomFragment.class.getSimpleName());
        if (existing instanceof AgoraVoiceRoomFragment) {
            agoraFragment = (AgoraVoiceRoomFragment) existing;
            agoraFragment.setEventListener(this);
            return;
        }
        agoraFragment = AgoraVoiceRoomFragment.newInstance("voice_room_" + voiceRoom.getRoomId(),
                AppHolder.getInstance().getUserIdx(),
                AppUtils.fromArray(new String[]{"anchor"}),
                voiceRoom.isUp());
        agoraFragment.setEventListener(this);
        // Commits synchronously so the engine fragment is attached before this method returns.
        // Allowing state loss keeps the commit from throwing if state has already been saved.
        getChildFragmentManager().beginTransaction()
                .add(R.id.constraint, agoraFragment, agoraFragment.getClass().getSimpleName())
                .commitNowAllowingStateLoss();
    }

    private void updateSeatLocations() {
        RecyclerView recyclerView = binding.seatList;
        // Waits until at least size - 1 children exist. For example, nine seats need eight
        // laid-out children before positions are read.
        if (recyclerView.getChildCount() < seatList.size() - 1) {
            recyclerView.postDelayed(() -> updateSeatLocations(), 100);
            return;
        }
        for (int i = 0; i < seatList.size(); i++) {
            View child = binding.seatList.getChildAt(i);
            if (child == null) {
                // Stops at the first missing child, so seats after it keep their old positions.
                return;
            }
            int[] pos = new int[2];
            HeadFrameView iv_seat = child.findViewById(R.id.iv_seat);
            // Screen coordinates and size of each seat avatar are stored in its VoiceSeatInfo.
            // showGiftAnimation passes these seat infos on to the animation fragment.
            iv_seat.getLocationOnScreen(pos);
            seatList.get(i).setxLocation(pos[0]);
            seatList.get(i).setyLocation(pos[1]);
            seatList.get(i).setWidth(iv_seat.getWidth());
            seatList.get(i).setHeight(iv_seat.getHeight());
        }
    }

    //收到上麦事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TakeEvent event) {
        // A take-mic request always targets seat index 0. Without the permission, the request is
        // sent later by resumePendingAction once access is granted.
        pendingAction = 3;
        pendingSeatIndex = 0;
        if (ensureRecordPermission()) {
            BaseSocket.getInstance().voiceRequestPhone(AppHolder.getInstance().getUserIdx(), 0, true);
        }
    }

    @Override
    public void dispatchEvent(int event, Object data) {
        // Event codes: 11 loads the seats, 12 updates a seat after a permission check, 13 plays a
        // gift and applies its cash, 18 shows an emoji, 19 sets one anchor's gift count, and 20
        // redraws every gift counter.
        if (voiceRoom == null) return;
        switch (event) {
            case 11:
                loadAnchorSeats();
                break;
            case 12:
                RoomUser user = ((RoomUser) data);
                handleSeatRequest(user);
                break;
            case 13:
                Gift gift = ((Gift) data);
                showGiftAnimation(gift);
                applyGiftCash(gift);
                break;
            case 18:
                Emoji emoji = ((Emoji) data);
                // Emojis from users who are not on a seat are dropped.
                if (voiceRoom.getAnchorWithId(emoji.getFromidx()) == null) {
                    return;
                }
                showEmoji(emoji);
                break;
            case 19:
                VoiceGiftCount voiceGiftCount = (VoiceGiftCount) data;
                RoomUser target = voiceRoom.getAnchorWithId(voiceGiftCount.getUseridx());
                if (target == null) {
                    return;
                }
                // Replaces the anchor's cash with the reported gift count; it does not add to it.
                target.setCash(voiceGiftCount.getGiftCount());
                updateSeatUser(target);
                break;
            case 20:
                refreshGiftCounters();
                break;
        }
    }

    private void refreshGiftCounters() {
        for (int i = 0; i < seatList.size(); i++) {
            RoomUser roomUser = seatList.get(i).getRoomUser();
            if (roomUser == null) {
                continue;
            }
            // Seat views are found by phone number minus one. A row that is not currently a child
            // of the list is skipped.
            int index = roomUser.getPhoneNo() - 1;
            View anchorItem = binding.seatList.getChildAt(index);
            if (anchorItem == null) {
                continue;
            }
            VoiceTalkView guestView = anchorItem.findViewById(R.id.vt_guest);
            if (roomUser != null && roomUser.getIdx() > 0) {
                // When the "voice_gift_count" switch is off, the stored cash is set to zero before
                // it is drawn, so the counter shows 0.
                if (!KeyValueStore.getBoolean("voice_gift_count", false)) {
                    roomUser.setCash(0);
                }
                guestView.setGiftCounter(roomUser.getCash());
            }
        }
    }


    private void showEmoji(Emoji emoji) {
        for (int i = 0; i < seatList.size(); i++) {
            RoomUser roomUser = seatList.get(i).getRoomUser();
            if (roomUser == null) {
                continue;
            }
            // Only the first seat held by the sender shows the emoji.
            if (roomUser.getIdx() == emoji.getFromidx()) {
                int index = roomUser.getPhoneNo() - 1;
                View anchorItem = binding.seatList.getChildAt(index);
                if (anchorItem == null) {
                    continue;
                }
                VoiceTalkView guestView = anchorItem.findViewById(R.id.vt_guest);
                guestView.showEmoji(emoji);
                break;
            }
        }
    }

    private void applyGiftCash(Gift gift) {
        List<VoiceGiftUser> giftUsers = gift.getToUseList();
        // True when the gift has several recipients or its single recipient holds a seat. A single
        // recipient who is not seated changes no seat's cash.
        boolean isSolo = giftUsers.size() > 1 || voiceRoom.getAnchorWithId(giftUsers.get(0).getToIdx()) != null;
        if (!isSolo) {
            // 不更新魅力值，直接return;
            return;
        }
        for (VoiceGiftUser giftUser : giftUsers) {
            RoomUser roomUser = voiceRoom.getAnchorWithId(giftUser.getToIdx());
            if (roomUser == null) {
                continue;
            }
            // Stores the gift's added cash as the seat's cash value, then rebinds the seat through
            // updateSeatUser.
            roomUser.setCash(giftUser.getAddCash());
            updateSeatUser(roomUser);
        }
    }

    @Override
    public void setTalkListener(VoiceTalkCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAudioMuted(int uid, boolean muted) {
        // Only a mute event acts here, by clearing the speaking ring. An unmute waits for the next
        // volume report.
        handler.post(() -> onSpeakingToggle(muted,uid));
    }

    private void onSpeakingToggle(boolean muted,int uid){
        if (muted) {
            setSpeaking(uid, false);
        }
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        handler.post(() -> updateVolumes(speakers));
    }

    private void updateVolumes(IRtcEngineEventHandler.AudioVolumeInfo[] infos) {
        // An empty report clears the speaking state of every occupied seat.
        if (infos.length == 0) {
            for (VoiceSeatInfo info : seatList) {
                if (info.getIdx() > 0) {
                    setSpeaking(info.getIdx(), false);
                }
            }
        } else {
            for (IRtcEngineEventHandler.AudioVolumeInfo info : infos) {
                // Volume above 25 counts as speaking: 30 lights the ring and 20 clears it. A uid
                // of 0 is mapped to the local user in setSpeaking.
                setSpeaking(info.uid, info.volume > 25);
            }
        }
    }

    //展示礼物动画
    private void showGiftAnimation(Gift gift) {
        // Gifts in tab 2 or 200 that have no animation file play nothing. All other gifts are
        // animated.
        if ((gift.getTabId() == 2 || gift.getTabId() == 200) && TextUtils.isEmpty(gift.getGiftCartoon())) {
            return;//没有动画的礼物不播放
        }
        final List<VoiceSeatInfo> activeSeatChildList = new ArrayList<>();
        List<VoiceGiftUser> giftUsers = gift.getToUseList();
        boolean isSolo = giftUsers.size() > 1 || voiceRoom.getAnchorWithId(giftUsers.get(0).getToIdx()) != null;
        //求出目标用户所在的麦位
        for (VoiceGiftUser giftUser : giftUsers) {
            for (VoiceSeatInfo seat : seatList) {
                // Recipients are matched to seats by user idx. A recipient who is not seated has
                // no seat target.
                if (giftUser.getToIdx() == seat.getIdx()) {
                    activeSeatChildList.add(seat);
                    break;
                }

            }
        }

        if (getActivity() != null) {
            final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            if (fragmentManager != null) {
                // If the activity already has the animation fragment, the gift is queued on it.
                // Otherwise a new one is added to the activity's container under the same tag.
                Fragment animVoiceFragment = fragmentManager.findFragmentByTag(SVGAAnimVoiceFragment.class.getSimpleName());
                if (animVoiceFragment instanceof SVGAAnimVoiceFragment) {
                    ((SVGAAnimVoiceFragment) animVoiceFragment).enqueueForSeats(
                            gift, isSolo, activeSeatChildList
                    );
                } else {
                    SVGAAnimVoiceFragment fragment = SVGAAnimVoiceFragment.newInstanceForSeats(gift, isSolo, activeSeatChildList);
                    fragmentManager.beginTransaction()
                            .add(R.id.container, fragment, SVGAAnimVoiceFragment.class.getSimpleName())
                            .commitNowAllowingStateLoss();
                }
            }
        }
    }

    private void setBgImage(String url) {
        binding.voiceRoomBg.setImage(url);
    }

    private void handleSeatRequest(RoomUser user) {
        // Asks for the permission if it is missing, but the seat update is applied whether the
        // user grants or denies it.
        if (PermissionHelper.hasPermission(getContext(), "android.permission.RECORD_AUDIO")) {
            updateSeatUser(user);
        } else {
            PermissionHelper.with(getContext())
                    .requestCode(106)
                    .permission("android.permission.RECORD_AUDIO")
                    .rationale(getString(R.string.pexpliant_audio,
                            getString(io.agora.rtc.R.string.app_name)))
                    .onGranted(list -> onSeatPermissionGranted(user, list))
                    .onDenied(list -> onSeatPermissionDenied(user,list))
                    .request();
        }
    }

    private void onSeatPermissionGranted(RoomUser user,List list){
        updateSeatUser(user);
    }

    private void onSeatPermissionDenied(RoomUser user,List list){
        updateSeatUser(user);
    }

    /**
     * Returns true only when the permission is already held. Otherwise it starts the request and
     * returns false, and the stored action is replayed from the grant callback.
     */
    private boolean ensureRecordPermission() {
        if (PermissionHelper.hasPermission(getContext(), "android.permission.RECORD_AUDIO")) {
            return true;
        } else {
            PermissionHelper.with(getContext())
                    .requestCode(106)
                    .permission("android.permission.RECORD_AUDIO")
                    .rationale(getString(R.string.pexpliant_audio,
                            getString(io.agora.rtc.R.string.app_name)))
                    .onGranted(list -> onRecordPermissionGranted(list))
                    .onDenied(list -> onRecordPermissionDenied(list))
                    .request();
            return false;
        }
    }

    private void onRecordPermissionGranted(List list){
        resumePendingAction();
    }

    private void onRecordPermissionDenied(List list){
        // On denial a settings dialog is shown, and any button in it replays the pending action.
        showPermissionSettingsDialog();
    }

    private void showPermissionSettingsDialog() {
        PermissionHelper.showSettingDialog(this, R.string.voice_micr_permission, R.string.setting, R.string.cancel, (dialog,which) -> onPermissionDialogClick(dialog,which));
    }

    private void onPermissionDialogClick(DialogInterface dialog,int which){
        resumePendingAction();
    }

    /**
     * Case 2 needs pendingSeat from an earlier seat tap. Any other value, including the initial 0,
     * does nothing.
     */
    private void resumePendingAction() {
        switch (pendingAction) {
            case 2:
                callback.callUserInfo(pendingSeat.getRoomUser(),pendingSeatIndex);
                break;
            case 3:
                BaseSocket.getInstance().voiceRequestPhone(AppHolder.getInstance().getUserIdx(), 0, true);
                break;
        }
    }

    /**
     * Finds the seat by the anchor's phone number and updates both the seat view and the seat list
     * entry at that index. For example, phone number 4 maps to child 3 and entry 3.
     */
    private void setSpeaking(int uid, boolean speaking) {
        if (uid == 0) {
            // The engine reports the local user as uid 0, so it is mapped to the user's own idx.
            uid = AppHolder.getInstance().getUserIdx();
        }
        RoomUser roomUser = VoiceRoom.getInstance().getAnchorWithId(uid);
        if (roomUser == null) {
            return;
        }
        int index = roomUser.getPhoneNo() - 1;
        Log.d("jin123d", uid + "----" + speaking + "-----" + index);

        // A seat that is locked, has talk closed, or is not talking never shows the speaking
        // state, whatever the volume.
        if (roomUser.isLock() || roomUser.isCloseTalk() || !roomUser.isTalk()) {
            speaking = false;
        }
        View anchorItem = binding.seatList.getChildAt(index);
        if (anchorItem == null) return;
        final VoiceTalkView guestView = anchorItem.findViewById(R.id.vt_guest);
        guestView.setTalking(speaking);
        seatList.get(index).setTalking(speaking);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void refresh() {
        if (null!=agoraFragment){
            // Releases the engine while leaving agoraFragment assigned, so a later start finds the
            // same fragment by its tag.
            agoraFragment.releaseEngine();
        }
    }
}
