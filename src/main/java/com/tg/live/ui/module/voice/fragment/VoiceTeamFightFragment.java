/*
 * Runs the team-fight mode of a voice room: seats taken from the room's anchor list are split into
 * one host seat (global index 0), a blue team (1–4) and a red team (5–8). Each group becomes a
 * TeamSlot in `all`, with its own RecyclerView and adapter; blue and red also carry score, level,
 * progress, top-three and critical-hit widgets. Event 11 in dispatchEvent starts everything once:
 * it attaches the Agora audio fragment, builds `mSeats`, creates the slots and only then
 * subscribes to the VoiceRoom LiveData that pushes fight state, time, battle values, crown and
 * critical hits. RTC callbacks are posted to a main-thread Handler to switch seat talking
 * indicators. The fields actionType, actionSeatPosition and selectedSeatInfo hold a pending seat
 * or mic action across a permission request, so it can be retried afterwards.
 */
package com.tg.live.ui.module.voice.fragment;

import static android.Manifest.permission.RECORD_AUDIO;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.tg.live.databinding.FightInfoBindingBase;
import com.tg.live.entity.AbstractTeamFightBattleValue;
import com.tg.live.entity.CriticalHitBean;
import com.tg.live.entity.CrownInfo;
import com.tg.live.entity.Emoji;
import com.tg.live.entity.Gift;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.TeamFightBattleValue;
import com.tg.live.entity.TeamFightDamageData;
import com.tg.live.entity.TeamFightInitData;
import com.tg.live.entity.TeamFightResultData;
import com.tg.live.entity.TeamFightSingleBattleValue;
import com.tg.live.entity.TeamFightTeammateUpdateBattleValue;
import com.tg.live.entity.TeamFightTime;
import com.tg.live.entity.TeamFightTop3Info;
import com.tg.live.entity.VoiceGiftCount;
import com.tg.live.entity.VoiceGiftUser;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.VoiceSeatInfo;
import com.tg.live.entity.event.ChatTop;
import com.tg.live.entity.event.TakeEvent;
import com.tg.live.util.AppUtils;
import com.tg.live.util.DensityUtil;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.permission.PermissionHelper;
import com.tg.live.ui.adapter.TeamFightTop3Adapter;
import com.tg.live.ui.df.CrownNameSettingDF;
import com.tg.live.ui.df.TeamFightResultDialog;
import com.tg.live.ui.fragment.UserDialogFragment;
import com.tg.live.ui.module.voice.adapter.TeamFightSeatAdapter;
import com.tg.live.ui.view.ParallelogramProgressBarView;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.ui.view.VoiceTeamFightView;
import com.umeng.analytics.MobclickAgent;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceTeamFightFragment extends BaseVoiceTalkFragment implements View.OnClickListener, RtcEventCallback {

    /**
     * Global seat list, filled once by syncAnchorList. The team lists in each TeamSlot are copies
     * of sublists holding the same VoiceSeatInfo objects, so setRoomUser on an entry here is also
     * seen by that team's adapter.
     */
    private final List<VoiceSeatInfo> mSeats = new ArrayList<>();
    /**
     * Read later by retryPendingAction to decide which action to repeat once microphone permission
     * is settled; 0 until a seat tap or TakeEvent sets it.
     */
    private int actionType;//2：操作麦位／3：抢麦
    private VoiceTalkCallback talkListener;
    /**
     * Shared room singleton; every LiveData observed below lives on it.
     */
    private VoiceRoom myVoiceRoom;
    /**
     * 麦位头的初始高度
     */
    private int initTop;
    private FightInfoBindingBase binding;
    private AgoraVoiceRoomFragment livingRoomFragment;
    /**
     * Global seat index (0–8) of the pending action, not the position inside a team list.
     */
    private int actionSeatPosition;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment; RTC
     * callbacks are posted through it so seat views are touched there.
     */
    private Handler handler = new Handler();
    /**
     * Set before any other init work, so a second event 11 is ignored even if the first found no
     * seats.
     */
    private boolean hasInit;
    private VoiceSeatInfo selectedSeatInfo;

    /**
     * Indexed by team type: 0 host, 1 blue, 2 red. It is empty until initTeamSlots runs, and the
     * add order there is what makes an index equal its team type.
     */
    private final  List<TeamSlot> all = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Computed in onCreate so it is ready when onViewCreated applies it as a margin.
        initTop = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? DensityUtil.getStatusBarHeight(getActivity()) : 0)
                + DensityUtil.dp2px(68.0f);
        myVoiceRoom = VoiceRoom.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // EventBus registration here is paired with the unregister in onDestroyView, so each view
        // creation registers exactly once.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_voice_team_fight, container, false);
        binding.setClickListener(this);
        EventBus.getDefault().register(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pushes the host seat list below the status bar and header using initTop.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.hostList.getLayoutParams();
        params.topMargin = initTop;
        binding.hostList.setLayoutParams(params);
        // The countdown is configured before any LiveData can start it.
        initCountDown();
    }


    private void initCountDown() {
        // Counts whole seconds and shows formatted time, "00:00" when idle; every tick goes to
        // updateFightTime and the finish goes to resetFightState.
        binding.timeCountDown.setCloseKeepCountDown(false)
                .setCountDownClickable(false)
                .setShowFormatTime(true)
                .setNormalText("00:00")
                .setCountDownText("", "")
                .setIntervalUnit(TimeUnit.SECONDS)
                .setOnCountDownTickListener(this::updateFightTime)
                .setOnCountDownFinishListener(this::resetFightState);
    }

    private void updateFightTime(long time) {
        // Writes the remaining seconds into the current TeamFightTime object in place; since
        // nothing is posted, observers are not called, and the object just holds the latest time
        // for later reads.
        TeamFightTime teamFightTime = myVoiceRoom.getTeamFightTimeMutableLiveData().getValue();
        if (teamFightTime != null) {
            teamFightTime.setTime((int) time);
        }
    }

    private void resetFightState() {
        // When the countdown runs out in state 3, posts state 1, which makes
        // updateFightStateButton redraw the button and zero the countdown.
        Integer state = myVoiceRoom.getTeamFightState().getValue();
        if (3 == state) {
            myVoiceRoom.getTeamFightState().postValue(1);
        }
    }


    private void initTeamSlots() {
        // host
        List<VoiceSeatInfo> hostView = new ArrayList<>();
        // Needs at least nine entries in mSeats: the host at 0 and sublists 1–5 and 5–9, whose end
        // bounds are exclusive, so indices 1–4 and 5–8.
        hostView.add(mSeats.get(0));
        TeamFightSeatAdapter hostSeatAdapter = new TeamFightSeatAdapter(hostView, 0);
        TeamSlot hostTeamSlot = new TeamSlot(0, hostView, hostSeatAdapter, binding.hostList);
        all.add(hostTeamSlot);
        // blue
        List<VoiceSeatInfo> blue = new ArrayList<>(mSeats.subList(1,5));
        TeamFightSeatAdapter blueSeatAdapter = new TeamFightSeatAdapter(blue, 1);
        TeamSlot blueTeamSlot = new TeamSlot(1, blue, blueSeatAdapter, binding.leftSeatList);
        // Only blue and red get the top-three, score, progress and critical-hit widgets; the host
        // slot leaves them null, which is why resetBattleState checks top3Adapter.
        blueTeamSlot.top3Adapter = new TeamFightTop3Adapter(getParentFragmentManager());
        blueTeamSlot.top3List = binding.leftTeamTop3List;
        blueTeamSlot.levelText = binding.leftLevel;
        blueTeamSlot.scoreText =binding.leftTeamValue;
        blueTeamSlot.extraView = binding.leftTeamLayout;
        blueTeamSlot.criticalAnimView = binding.hitLeftSvg;
        // Loads the blue team's animation into the view that onCriticalHit reveals over the team
        // flag.
        blueTeamSlot.criticalAnimView.setwebpAnim(R.drawable.blue_team_critical);
        blueTeamSlot.progressBar= binding.leftProgressBar;
        blueTeamSlot.flagImage = binding.leftTeamIcon;
        blueTeamSlot.progressBackground = binding.leftTeamProgressBg;
        blueTeamSlot.top3List.setAdapter(blueTeamSlot.top3Adapter);
        // Only when the "alpha" flag is set, and only on the blue flag icon, does a tap send
        // onSeatRequestClick's message.
        if(AppUtils.hasFlag("alpha")){
            blueTeamSlot.flagImage.setOnClickListener(VoiceTeamFightFragment::onSeatRequestClick);
        }
        // Added after the host slot so it sits at index 1.
        all.add(blueTeamSlot);
        // red
        List<VoiceSeatInfo> red = new ArrayList<>(mSeats.subList(5,9));
        TeamFightSeatAdapter redSeatAdapter = new TeamFightSeatAdapter(red, 2);
        TeamSlot redTeamSlot = new TeamSlot(2, red, redSeatAdapter, binding.rightSeatList);
        redTeamSlot.top3Adapter = new TeamFightTop3Adapter(getParentFragmentManager());
        redTeamSlot.top3List = binding.rightTeamTop3List;
        redTeamSlot.levelText = binding.rightLevel;
        redTeamSlot.scoreText =binding.rightTeamValue;
        redTeamSlot.progressBar= binding.rightProgressBar;
        redTeamSlot.flagImage = binding.rightTeamIcon;
        redTeamSlot.progressBackground = binding.rightTeamProgressBg;
        redTeamSlot.extraView = binding.rightTeamLayout;
        redTeamSlot.criticalAnimView = binding.hitRightSvg;
        redTeamSlot.criticalAnimView.setwebpAnim(R.drawable.red_team_critical);

        redTeamSlot.top3List.setAdapter(redTeamSlot.top3Adapter);
        all.add(redTeamSlot);
    }


    private static void onSeatRequestClick(View view) {
        // Sends a fixed socket message with no payload from this screen.
        BaseSocket.getInstance().sendMsg(60090, 12);
    }

    /**
     * Every observer is bound to the view lifecycle. This runs once, after initTeamSlots, because
     * several handlers index into `all` and would fail on an empty list.
     */
    private void observeLiveData() {
        myVoiceRoom.getMuteRoomVoiceLiveData().observe(getViewLifecycleOwner(), this::onMuteRoomVoiceChanged);
        myVoiceRoom.getEnableLocalVoice().observe(getViewLifecycleOwner(), this::onEnableLocalVoiceChanged);
        myVoiceRoom.getMuteLiveData().observe(getViewLifecycleOwner(), this::onMuteChanged);
        myVoiceRoom.getIsUpLiveData().observe(getViewLifecycleOwner(), this::onUpChanged);
        myVoiceRoom.getCrownInfoMutableLiveData().observe(getViewLifecycleOwner(), this::updateCrownInfo);
        myVoiceRoom.getTeamFightTop3InfoMutableLiveData().observe(getViewLifecycleOwner(), this::updateTop3);
        myVoiceRoom.getTeamFightState().observe(getViewLifecycleOwner(), this::updateFightStateButton);
        myVoiceRoom.getTeamFightTimeMutableLiveData().observe(getViewLifecycleOwner(), this::onFightTimeChanged);
        myVoiceRoom.getFightResultDataMutableLiveData().observe(getViewLifecycleOwner(), this::onFightResult);
        myVoiceRoom.getTeamFightSingleBattleValueMutableLiveData().observe(getViewLifecycleOwner(), this::onSingleBattleValue);
        myVoiceRoom.getTeamFightTeammateUpdateBattleValueMutableLiveData().observe(getViewLifecycleOwner(), this::onTeammateBattleUpdate);
        myVoiceRoom.getTeamFightBattleValueMutableLiveData().observe(getViewLifecycleOwner(), this::onBattleValue);
        myVoiceRoom.getTeamFightDamageDataMutableLiveData().observe(getViewLifecycleOwner(), this::onDamageData);
        myVoiceRoom.getTeamFightInitDataMutableLiveData().observe(getViewLifecycleOwner(), this::onInitData);
        myVoiceRoom.getCriticalHitBeanMutableLiveData().observe(getViewLifecycleOwner(), this::onCriticalHit);
        myVoiceRoom.getCriticalHitEndMutableLiveData().observe(getViewLifecycleOwner(), this::onCriticalHitEnd);
    }

    /**
     * Mutes or unmutes all remote audio through the Agora fragment; null values and a missing
     * fragment are ignored.
     */
    private void onMuteRoomVoiceChanged(Boolean mute) {
        if (mute == null) {
            return;
        }
        if (livingRoomFragment != null) {
            livingRoomFragment.muteAllRemoteAudio(mute);
        }
    }


    /**
     * Switches local audio capture on or off and, when switching it off, clears the current user's
     * talking indicator. It also adds an observer on the mute LiveData each time a non-null value
     * arrives.
     */
    private void onEnableLocalVoiceChanged(Boolean enable) {
        if (enable == null) {
            return;
        }
        if (livingRoomFragment != null) {
            livingRoomFragment.setLocalAudioEnabled(enable);
            myVoiceRoom.getMuteLiveData().observe(getViewLifecycleOwner(), this::onLocalMuteChanged);
            if (!enable) {
                setSeatTalking(AppHolder.getInstance().getUserIdx(), false);
            }
            // 如果禁用，还需要将自己的麦取消说话状态
        }

    }

    /**
     * Applies local mute to the engine; muting also clears the user's own talking state.
     */
    private void onLocalMuteChanged(Boolean mute) {
        if (mute == null) {
            return;
        }
        if (livingRoomFragment != null) {
            livingRoomFragment.muteLocalAudio(mute);
            // 取消自己说话状态
            if (mute) {
                setSeatTalking(AppHolder.getInstance().getUserIdx(), false);
            }
        }
    }

    /**
     * Same handling as onLocalMuteChanged, attached once from observeLiveData.
     */
    private void onMuteChanged(Boolean mute) {
        if (mute == null) {
            return;
        }
        if (livingRoomFragment != null) {
            livingRoomFragment.muteLocalAudio(mute);
            // 取消自己说话状态
            if (mute) {
                setSeatTalking(AppHolder.getInstance().getUserIdx(), false);
            }

        }
    }

    /**
     * Any positive value means the user holds a seat, so the engine role is switched to the
     * speaking role; zero or negative switches it back.
     */
    private void onUpChanged(Integer isUp) {
        if (isUp == null) {
            return;
        }
        if (livingRoomFragment != null) {
            livingRoomFragment.setUpRole(isUp > 0);
        }

    }

    /**
     * Use state 1 shows the holder's photo and name. Any other state clears them and posts null,
     * which comes straight back here and stops at the null check.
     */
    private void updateCrownInfo(CrownInfo crownInfo) {
        if (crownInfo == null) {
            return;
        }
        if (crownInfo.getUseState() == 1) {
            //佩戴状态
            binding.crownHeadView.setImage(crownInfo.getUserPhoto());
            binding.crownUserName.setText(crownInfo.getName());
        } else {
            //非佩戴状态
            binding.crownHeadView.setImageDrawable(null);
            binding.crownUserName.setText("");
            VoiceRoom.getInstance().getCrownInfoMutableLiveData().postValue((CrownInfo) null);
        }
    }

    private void updateTop3(TeamFightTop3Info info){
        // The team type indexes `all` directly, so it must be 1 or 2; the host slot has no
        // top-three adapter.
        all.get(info.getTeamType()).top3Adapter.setNewData(info.getTop3user());
    }
    /**
     * A new-game flag first clears all battle values; a positive time then restarts the countdown
     * from that many seconds.
     */
    private void onFightTimeChanged(TeamFightTime teamFightTime) {
        if (teamFightTime.isNewGame()) {
            resetBattleState();
        }
        if (teamFightTime.getTime() > 0) {

            binding.timeCountDown.startCountDown(teamFightTime.getTime());
        }
    }

    private void onFightResult(TeamFightResultData resultData) {
        showFightResult(resultData);
    }

    private void onSingleBattleValue(TeamFightSingleBattleValue value) {
        // phoneno is a 1-based seat number, so phoneno 6 becomes global index 5, which is the red
        // team's first seat.
        setSeatBattleValue(value.getPhoneno() - 1, value.getBattleVal());

    }

    private void onTeammateBattleUpdate(TeamFightTeammateUpdateBattleValue value) {

        // Finds the seat by user id; updates for users not on a seat are dropped.
        int index = indexOfSeat(value.getUseridx());
        if (index == -1) {
            return;
        }
        setSeatBattleValue(index, value.getTotalval());
    }

    private void onBattleValue(TeamFightBattleValue value) {

        applyBattleValue(value);
    }

    private void onDamageData(TeamFightDamageData data) {
        // Stores the new live flag on the seat's user, then redraws only that item; e.g. global
        // index 3 maps to blue local index 2.
        int index = indexOfSeat(data.getIdx());
        if (index == -1) {
            return;
        }
        TeamSlot teamSlot = all.get(TeamSlot.teamForSeat(index));
        mSeats.get(index).getRoomUser().setIsLive(data.getIsLive());
        index = teamSlot.toLocalIndex(index);
        teamSlot.seatAdapter.notifyItemChanged(index);
    }

    private void onInitData(TeamFightInitData initData) {
        // During punishment time only the countdown restarts, and team values are not applied.
        // Otherwise each team entry updates its slot, and every team is given the same top-three
        // list from getTop3UserInfo.
        if (initData.getPKPunishTime() > 0) {
            binding.timeCountDown.startCountDown(initData.getPKPunishTime());
        } else {
            List<TeamFightInitData.TeambattlevalBean> users = initData.getTeambattleval();
            for (int i = 0; i < users.size(); i++) {
                applyBattleValue(users.get(i));
                TeamSlot teamSlot = all.get(users.get(i).getTeamType());
                teamSlot.top3Adapter.setNewData(initData.getTop3UserInfo());
            }
        }

    }

    private void onCriticalHit(CriticalHitBean criticalHitBean) {
        // The team number indexes `all` directly here. The animation replaces the flag and
        // progress background until onCriticalHitEnd reverses it.
        TeamSlot slot = all.get(criticalHitBean.getTeamno());
        slot.criticalAnimView.setVisibility(View.VISIBLE);
        slot.flagImage.setVisibility(View.INVISIBLE);
        slot.progressBackground.setVisibility(View.INVISIBLE);
    }

    private void onCriticalHitEnd(Integer teamno) {
        // Here the team number is mapped instead of used directly: 0 picks the blue slot (1) and
        // any other value picks the red slot (2).
        int hitTeamNo = teamno == 0 ? 1 : 2;
        TeamSlot slot = all.get(hitTeamNo);
        slot.criticalAnimView.setVisibility(View.INVISIBLE);
        slot.flagImage.setVisibility(View.VISIBLE);
        slot.progressBackground.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the new-game flag first so that repeated deliveries of the same time object do not
     * reset again. Then it zeroes battle value and live flag for each occupied seat, redraws all
     * three seat lists, and resets score, level and progress on the blue and red slots only.
     */
    private void resetBattleState() {
        TeamFightTime teamFightTime = myVoiceRoom.getTeamFightTimeMutableLiveData().getValue();
        teamFightTime.setNewGame(false);
        for (VoiceSeatInfo voiceSeatInfo : mSeats) {
            RoomUser roomUser = voiceSeatInfo.getRoomUser();
            if (roomUser != null) {
                roomUser.setBattleVal(0);
                roomUser.setIsLive(0);
            }
        }
        for (TeamSlot teamSlot : all) {
            teamSlot.seatAdapter.notifyDataSetChanged();
            if (teamSlot.top3Adapter != null) {
                teamSlot.top3Adapter.setNewData(new ArrayList<>());
                teamSlot.progressBar.setProgress(0.0f);
                teamSlot.levelText.setText("LV.0");
                teamSlot.scoreText.setText("0");
            }
        }
    }

    private void showFightResult(TeamFightResultData resultData) {
        // Starts the punishment countdown and shows the result dialog. Team 0 marks blue as winner
        // and red as loser and team 1 does the reverse; other values leave the flags alone. Fight
        // state 2 in updateFightStateButton restores the normal icons.
        binding.timeCountDown.startCountDown(resultData.getPKPunishTime());
        TeamFightResultDialog.newInstance(resultData).showDialog(getChildFragmentManager());
        TeamSlot blue = all.get(1);
        TeamSlot red = all.get(2);
        if(resultData.getTeam() == 0){
            blue.flagImage.setImageResource(R.drawable.icon_blue_team_win);
            red.flagImage.setImageResource(R.drawable.icon_red_team_fail);
            red.progressBackground.setBackgroundResource(R.drawable.red_team_fail_progress);
        }else if(resultData.getTeam() == 1){
            blue.flagImage.setImageResource(R.drawable.icon_blue_team_fail);
            blue.progressBackground.setBackgroundResource(R.drawable.blue_team_fail_progress);
            red.flagImage.setImageResource(R.drawable.icon_red_team_win);
        }
    }

    private void updateFightStateButton(Integer fightState) {
        // The host is whoever sits in seat 0; only that user gets an enabled fight button, and
        // everyone else sees a disabled status image. With no seats the id stays 0.
        int fightRoomHostUserPhone = 0;
        if (!mSeats.isEmpty()) {
            fightRoomHostUserPhone = mSeats.get(0).getIdx();
        }
        if (fightState == 1) {
            if (fightRoomHostUserPhone == AppHolder.getInstance().getUserIdx()) {
                binding.fightImage.setEnabled(true);
                binding.fightImage.setImageResource(R.drawable.team_fight_click_start);

            } else {
                binding.fightImage.setEnabled(false);
                binding.fightImage.setImageResource(R.drawable.team_fight_not_start);
            }
            // State 1 means no fight is running, so the countdown is reset to zero.
            binding.timeCountDown.startCountDown(0L);
        } else if (fightState == 2) {
            if (fightRoomHostUserPhone == AppHolder.getInstance().getUserIdx()) {
                binding.fightImage.setEnabled(true);
                binding.fightImage.setImageResource(R.drawable.team_fight_add_time);

            } else {
                binding.fightImage.setEnabled(false);
                binding.fightImage.setImageResource(R.drawable.team_fight_war_time);
            }
            // Entering a fight restores the normal team flags and progress backgrounds that
            // showFightResult may have swapped for win or lose images.
            binding.leftTeamIcon.setImageResource(R.drawable.icon_blue_team);
            binding.leftTeamProgressBg.setBackgroundResource(R.drawable.bg_blue_team_progress);
            binding.rightTeamIcon.setImageResource(R.drawable.icon_red_team);
            binding.rightTeamProgressBg.setBackgroundResource(R.drawable.bg_red_team_progress);
        } else if (fightState == 3) {
            if (fightRoomHostUserPhone == AppHolder.getInstance().getUserIdx()) {
                binding.fightImage.setEnabled(true);
                binding.fightImage.setImageResource(R.drawable.team_fight_skip_punish);
            } else {
                binding.fightImage.setEnabled(false);
                binding.fightImage.setImageResource(R.drawable.team_fight_punish_time);
            }

        }
    }

    private void applyBattleValue(AbstractTeamFightBattleValue battleValue) {
        // The slot is picked by the value's team type (1 blue, 2 red), whatever the local
        // variable's name; score and level come as ready-made strings.
        TeamSlot blueTeamSlot = all.get(battleValue.getTeamType());
        blueTeamSlot.scoreText.setText(battleValue.getTeamFightValStr());
        blueTeamSlot.progressBar.setProgress(battleValue.getProgress());
        blueTeamSlot.levelText.setText(battleValue.getLevelStr());
    }

    /**
     * Linear scan over global seats that returns the first index whose seat id matches, or -1.
     * Empty seats carry id 0, so an id of 0 matches the first empty seat.
     */
    private int indexOfSeat(int userIdx) {
        for (int i = 0; i < mSeats.size(); i++) {
            VoiceSeatInfo seatInfo = mSeats.get(i);
            if (seatInfo.getIdx() == userIdx) {
                return i;
            }
        }
        return -1;
    }

    /**
     * seatIndex must be a global index from 0 to 8. A change on seat 0, the host, re-applies the
     * fight button state, because that button depends on who holds seat 0.
     */
    private void setSeatBattleValue(int seatIndex, int battleValue) {
        if (mSeats.isEmpty())
            return;

        mSeats.get(seatIndex).getRoomUser().setBattleVal(battleValue);
        TeamSlot team = getTeamSlot(seatIndex);

        int localIndex = team.toLocalIndex(seatIndex);
        team.seatAdapter.notifyItemChanged(localIndex);
        if (seatIndex == 0) {
            updateFightStateButton(myVoiceRoom.getTeamFightState().getValue());
        }
    }


    /**
     * The Agora fragment is attached even when there are no seats. Because hasInit is already set,
     * an empty anchor list means the slots are never built for this fragment instance.
     */
    private void initVoiceView() {
        if (hasInit) {
            return;
        }
        hasInit = true;
        attachVoiceRoomFragment();

        syncAnchorList();
        if (mSeats.isEmpty()) {
            return;
        }
        initTeamSlots();
        // Team types 0, 1 and 2, in the same order as `all`.
        for (int i = 0; i < 3; i++) {
            setupTeamRecycler(i);
        }
        initCrownClick();
        // Posted so the seat layout has been laid out and getBottom returns its final value.
        binding.seatLayout.post(this::postChatTop);
        observeLiveData();
    }

    private void postChatTop() {
        // Y position 10dp below the seats, posted sticky so a chat view that subscribes later
        // still receives it.
        int topY = (binding.seatLayout.getBottom() + DensityUtil.dp2px(10.0f));
        EventBus.getDefault().postSticky(new ChatTop(topY));
    }

    private void setupTeamRecycler(int teamType) {
        TeamSlot teamSlot = all.get(teamType);

        RecyclerView seatList = teamSlot.seatList;

        // Four spans per row: the host item takes all four, and team items take two each, so a
        // team's four seats form a 2×2 grid.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return teamType == 0 ? 4 : 2;
            }
        });
        seatList.setLayoutManager(manager);
        seatList.setAdapter(teamSlot.seatAdapter);
        // Waits for the first layout pass before recording the seat positions on screen.
        seatList.postDelayed(() -> {
            measureSeats(teamSlot);
        }, 500);
        // Records the tap as a pending seat action (type 2, global position, seat data) before
        // asking for permission, so retryPendingAction can repeat it later. An occupied seat opens
        // user info at once. An empty seat does so only if the user already holds a seat or mic
        // permission is granted; otherwise checkMicPermission starts the request and returns
        // false.
        teamSlot.seatAdapter.setOnSeatClickListener((group, view, data, position) -> {
            actionType = 2;
            actionSeatPosition = teamSlot.toGlobalIndex(position);
            selectedSeatInfo = data;
            if (selectedSeatInfo.getIdx() != 0) {
                talkListener.callUserInfo(data.getRoomUser(), actionSeatPosition);
            } else if (myVoiceRoom.isUp() || checkMicPermission()) {
                talkListener.callUserInfo(data.getRoomUser(), actionSeatPosition);
            }
            // Counts a tap on an empty seat only for users who are neither voice managers nor
            // already on a seat.
            RoomUser me = myVoiceRoom.getRoomUserWithId(AppHolder.getInstance().getUserIdx());
            if (data.getRoomUser().getIdx() == 0) {   //空位置上进行统计
                if (me != null && !me.isVoiceManager() && !myVoiceRoom.isUp()) {
                    MobclickAgent.onEvent(getContext(), "voice_empty_wheat_click");
                }
            }

        });

    }


    /**
     * Copies nShortLevel from the room's user list onto matching anchors. mSeats is rebuilt only
     * when the anchor list is non-empty, so an empty list leaves the seats as they were.
     */
    private void syncAnchorList() {
        List<RoomUser> anchorList = myVoiceRoom.getAnchorList();
        //如果房间包含VoiceRoom对应的人将新获取的nShortLevel等级值保存进去
        for (RoomUser roomUser : anchorList) {
            if (myVoiceRoom.getRoomUserWithId(roomUser.getIdx()) == null) {
                continue;
            }
            roomUser.setnShortLevel(myVoiceRoom.getRoomUserWithId(roomUser.getIdx()).getnShortLevel());
        }
        if (!anchorList.isEmpty()) {
            mSeats.clear();
            for (RoomUser anchor : anchorList) {
                mSeats.add(new VoiceSeatInfo(anchor));
            }
        }
    }


    private void initCrownClick() {
        // The current user is looked up once here, and the click handler keeps that same object.
        final RoomUser me = myVoiceRoom.getRoomUserWithId(AppHolder.getInstance().getUserIdx());
        if (me != null && me.isVoiceManager()) {
            binding.crownChangeIcon.setVisibility(View.VISIBLE);
        }
        binding.crownSeatLayout.setOnClickListener(view -> onCrownClicked(me, view));
    }

    /**
     * A voice manager gets the naming dialog when no crown is set and the cancel dialog when one
     * is. Everyone else sees the crown holder's user card, or nothing if no crown is set.
     */
    private void onCrownClicked(RoomUser me, View v) {
        if (me != null && me.isVoiceManager()) {
            //我是房主
            CrownInfo crownInfo = VoiceRoom.getInstance().getCrownInfoMutableLiveData().getValue();
            if (crownInfo == null) {
                new CrownNameSettingDF().showDialog(getChildFragmentManager());
            } else {
                CrownNameSettingDF.CrownNameCancelDF.newInstance(crownInfo).showDialog(getChildFragmentManager());
            }
        } else {
            CrownInfo crownInfo = VoiceRoom.getInstance().getCrownInfoMutableLiveData().getValue();
            if (crownInfo != null) {
                new UserDialogFragment.UserActionAdapter(getContext()).showUserCard(crownInfo.getUserIdx(), getChildFragmentManager());
            }
        }
    }


    /**
     * Merges an incoming seat user into local state: it keeps the known nShortLevel, recovers a
     * missing id from the seat number, syncs the current user's own seat state, clears the id of
     * users who are not talking, stores the user in the room's anchor list and then redraws the
     * matching seat.
     */
    private void onUserUpdated(RoomUser user) {
        //保存nshortLevel
        if (myVoiceRoom.getRoomUserWithId(user.getIdx()) != null) {
            user.setnShortLevel(myVoiceRoom.getRoomUserWithId(user.getIdx()).getnShortLevel());
        }
        //idx 为 0 时通过麦位号找回 idx
        if (user.getIdx() == 0) {
            RoomUser roomUser = myVoiceRoom.getAnchorWithPhoneNo(user.getPhoneNo());
            if (roomUser != null) {
                user.setIdx(roomUser.getIdx());
            }
        }
        // For the current user, a lock forces them off the seat. Otherwise, when the server's talk
        // flag differs from the local up state, the new state is posted; stepping onto a seat also
        // posts mute = true, so the user starts muted.
        if (user.getIdx() == AppHolder.getInstance().getUserIdx()) {
            //如果被禁麦，跳下麦
            if (user.isLock()) {
                myVoiceRoom.getIsUpLiveData().postValue(0);
            } else if (myVoiceRoom.isUp() != user.isTalk()) {
                myVoiceRoom.getIsUpLiveData().postValue(user.isTalk() ? 1 : 0);
                if (user.isTalk()) {
                    myVoiceRoom.getMuteLiveData().postValue(true);
                }
            }
        }
        // 未上麦时清空 idx
        if (!user.isTalk()) {
            // An id of 0 is what marks a seat as empty elsewhere, for example in the seat-click
            // handler and in indexOfSeat.
            user.setIdx(0);
        }
        // 数据放到内存对象中
        myVoiceRoom.updateAnchorList(user);
        // Seats are matched by seat number. A positive battle value already on the seat is carried
        // over, since incoming user data would otherwise replace it, and the talking flag resets
        // until the next volume report.
        for (int i = 0; i < mSeats.size(); i++) {
            if (mSeats.get(i).getRoomUser().getPhoneNo() == user.getPhoneNo()) {
                int battleVal = mSeats.get(i).getRoomUser().getBattleVal();
                if (battleVal > 0)
                    user.setBattleVal(battleVal);

                mSeats.get(i).setRoomUser(user);
                mSeats.get(i).setTalking(false);

                TeamSlot slot = getTeamSlot(i);
                int seatIndex = slot.toLocalIndex(i);
                slot.seatAdapter.notifyItemChanged(seatIndex);
                if (i == 0) {
                    // 0 号麦位是房主，重新通知战斗状态
                    myVoiceRoom.getTeamFightState().postValue(myVoiceRoom.getTeamFightState().getValue());
                }
            }
        }
    }


    public void attachVoiceRoomFragment() {
        // The channel name is "voice_room_" plus the room id. commitNowAllowingStateLoss attaches
        // the fragment immediately, so the LiveData handlers can use livingRoomFragment right
        // away.
        livingRoomFragment = AgoraVoiceRoomFragment.newInstance("voice_room_" + myVoiceRoom.getRoomId(),
                AppHolder.getInstance().getUserIdx(),
                AppUtils.hasFlag("anchor"),
                myVoiceRoom.isUp()
        );
        livingRoomFragment.setEventListener(this);
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.constraint, livingRoomFragment, livingRoomFragment.getClass().getSimpleName())
                .commitNowAllowingStateLoss();
    }

    /**
     * Records the on-screen position and size of each seat's avatar into its VoiceSeatInfo. With
     * fewer than size − 1 children laid out, it retries every 100ms until enough appear; for the
     * single-seat host list that threshold is 0, so it never retries. It stops at the first
     * missing child.
     */
    private void measureSeats(TeamSlot teamSlot) {
        RecyclerView seatLayout = teamSlot.seatList;
        List<VoiceSeatInfo> voiceSeats = teamSlot.seats;
        if (seatLayout.getChildCount() < voiceSeats.size() - 1) {
            seatLayout.postDelayed(()->{
                retryMeasureSeats(teamSlot);
            }, 100);
            return;
        }
        for (int i = 0; i < voiceSeats.size(); i++) {
            View child = seatLayout.getChildAt(i);
            if (child == null) {
                return;
            }
            int[] location = new int[2];
            View iv_seat = child.findViewById(R.id.iv_seat);
            iv_seat.getLocationOnScreen(location);
            voiceSeats.get(i).setxLocation(location[0]);
            voiceSeats.get(i).setyLocation(location[1]);
            voiceSeats.get(i).setWidth(iv_seat.getWidth());
            voiceSeats.get(i).setHeight(iv_seat.getHeight());
        }
    }

    private void retryMeasureSeats(TeamSlot teamSlot) {
        measureSeats(teamSlot);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TakeEvent event) {
        // Marks a pending mic grab at seat position 0. With permission the request is sent now;
        // otherwise it is sent by retryPendingAction after the permission flow.
        actionType = 3;
        actionSeatPosition = 0;
        if (checkMicPermission()) {
            BaseSocket.getInstance().voiceRequestPhone(AppHolder.getInstance().getUserIdx(), 0, true);
        }
    }

    /**
     * Routes room events by code: 11 initialises the view, 13 plays a gift and updates recipients,
     * 12 updates a seat user after a permission check, 18 shows an emoji only if the sender is on
     * a seat, and 19 sets a seated user's cash. `value` must be of the type each case casts to.
     */
    @Override
    public void dispatchEvent(int event, Object value) {
        if (myVoiceRoom == null) {
            return;
        }

        switch (event) {
            case 11:
                initVoiceView();
                break;

            case 13:
                Gift gift = (Gift) value;
                showGiftAnimation(gift);
                updateGiftRecipients(gift);

                break;

            case 12:
                RoomUser roomUser = (RoomUser) value;
                requestMicAndUpdate(roomUser);
                break;

            case 18:
                Emoji emoji = (Emoji) value;
                RoomUser from = myVoiceRoom.getAnchorWithId(emoji.getFromidx());
                if (from == null) {
                    return;
                }
                showEmoji(emoji);
                break;

            case 19: //用户钻石数量更改
                VoiceGiftCount lovePoints = (VoiceGiftCount) value;
                RoomUser user = myVoiceRoom.getAnchorWithId(lovePoints.getUseridx());
                if (user == null) {
                    return;
                }
                user.setCash(lovePoints.getGiftCount());
                onUserUpdated(user);
                break;

            default:
                break;
        }

    }

    /**
     * Shows the emoji on the first seat whose user id matches the sender, finding the view through
     * the user's 1-based seat number.
     */
    private void showEmoji(Emoji emoji) {

        for (int i = 0; i < mSeats.size(); i++) {
            RoomUser user = mSeats.get(i).getRoomUser();
            // 找到用户在哪里
            if (user != null && user.getIdx() == emoji.getFromidx()) {
                View seat = getSeatView(user.getPhoneNo() - 1);
                if (seat != null) {
                    ((VoiceTeamFightView) seat.findViewById(R.id.vt_guest)).showEmoji(emoji);
                    return;
                }
            }
        }
    }


    private void updateGiftRecipients(Gift gift) {
        // The list must have at least one entry, since get(0) is read. Updates happen when there
        // are several recipients, or when the first recipient is on a seat.
        List<VoiceGiftUser> list = gift.getToUseList();
        // 多人或首位接收者在麦上时才更新
        boolean shouldShow = false;
        if (list.size() > 1 || (myVoiceRoom.getAnchorWithId(list.get(0).getToIdx()) != null)) {
            shouldShow = true;
        }
        if (!shouldShow) {
            return;
        }
        // Recipients who are not on a seat are skipped; each seated one gets the gift's cash value
        // and goes through onUserUpdated, which redraws the seat.
        for (VoiceGiftUser giftUser : list) {
            RoomUser recipient = myVoiceRoom.getAnchorWithId(giftUser.getToIdx());
            if (recipient == null) {
                continue;
            }
            recipient.setCash(giftUser.getAddCash());
            onUserUpdated(recipient);
        }
    }


    @Override
    public void setTalkListener(VoiceTalkCallback talkListener) {
        this.talkListener = talkListener;
    }

    @Override
    public void onAudioMuted(int uid, boolean muted) {

        // The engine calls back off the UI thread, so the work is posted to the handler.
        handler.post(() -> applyAudioMuted(muted, uid));
    }

    private void applyAudioMuted(boolean muted, int uid) {
        // Only a mute clears the indicator; unmuting waits for the next volume report to light it
        // again.
        if (muted) {
            setSeatTalking(uid, false);
        }
    }

    @Override
    public void onAudioVolumeIndication(final IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {

        handler.post(() -> onVolumeChanged(speakers));
    }

    private void onVolumeChanged(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {

        // An empty report clears talking on every occupied seat. Otherwise a volume above 25
        // counts as talking: 30 lights the seat, 25 does not.
        if (speakers.length == 0) {

            for (VoiceSeatInfo seatInfo : mSeats) {

                if (seatInfo.getIdx() > 0) {
                    setSeatTalking(seatInfo.getIdx(), false);
                }
            }

        } else {

            for (IRtcEngineEventHandler.AudioVolumeInfo speaker : speakers) {
                setSeatTalking(speaker.uid, speaker.volume > 25);
            }
        }
    }

    private void showGiftAnimation(Gift gift) {
        // Gifts from tabs 2 and 200 play nothing without a cartoon resource; other tabs continue.
        if (gift.getTabId() == 2 || gift.getTabId() == 200) {
            if (TextUtils.isEmpty(gift.getGiftCartoon())) {
                return;
            }
        }

        //VoiceGiftUser的idx 与VoiceSeatInfo的idx进行匹配显示礼物动画
        List<VoiceSeatInfo> list = new ArrayList<>();
        List<VoiceGiftUser> userList = gift.getToUseList();
        // Same rule as updateGiftRecipients: several recipients, or a first recipient who is on a
        // seat.
        boolean anim = userList.size() > 1 || (myVoiceRoom.getAnchorWithId(userList.get(0).getToIdx()) != null);
        // Collects the first seat matching each recipient's id, in recipient order; recipients not
        // on a seat add nothing.
        for (VoiceGiftUser voiceUserBean : userList) {
            for (VoiceSeatInfo voiceSeatInfo : mSeats) {
                if (voiceUserBean.getToIdx() == voiceSeatInfo.getIdx()) {
                    list.add(voiceSeatInfo);
                    break;
                }
            }
        }
        // An existing animation fragment found by tag queues the gift; otherwise a new one is
        // added to the activity and committed at once.
        if (getActivity() != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            if (fragmentManager != null) {
                Fragment sv = fragmentManager.findFragmentByTag(SVGAAnimVoiceFragment.class.getSimpleName());
                if (sv instanceof SVGAAnimVoiceFragment) {
                    ((SVGAAnimVoiceFragment) sv).enqueueForSeats(gift, anim, list);
                } else {
                    Fragment fragment = SVGAAnimVoiceFragment.newInstanceForSeats(gift, anim, list);
                    fragmentManager.beginTransaction().add(R.id.container, fragment, SVGAAnimVoiceFragment.class.getSimpleName()).commitNowAllowingStateLoss();
                }
            }
        }
    }


    /**
     * onUserUpdated runs whether permission was already held, granted or denied; only the first
     * case skips the system request.
     */
    private void requestMicAndUpdate(final RoomUser data) {
        if (!PermissionHelper.hasPermission(getContext(), RECORD_AUDIO)) {
            PermissionHelper.with(getContext())
                    .requestCode(106)
                    .permission(RECORD_AUDIO)
                    .onGranted(perms -> onMicPermissionGranted(data, perms))
                    .onDenied(perms -> onMicPermissionDenied(data, perms))
                    .request();
        } else {
            onUserUpdated(data);
        }
    }

    private void onMicPermissionGranted(RoomUser data, List<String> perms) {
        onUserUpdated(data);
    }

    private void onMicPermissionDenied(RoomUser data, List<String> perms) {
        onUserUpdated(data);
    }

    /**
     * Returns false right away while the request is open; the granted and denied callbacks
     * continue the pending action later.
     */
    private boolean checkMicPermission() {
        if (PermissionHelper.hasPermission(getContext(), RECORD_AUDIO)) {
            return true;
        } else {
            PermissionHelper.with(getContext())
                    .requestCode(106)
                    .permission(RECORD_AUDIO)
                    .onGranted(this::onPermissionGranted)
                    .onDenied(this::onPermissionDenied)
                    .request();
            return false;
        }
    }

    private void onPermissionGranted(List<String> perms) {
        //成功 则跳转回去
        retryPendingAction();
    }

    /**
     * A denial shows a settings dialog, and whichever button is pressed, retryPendingAction runs
     * once more.
     */
    private void onPermissionDenied(List<String> perms) {
        showPermissionDialog();
    }

    private void showPermissionDialog() {
        PermissionHelper.showSettingDialog(this, R.string.voice_micr_permission, R.string.setting, R.string.cancel, this::onPermissionDialogResult);
    }

    private void onPermissionDialogResult(DialogInterface dialog, int which) {
        retryPendingAction();
    }

    /**
     * Repeats whatever was saved before the permission request: type 2 reopens the selected seat's
     * user info, type 3 sends the mic grab again. Any other value does nothing.
     */
    private void retryPendingAction() {
        if (actionType == 2) {
            talkListener.callUserInfo(selectedSeatInfo.getRoomUser(), actionSeatPosition);
        } else if (actionType == 3) {
            BaseSocket.getInstance().voiceRequestPhone(AppHolder.getInstance().getUserIdx(), 0, true);
        }
    }

    // 根据 uid 更新麦位说话状态
    private void setSeatTalking(int uid, boolean talking) {
        // A uid of 0 is taken to mean the current user.
        if (uid == 0) {
            uid = AppHolder.getInstance().getUserIdx();
        }
        // 找到用户在哪里
        RoomUser user = VoiceRoom.getInstance().getAnchorWithId(uid);
        if (user == null) {
            return;
        }
        // Seat numbers are 1-based, so seat number 1 is global index 0 (the host).
        int seatIndex = user.getPhoneNo() - 1;

        Log.d("voice_debug", uid + "----" + talking + "-----" + seatIndex);
        // A locked, talk-closed or seatless user never shows as talking, whatever the volume.
        if (user.isLock() || user.isCloseTalk() || !user.isTalk()) {
            talking = false;
        }

        View talkingView = getSeatView(seatIndex);
        // The seat flag is only updated when the seat's child view exists.
        if (talkingView != null) {
            ((VoiceTeamFightView) talkingView.findViewById(R.id.vt_guest)).setTalking(talking);
            mSeats.get(seatIndex).setTalking(talking);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters here because registration happens in onCreateView, so the fragment stops
        // getting TakeEvent once its view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void refresh() {
        // Releases the Agora engine held by the child audio fragment, if one was attached.
        if (livingRoomFragment != null) {
            livingRoomFragment.releaseEngine();
        }
    }


    /**
     * Groups one seat group's list, adapter and RecyclerView. For blue and red it also holds the
     * score, level, progress, flag, top-three and critical-hit views that the fight handlers
     * update.
     */
    public static class TeamSlot {

        protected int teamType;
        protected TeamFightSeatAdapter seatAdapter;
        protected List<VoiceSeatInfo> seats;
        protected RecyclerView seatList;

        // 红队蓝队特有的数据
        protected RecyclerView top3List;
        protected TeamFightTop3Adapter top3Adapter;
        protected TextView levelText, scoreText;
        protected ParallelogramProgressBarView progressBar;
        protected View  extraView;
        protected PhotoView criticalAnimView;
        protected ImageView flagImage;
        protected View progressBackground;
        public TeamSlot(int teamIndex, List<VoiceSeatInfo> seats, TeamFightSeatAdapter adapter, RecyclerView seatList){
            this.teamType = teamIndex;
            this.seatAdapter = adapter;
            this.seats = seats;
            this.seatList = seatList;
        }

        /**
         * Maps a global seat index to the position inside this team's list: host always 0, blue
         * 1–4 to 0–3, red 5–8 to 0–3; e.g. global 7 becomes red position 2.
         */
        protected int  toLocalIndex(int globalIndex){
            if(teamType == 0) return 0;
            if(teamType == 1) return globalIndex - 1;
            return globalIndex - 5;
        }

        /**
         * Inverse of toLocalIndex: red position 2 becomes global 7, blue position 0 becomes global
         * 1.
         */
        protected int toGlobalIndex(int localIndex){
            if(teamType == 0) return 0;
            if(teamType == 1) return localIndex + 1;
            return localIndex + 5;
        }

        /**
         * Index 0 is the host, 1–4 blue, and anything larger red; the result is also the index
         * into `all`.
         */
        protected static int teamForSeat(int globalIndex){
            if(globalIndex == 0) return 0;
            if(globalIndex <= 4) return 1;
            return  2;
        }
    }
    /**
     * Same split as teamForSeat, but returns the slot itself; `all` must already be built.
     */
    public VoiceTeamFightFragment.TeamSlot getTeamSlot(int index){
        if(index == 0) return all.get(0);
        if(index <= 4) return all.get(1);
        return all.get(2);
    }


    /**
     * Returns the item view currently at the seat's local position in its team list, or null when
     * the RecyclerView has no child there.
     */
    public View getSeatView(int seatIndex){
        TeamSlot team = getTeamSlot(seatIndex);
         seatIndex = team.toLocalIndex(seatIndex);
         return  team.seatList.getChildAt(seatIndex);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.bt_start_fight) {
            Integer fightState = myVoiceRoom.getTeamFightState().getValue();
            if (fightState == null) {
                return;
            }
            //开始战斗
            if (fightState == 1) {
                BaseSocket.getInstance().sendMsg(60071, 12);
                return;
            }
            //跳过惩罚时间
            if (fightState == 3) {
                BaseSocket.getInstance().sendMsg(60082, 12);
                return;
            }
            if (fightState == 2) {
                BaseSocket.getInstance().sendMsg(60074, 12);
                return;
            }
        }

    }


}
