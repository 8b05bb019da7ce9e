/*
 * Plays a room's RTMP streams into three groups of three TXCloudVideoView players: a main group
 * and two side slots. Each group shows either one anchor in its first view or an anchor and a
 * merged partner in its second and third views. Mobile rooms play a single stream on the first
 * main player and drive the loading cover from its play events. Other rooms fill the slots from
 * the PC anchor list, and a slot click swaps that slot's anchor with the watched one. The id
 * arrays record which anchor ids each group is playing, setSlotAnchor writes them and stopPlayers
 * and releaseSlot clear them, so initPlayers must run before any play or stop call.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.drip.live.R;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tg.live.databinding.AbstractStreamBinding;
import com.tg.live.manager.UserManager;
import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.NewVideoInfo;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.TxPlayerHolder;
import com.tg.live.entity.event.EventMobileAnchor;
import com.tg.live.entity.event.EventRefreshAnchorInfo;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.util.PlayerManager;
import com.tg.live.util.ToastUtils;
import com.tg.live.util.DensityUtil;
import com.tg.live.ui.activity.RoomActivity;
import com.tg.live.ui.view.PhotoView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment driven by EventBus room messages (delivered on the main thread) and by public calls
 * from its host; reload reads room, so the arguments must carry the "anchor" entry.
 */
public class RtmpVideoFragment extends Fragment {

    /**
     * Views in the same order as the matching player arrays; setSlotAnchor toggles them by index,
     * with 0 for a solo stream and 1 and 2 for a merged pair.
     */
    private TXCloudVideoView[] mainViews;
    private TXCloudVideoView[] slot1Views;
    private TXCloudVideoView[] slot2Views;
    private MobileRoom room;
    /**
     * Size of every group; stopPlayers and setAnchorMute loop this many times, so each player
     * array must hold at least three entries.
     */
    private final int playerCount = 3;
    /**
     * Anchor id from the "idx" argument; a nonzero value makes reload start that anchor at once.
     */
    private int anchorIndex;
    private AbstractStreamBinding binding;
    private TxPlayerHolder[] mainPlayers;
    private TxPlayerHolder[] slot1Players;
    private TxPlayerHolder[] slot2Players;
    /**
     * Anchor id assigned to slot 1, or 0 when empty; many methods compare an id against this and
     * slot2AnchorId to choose which group to act on.
     */
    private int slot1AnchorId = 0;
    private int slot2AnchorId = 0;
    private RtmpVideoFragment.OnVideoListener listener;

    /**
     * Last play event code reported by the main solo player, written by handlePlayEvent.
     */
    private int lastEventCode = -1;

    /**
     * Two-entry records per group: index 0 holds the anchor id and index 1 its merge partner or 0;
     * otherIds belongs to the main group.
     */
    private int[] slot1Ids = new int[2];
    private int[] slot2Ids = new int[2];
    private int[] otherIds = new int[2];
    /**
     * Registry given the players and id arrays in initPlayers, used to look up a player or view by
     * id for mute and foreground messages.
     */
    private PlayerManager playerPool = new PlayerManager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 when "idx" is absent, which skips the initial
            // playWatchAnchor in reload.
            anchorIndex = bundle.getInt("idx");
            room = (MobileRoom) bundle.get("anchor");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept for every later view access in this fragment.
        binding = (AbstractStreamBinding) DataBindingUtil.inflate(inflater, R.layout.play_rtmp_video, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Players are built from the binding's views before reload, since reload's play paths
        // index the player arrays.
        initPlayers();
        reload();
    }

    /**
     * Lays out the video area by room type, then starts playback. A non-mobile room gets a box of
     * screen width by three quarters of it (for example 1080 by 810 px), pushed 120 dp down, and
     * slot clicks are wired. A mobile room whose enter type is not 1 gets a full-width box with
     * height -1 (match parent), the anchor icon and the loading text. A mobile room with enter
     * type 1 keeps its layout.
     */
    public void reload() {
        int w = DensityUtil.getScreenWidth(getContext());

        if (!room.getRoom().isMobileRoom()) {
            binding.tvLoading.setVisibility(View.GONE);
            binding.ivBackground.setImageResource(R.drawable.bg_room_live);
            int height = DensityUtil.getScreenWidth(getContext()) * 3 / 4;
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.layoutVideo.getLayoutParams();
            params.width = w;
            params.height = height;
            params.setMargins(0, DensityUtil.dp2px(120.0F), 0, 0);
            binding.layoutVideo.setLayoutParams(params);
            bindClickListeners();
        } else if (room.getRoom().getEnterType() != 1) {
            binding.ivAnchor.setImage(room.getRoom().getIcon());
            binding.tvLoading.setText(getString(R.string.msg_loading));
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(w, -1);
            binding.layoutVideo.setLayoutParams(params);
            notifyRoomActivity(true);
        }

        if (anchorIndex != 0) {
            playWatchAnchor(anchorIndex);
        }

        // Quick-show mobile rooms also go through refreshAnchors, which posts an info refresh and
        // plays the watched anchor.
        if (room.getRoom().isQuickShowVideo() && room.getRoom().isMobileRoom()) {
            refreshAnchors();
        }
    }

    private void initPlayers() {
        // Index 0 of each group plays a solo stream, and indexes 1 and 2 play the left and right
        // halves of a merged pair.
        mainPlayers = new TxPlayerHolder[] {
                new TxPlayerHolder(new TXLivePlayer(getActivity()), binding.mainVideoView),
                new TxPlayerHolder(new TXLivePlayer(getActivity()), binding.mainLeftVideoView),
                new TxPlayerHolder(new TXLivePlayer(getActivity()), binding.mainRightVideoView)

        };

        slot1Players = new TxPlayerHolder[] {
                new TxPlayerHolder(new TXLivePlayer(getActivity()), binding.slot1VideoView),
                new TxPlayerHolder(new TXLivePlayer(getActivity()), binding.slot1LeftVideoView),
                new TxPlayerHolder(new TXLivePlayer(getActivity()), binding.slot1RightVideoView)
        };

        slot2Players = new TxPlayerHolder[] {
                new TxPlayerHolder(new TXLivePlayer(getActivity()), binding.slot2VideoView),
                new TxPlayerHolder(new TXLivePlayer(getActivity()), binding.slot2LeftVideoView),
                new TxPlayerHolder(new TXLivePlayer(getActivity()), binding.slot2RightVideoView)
        };

        mainViews = new TXCloudVideoView[]{binding.mainVideoView, binding.mainLeftVideoView, binding.mainRightVideoView};

        slot1Views = new TXCloudVideoView[]{binding.slot1VideoView, binding.slot1LeftVideoView, binding.slot1RightVideoView};

        slot2Views = new TXCloudVideoView[]{binding.slot2VideoView, binding.slot2LeftVideoView, binding.slot2RightVideoView};

        // Both calls pass the groups in the same order (main, slot 1, slot 2), so players and id
        // records line up by position.
        playerPool.addPlayers(this.mainPlayers, this.slot1Players, this.slot2Players);

        //初始化id
        playerPool.addPlayerIds(otherIds, slot1Ids, slot2Ids);
    }

    /**
     * Shows the mobile-anchor badge only when the list is non-empty and shows its count. It posts
     * Prepare and sets a click that posts OPEN, replacing any earlier listener.
     */
    public void refreshAnchorCount() {
        int count = room.getMobileAnchorList().size();
        binding.layoutMobileAnchor.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        binding.tvMobileAnchorCount.setText(count + "人在播");
        EventBus.getDefault().post(new EventMobileAnchor(EventMobileAnchor.Type.Prepare));
        binding.layoutMobileAnchor.setOnClickListener((v) -> openMobileAnchor(v));
    }

    private static void openMobileAnchor(View v) {
        EventBus.getDefault().post(new EventMobileAnchor(EventMobileAnchor.Type.OPEN));
    }

    private void bindClickListeners() {
        binding.layoutSlot2.setOnClickListener(this::onSlot2Click);
        binding.layoutSlot1.setOnClickListener(this::onSlot1Click);
    }

    private void onSlot2Click(View v) {
        swapWatchAnchor(slot2AnchorId);
    }

    private void onSlot1Click(View v) {
        swapWatchAnchor(slot1AnchorId);
    }

    /**
     * Moves a slot's anchor into the main group. An id of 0 or less means the slot is empty. Both
     * the incoming and the current stream are stopped first so their players are free.
     */
    private void swapWatchAnchor(int newId) {
        if (newId <= 0)
            return;
        int oldId = room.getWatchAnchorId();
        releaseSlot(newId);
        releaseSlot(oldId);
        // Example: slot1AnchorId 7, watched 3. Both streams stop and room.swapAnchor(7) runs. If
        // it returns true, slot 1 is reassigned to 3, the main group plays whatever anchor the
        // room now reports as watched, and the slots are refilled.
        boolean changed = room.swapAnchor(newId);
        notifyRoomActivity(true);
        if (changed) {
            // With no user for the new watched id, the slot ids stay as they were and nothing is
            // replayed.
            RoomUser user = room.getRoomUserWithId(room.getWatchAnchorId());
            if (user == null)
                return;
            if (newId == slot1AnchorId) {
                slot1AnchorId = oldId;
            } else if (newId == slot2AnchorId) {
                slot2AnchorId = oldId;
            }

            playAnchor(user, mainPlayers);
            refreshPcAnchors();
            updateMute();
            EventBus.getDefault().post(new EventRefreshAnchorInfo());
        }
    }

    /**
     * For each id in the pool's visibility map, passes that id's stored flag to setMute.
     * setMuteState stores the same value it passes to setMute, so this reapplies each player's
     * mute choice after a replay.
     */
    private void updateMute() {
        for (Integer id : playerPool.getVisibilityMap().keySet()) {
            TXLivePlayer player = playerPool.getLivePlayer(id);
            boolean isVisibility = PlayerManager.isVisible(id);
            if (player != null) {
                player.setMute(isVisibility);
            }
        }
    }

    /**
     * Prepares a single mobile stream: stops all groups, shows only the solo main view and the
     * anchor image, and hides the background, the merged views and the cover. The background is
     * cleared even when the activity is gone.
     */
    private void showMainPlayer() {
        binding.layoutVideo.setBackground(null);
        if (getActivity() == null)
            return;
        resetAllPlayers();
        if (binding.mainVideoView.getVisibility() != View.VISIBLE) {
            binding.mainVideoView.setVisibility(View.VISIBLE);
        }
        if (binding.ivAnchor.getVisibility() != View.VISIBLE) {
            binding.ivAnchor.setVisibility(View.VISIBLE);
        }
        binding.ivBackground.setVisibility(View.GONE);
        binding.mainLeftVideoView.setVisibility(View.GONE);
        binding.mainRightVideoView.setVisibility(View.GONE);
        binding.viewCover.setVisibility(View.GONE);
    }

    /**
     * Stops the group now holding newAnchorId (slot 1, slot 2, otherwise main) and swaps the
     * anchor image for the background.
     */
    private void showSlotPlayer(int newAnchorId) {
        if (getActivity() == null)
            return;
        if (newAnchorId == slot1AnchorId) {
            stopPlayers(slot1Players, slot1Ids);
        } else if (newAnchorId == slot2AnchorId) {
            stopPlayers(slot2Players, slot2Ids);
        } else {
            stopMainPlayer();
        }
        binding.ivAnchor.setVisibility(View.GONE);
        binding.ivBackground.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        releaseAll();
        super.onDestroy();
    }

    /**
     * Public stop: halts all three groups and hides the loading text when present.
     */
    public void stopPlay() {
        resetAllPlayers();
        if (binding.tvLoading != null) {
            binding.tvLoading.setVisibility(View.GONE);
        }
    }

    private void resetAllPlayers() {
        stopMainPlayer();
        resetSlots();
    }

    private void stopMainPlayer() {
        stopPlayers(mainPlayers, otherIds);
    }

    private void resetSlots() {
        stopPlayers(slot1Players, slot1Ids);
        stopPlayers(slot2Players, slot2Ids);
    }

    /**
     * Stops only players that report playing. Player 0 clears ids[0], and players 1 and 2 both
     * clear ids[1]. Example: a merged group with ids {5, 9} becomes {5, 0}, while a solo group {5,
     * 0} becomes {0, 0}.
     */
    private void stopPlayers(TxPlayerHolder[] players, int[] ids) {
        for (int i = 0; i < playerCount; i++) {
            if (players[i] == null)
                continue;
            if (players[i].getTxLivePlayer().isPlaying()) {
                players[i].getTxLivePlayer().stopPlay(true);
                ids[i > 0 ? 1 : 0] = 0;
            }
        }
    }

    private void releaseAll() {
        resetAllPlayers();
    }

    /**
     * The listener receives onStateChanged(true) and then onPlayStart when the main solo player
     * reports event 2004.
     */
    public void setListener(RtmpVideoFragment.OnVideoListener listener) {
        this.listener = listener;
    }

    public void setActive(boolean visible) {
    }

    /**
     * Acts only when hosted by RoomActivity. Callers pass true after swaps and slot releases, and
     * false when a voice anchor takes slot 1.
     */
    private void notifyRoomActivity(boolean stop) {
        if (getActivity() instanceof RoomActivity)
            ((RoomActivity) getActivity()).setCloseSmallVisible(stop);
    }

    /**
     * Acts only while the slot 1 layout is visible and holds an anchor; it stops that stream,
     * empties the slot and clears the room's voice anchor.
     */
    public void stopVoice() {
        if (binding.layoutSlot1.getVisibility() != View.VISIBLE)
            return;
        if (slot1AnchorId != 0) {
            releaseSlot(slot1AnchorId);
            slot1AnchorId = 0;
            room.setVoiceAnchorId(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageDeliver event) {
        // Dispatches room messages. 1136 rebuilds the anchors. 1143 and 1142 store a new address
        // and replay that anchor. 1162 changes the voice slot. 1252 changes a view's cover and
        // 1254 a player's mute. Other codes are ignored.
        switch (event.getCode()) {
            case 1136:
                refreshAnchors();
                break;
            case 1143:
                // The new address from arg2 is stored on the main anchor before
                // handleMainAnchorUpdate replays it.
                RoomUser anchor = room.getMainAnchor((Integer) event.getArg1());
                if (anchor != null)
                    anchor.setRtmpAddress((String) event.getArg2());

                handleMainAnchorUpdate((Integer) event.getArg1());
                break;
            case 1142:
                NewVideoInfo info = (NewVideoInfo) event.getData();

                // Acts only for an anchor that has a merge partner; its address is read from the
                // video info.
                if (room.getMergeAnchor(info.getnFromidx()) != null) {
                    RoomUser otherUser = room.getPcAnchorWithId(info.getnFromidx());
                    otherUser.setRtmpAddress(String.valueOf(info.getSzMajorFlv()));

                    // Replays only when the anchor id is already recorded in a group. The stream
                    // is stopped, then restarted on slot 1, slot 2 or otherwise the main group.
                    if (isAnchorInSlots(otherUser.getIdx())) {
                        int targetId = otherUser.getIdx();
                        releaseSlot(targetId);
                        if (targetId == slot1AnchorId) {
                            playAnchor(otherUser, slot1Players);
                        } else if (targetId == slot2AnchorId) {
                            playAnchor(otherUser, slot2Players);
                        } else {
                            playAnchor(otherUser, mainPlayers);
                        }
                    }
                }
                break;
            // 主播语音连麦
            case 1162:
                onSlotAnchorChange((Integer) event.getArg1(), (Integer) event.getArg2());
                break;
            case 1252:
                setSlotForeground((Integer) event.getArg1(), (Integer) event.getArg2());
                break;
            case 1254:
                setMuteState((Integer) event.getArg1(), (Integer) event.getArg2());
                break;
        }

    }

    /**
     * A visible value of 0 covers the view with bg_black and any other value uses bg_trans. The
     * stream itself is not stopped.
     */
    private void setSlotForeground(int playerId, int visible) {
        TXCloudVideoView videoView = playerPool.getVideoView(playerId);
        if (visible == 0) {
            videoView.setForeground(ContextCompat.getDrawable(getContext(), R.drawable.bg_black));
        } else {
            videoView.setForeground(ContextCompat.getDrawable(getContext(), R.drawable.bg_trans));
        }
    }

    private void setMuteState(int playerId, int state) {
        TXLivePlayer player = playerPool.getLivePlayer(playerId);
        // State 0 both mutes and stores true, so updateMute later reapplies the mute.
        player.setMute(state == 0);// 根据用戶本身选择控制rtmp视频状态
        PlayerManager.setVisibility(playerId, state == 0);// 控制rtmp视频是否显示或隐藏
    }

    /**
     * Hides the loading text only when the room has transit IPs; an empty list leaves it as is.
     */
    private void hideTransError() {
        if (room.getTransIpList().size() == 0)
            return;
        binding.tvLoading.setVisibility(View.GONE);
    }

    /**
     * An id of 0 or less stops everything and shows the three-anchor background. Otherwise it
     * stops the group holding the id, plays the anchor in the main group, records it as watched,
     * refills the slots and reapplies mute. An unknown id does nothing.
     */
    private void showAnchor(int id) {
        if (id <= 0) {
            // 关掉所有rtmp，显示背景
            resetAllPlayers();
            binding.layoutVideo.setBackgroundResource(R.drawable.three_anchor_bg);
            return;
        }
        RoomUser user = room.getRoomUserWithId(id);
        if (user == null)
            return;
        showSlotPlayer(id);
        playAnchor(user, mainPlayers);
        room.setWatchAnchorId(user.getIdx());
        refreshPcAnchors();
        updateMute();
    }

    /**
     * Fills the slots by list position: position 1 goes to slot 1 and position 2 to slot 2.
     * Position 0 and positions past 2 are never placed, and the watched anchor and anchors without
     * an address are skipped. Example: ids [3, 5, 8] with 3 watched gives slot 1 = 5 and slot 2 =
     * 8. With 5 watched, slot 1 keeps its old anchor and slot 2 = 8. A list shorter than two
     * changes nothing.
     */
    private void refreshPcAnchors() {

        List<RoomUser> pcAnchorList = room.getPcAnchorList();
        if (pcAnchorList == null || pcAnchorList.size() < 2)
            return;
        for (int i = 0; i < pcAnchorList.size(); i++) {
            RoomUser user = pcAnchorList.get(i);
            if (user.getIdx() == room.getWatchAnchorId())
                continue;
            if (i == 1) {
                if (!TextUtils.isEmpty(user.getRtmpAddress())) {
                    slot1AnchorId = user.getIdx();
                    playAnchor(user, slot1Players);
                }
            }
            if (i == 2) {
                if (!TextUtils.isEmpty(user.getRtmpAddress())) {
                    slot2AnchorId = user.getIdx();
                    playAnchor(user, slot2Players);
                }
            }
        }
    }

    /**
     * Records the group's ids and view visibility through setSlotAnchor before playing. A merged
     * pair plays the anchor on player 1 and the partner on player 2, and a solo anchor plays on
     * player 0. If the anchor or partner address is empty, the records change but nothing plays.
     */
    private void playAnchor(RoomUser anchor, TxPlayerHolder[] players) {
        RoomUser mergeAnchor = room.getMergeAnchor(anchor.getIdx());
        // A merge anchor whose id is 0 counts as no merge.
        boolean hasMerge = mergeAnchor != null && mergeAnchor.getIdx() != 0;
        setSlotAnchor(anchor.getIdx(), hasMerge ? mergeAnchor.getIdx() : 0);
        String anchorRtmp = anchor.getRtmpAddress();
        if (TextUtils.isEmpty(anchorRtmp))
            return;
        if (hasMerge) {
            String mergeRtmp = mergeAnchor.getRtmpAddress();
            if (TextUtils.isEmpty(mergeRtmp))
                return;
            if (anchorRtmp != null) {
                // bg_trans replaces any black cover set earlier by setSlotForeground, so the
                // replayed stream is seen.
                players[1].getTxCloudVideoView().setForeground(ContextCompat.getDrawable(getContext(), R.drawable.bg_trans));
                players[1].playRtmp(anchorRtmp);
            }
            if (mergeRtmp != null) {
                players[2].getTxCloudVideoView().setForeground(ContextCompat.getDrawable(getContext(), R.drawable.bg_trans));
                players[2].playRtmp(mergeRtmp);
            }
        } else {
            players[0].getTxCloudVideoView().setForeground(ContextCompat.getDrawable(getContext(), R.drawable.bg_trans));
            players[0].playRtmp(anchor.getRtmpAddress());
        }
    }

    /**
     * Voice mic change: slot 1 is always emptied first, and only mic 1 puts the anchor there,
     * provided it is not already recorded in any group. Example: slot 1 holds 4 and mic 1 arrives
     * for 12. The stream for 4 stops, slot1AnchorId becomes 12, false is passed to
     * setCloseSmallVisible, and 12 plays on the slot 1 players.
     */
    private void onSlotAnchorChange(int anchorId, int mic) {
        notifyRoomActivity(true);
        if (slot1AnchorId > 0) {
            releaseSlot(slot1AnchorId);
            slot1AnchorId = 0;
        }
        if (mic == 1) {
            if (!isAnchorInSlots(anchorId)) {
                slot1AnchorId = anchorId;
                notifyRoomActivity(false);
                RoomUser user = room.getRoomUserWithId(anchorId);
                if (user != null) {
                    playAnchor(user, slot1Players);
                    updateMute();
                }
            }
        }
    }

    /**
     * Clears the records of every group that lists id, then stops one group. A match in slot 1 or
     * slot 2 reassigns that slot to id so the final check stops it. A match in main keeps id at
     * otherIds[0]. An id in neither slot stops the main group.
     */
    private void releaseSlot(final int id) {
        if (slot1Ids[0] == id || slot1Ids[1] == id) {
            slot1Ids[0] = 0;
            slot1Ids[1] = 0;
            slot1AnchorId = id;
        }
        if (slot2Ids[0] == id || slot2Ids[1] == id) {
            slot2Ids[0] = 0;
            slot2Ids[1] = 0;
            slot2AnchorId = id;
        }
        if (otherIds[0] == id || otherIds[1] == id) {
            otherIds[0] = 0;
            otherIds[1] = 0;
            otherIds[0] = id;
        }
        if (id == slot1AnchorId) {
            stopPlayers(slot1Players, slot1Ids);
        } else if (id == slot2AnchorId) {
            stopPlayers(slot2Players, slot2Ids);
        } else {
            stopMainPlayer();
        }
    }

    /**
     * Posts an info refresh first. A mobile room just replays the watched anchor. Otherwise it
     * refreshes the main group, slots and badge, and tells RoomActivity when the watched id has
     * left the PC list.
     */
    public void refreshAnchors() {
        EventBus.getDefault().post(new EventRefreshAnchorInfo());
        if (room.getRoom().isMobileRoom()) {
            playWatchAnchor(room.getWatchAnchorId());
        } else {
            hideTransError();
            showAnchor(room.getWatchAnchorId());
            refreshAnchorCount();
            if (!room.isInPcList(room.getWatchAnchorId()) && getActivity() instanceof RoomActivity) {
                ((RoomActivity) getActivity()).onPcAnchorRemoved(room.getWatchAnchorId());
            }
        }
    }

    /**
     * Shows the background, both merged main views and the cover before non-mobile playback.
     */
    private void showAllViews() {
        binding.ivBackground.setVisibility(View.VISIBLE);
        binding.mainLeftVideoView.setVisibility(View.VISIBLE);
        binding.mainRightVideoView.setVisibility(View.VISIBLE);
        binding.viewCover.setVisibility(View.VISIBLE);
    }

    /**
     * Plays the anchor only when the main solo player is idle and its current URL is null, empty
     * or different from the anchor's address.
     */
    public void selectAnchor(int id) {
        if (mainPlayers[0].getTxLivePlayer().isPlaying())
            return;
        RoomUser user = room.getAnchorWithId(id);
        if (user == null)
            return;
        String url = user.getRtmpAddress();
        String cUrl = mainPlayers[0].getUrl();
        if (cUrl == null || cUrl.isEmpty() || !cUrl.equals(url))
            playWatchAnchor(id);
    }

    private void retryPlay(int id) {
        playWatchAnchor(id);
    }

    public void refreshAnchor(final int id) {
        // Retries after 3000 ms on the main thread through the video view's handler.
        binding.mainVideoView.postDelayed(() -> retryPlay(id), 3000);
    }

    /**
     * For a mobile room, it resets to the single view, attaches a play listener and plays the
     * anchor's address, also storing it as the live config's play URL. An unknown anchor falls
     * back to the room's own address. For other rooms, it removes the id from any slot, plays it
     * in the main group, and may restore the voice anchor.
     */
    public void playWatchAnchor(int id) {
        if (room.getRoom() == null)
            return;
        if (room.getRoom().isMobileRoom()) {
            showMainPlayer();
            hideTransError();
            if (mainPlayers[0] == null) {
                if (isAdded())
                    ToastUtils.show(getString(R.string.video_fail));
                return;
            }
            // The listener is replaced on every call, so only the latest one forwards events to
            // handlePlayEvent.
            mainPlayers[0].getTxLivePlayer().setPlayListener(new ITXLivePlayListener() {
                @Override
                public void onPlayEvent(int i, Bundle bundle) {
                    handlePlayEvent(i);
                }

                @Override
                public void onNetStatus(Bundle bundle) {}
            });
            RoomUser anchor = room.getAnchorWithId(id);
            if (anchor != null) {
                String rtmpAddress = anchor.getRtmpAddress();
                if (rtmpAddress != null) {
                    UserManager.getInstance().getLiveConfig().setPlayUrl(rtmpAddress);
                    mainPlayers[0].playRtmp(rtmpAddress);
                }
                String icon = room.getRoom().getIcon();
                String photo = anchor.getPhoto();
                // A null room icon keeps the current image, and a photo equal to the icon is not
                // reloaded.
                if (icon != null && !icon.equals(photo)) {
                    binding.ivAnchor.setImage(photo);
                }
                binding.tvLoading.setText(getString(R.string.msg_loading));
            } else {
                if (room.getRoom().getRtmpaddress() != null) {
                    UserManager.getInstance().getLiveConfig().setPlayUrl(room.getRoom().getRtmpaddress());
                    mainPlayers[0].playRtmp(room.getRoom().getRtmpaddress());
                }

            }
        } else {
            showAllViews();
            hideTransError();
            // An anchor moving into the main group is stopped and cleared from its slot first, so
            // it is not also playing in that slot.
            if (slot1AnchorId == id) {
                releaseSlot(slot1AnchorId);
                notifyRoomActivity(true);
                slot1AnchorId = 0;
            }
            if (slot2AnchorId == id) {
                releaseSlot(slot2AnchorId);
                notifyRoomActivity(true);
                slot2AnchorId = 0;
            }
            showAnchor(id);

            // 如果slot1和slot2都没有，语音播放
            if (slot1AnchorId == 0 && slot2AnchorId == 0 && room.getVoiceAnchorId() > 0 && room.getVoiceAnchorId() != id) {
                onSlotAnchorChange(room.getVoiceAnchorId(), 1);
            }
        }
    }

    public void showTip(String text) {
        // Tips show only in mobile rooms.
        if (room.getRoom().isMobileRoom()) {
            binding.tvLoading.setText(text);
            binding.tvLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds a PC anchor. When the room's list is null or empty, it is reloaded from
     * UserManager.getPcAnchors and user is not added separately. With nothing watched (id 0), user
     * plays in the main group; otherwise the slots are refilled.
     */
    public void updateAnchor(RoomUser user) {
        if (room.getPcAnchorList() == null || room.getPcAnchorList().isEmpty()) {
            room.resetPcList(UserManager.getPcAnchors());
        } else {
            room.addNewPcAnchor(user);
        }
        if (room.getWatchAnchorId() == 0)
            showAnchor(user.getIdx());
        else
            refreshPcAnchors();
        EventBus.getDefault().post(new EventRefreshAnchorInfo());
    }

    /**
     * Stops whichever group plays id. For the watched anchor it also shows a toast and clears the
     * watched id. The anchor is removed from the room in every case, and Prepare is posted.
     */
    public void removeAnchor(int id) {
        if (id == room.getWatchAnchorId()) {
            ToastUtils.show(R.string.pc_anchor_off);
            stopMainPlayer();
            room.setWatchAnchorId(0);

        } else if (id == slot1AnchorId) {
            stopPlayers(slot1Players, slot1Ids);
            slot1AnchorId = 0;
        } else if (id == slot2AnchorId) {
            stopPlayers(slot2Players, slot2Ids);
            slot2AnchorId = 0;
        }
        room.delPcAnchor(id);
        EventBus.getDefault().post(new EventMobileAnchor(EventMobileAnchor.Type.Prepare));
    }

    /**
     * Drops the anchor from the slave comperes, then replays it only if a group already records
     * its id; an unknown anchor id does nothing.
     */
    public void handleMainAnchorUpdate(int anchorId) {
        RoomUser newUser = room.getMainAnchor(anchorId);
        if (null == newUser)
            return;
        room.removeSlaveCompere(newUser.getIdx());
        if (isAnchorInSlots(newUser.getIdx())) {
            // 上一个播放器同一主播，需要关闭，因为有新的url过来，需要再接着play
            int targetId = newUser.getIdx();
            releaseSlot(targetId);
            if (targetId == slot1AnchorId) {
                playAnchor(newUser, slot1Players);
            } else if (targetId == slot2AnchorId) {
                playAnchor(newUser, slot2Players);
            } else {
                playAnchor(newUser, mainPlayers);
            }
        }
    }

    public void muteAudio(int id) {
        setAnchorMute(id, true);
    }

    public void unmuteAudio(int id) {
        setAnchorMute(id, false);
    }

    /**
     * The group is chosen by matching the slot ids, and any other id mutes or unmutes the main
     * group. The main loop stops at the first null player.
     */
    private void setAnchorMute(int id, boolean mute) {
        if (id == slot1AnchorId) {
            for (int i = 0; i < playerCount; i++) {
                slot1Players[i].getTxLivePlayer().setMute(mute);
            }
        } else if (id == slot2AnchorId) {
            for (int i = 0; i < playerCount; i++) {
                slot2Players[i].getTxLivePlayer().setMute(mute);
            }
        } else {
            for (int i = 0; i < playerCount; i++) {
                if (mainPlayers[i] == null)
                    break;
                mainPlayers[i].getTxLivePlayer().setMute(mute);
            }
        }
    }

    /**
     * Checks all six recorded entries, including the main group's otherIds.
     */
    private boolean isAnchorInSlots(int id) {
        return (slot1Ids[0] == id || slot1Ids[1] == id) ||
               (otherIds[0] == id || otherIds[1] == id) ||
               (slot2Ids[0] == id || slot2Ids[1] == id);
    }

    /**
     * Codes -1307, 2006 and 2007 show the anchor image, and only 2007 also shows the loading text.
     * 2004 hides both and notifies the listener. Every code is recorded in lastEventCode.
     */
    private synchronized void handlePlayEvent(int event) {
        PhotoView imageView = binding.ivAnchor;
        TextView textView = binding.tvLoading;
        switch (event) {
            case -1307:
            case 2006:
            case 2007:
                if (imageView.getVisibility() != View.VISIBLE) {
                    imageView.setVisibility(View.VISIBLE);
                }
                if (textView.getVisibility() != View.VISIBLE) {
                    if (event == 2007) {
                        textView.setVisibility(View.VISIBLE);
                    }
                }
                lastEventCode = event;
                break;
            case 2004:
                imageView.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);

                if (listener != null) {
                    listener.onStateChanged(true);
                    listener.onPlayStart();
                }
                lastEventCode = event;
                break;
            default:
                lastEventCode = event;
                break;
        }
    }

    /**设置槽位主播编号，mergeId 为与之合并的主播 id（无合并时为 0），并切换对应窗口的显示*/
    public void setSlotAnchor(final int id, final int mergeId) {
        // The group is found by comparing id with the slot assignments, and main is the fallback.
        // Example: id 5 equals slot2AnchorId with mergeId 9, so slot2Ids becomes {5, 9}. With
        // mergeId 0 it becomes {5, 0}.
        if (mergeId != 0) {
            if (id == slot1AnchorId) {
                slot1Ids[0] = id;
                slot1Ids[1] = mergeId;
            } else if (id == slot2AnchorId) {
                slot2Ids[0] = id;
                slot2Ids[1] = mergeId;
            } else {
                otherIds[0] = id;
                otherIds[1] = mergeId;
            }
        } else {
            if (id == slot1AnchorId) {
                slot1Ids[0] = id;
                slot1Ids[1] = 0;
            } else if (id == slot2AnchorId) {
                slot2Ids[0] = id;
                slot2Ids[1] = 0;
            } else {
                otherIds[0] = id;
                otherIds[1] = 0;
            }
        }

        // A merged pair shows views 1 and 2 and hides view 0. A solo anchor shows only view 0.
        for (int i = 0; i < playerCount; i++) {
            if (id == slot1AnchorId) {
                if (mergeId != 0) {
                    slot1Views[i].setVisibility(i > 0 ? View.VISIBLE : View.GONE);
                } else {
                    slot1Views[i].setVisibility(i == 0 ? View.VISIBLE : View.GONE);
                }
            } else if (id == slot2AnchorId) {
                if (mergeId != 0) {
                    slot2Views[i].setVisibility(i > 0 ? View.VISIBLE : View.GONE);
                } else {
                    slot2Views[i].setVisibility(i == 0 ? View.VISIBLE : View.GONE);
                }
            } else {
                if (mergeId != 0) {
                    mainViews[i].setVisibility(i > 0 ? View.VISIBLE : View.GONE);
                } else {
                    mainViews[i].setVisibility(i == 0 ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * Called only from handlePlayEvent on code 2004: onStateChanged(true) first, then onPlayStart.
     */
    public interface OnVideoListener {
        void onStateChanged(boolean isPlaying);

        void onPlayStart();
    }
}
