/*
 * Builds and runs a centered action menu for one voice-room seat user, choosing which actions to
 * offer from the acting user's getLed()/getLevel() values and the target's state. onViewCreated
 * creates the adapter, fetches the VoiceRoom singleton and then reads the arguments. Reading the
 * arguments fills two parallel lists through buildMenu: labels for display and actionCodes for
 * behaviour. A tap maps its row position back to an action code, which either sends a socket
 * request directly or opens a confirmation dialog whose positive callback sends it. The menu
 * dismisses itself after every tap.
 */
package com.tg.live.ui.module.voice.df;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.databinding.VoiceManagerBinding;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.util.DensityUtil;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.module.voice.adapter.VoiceMenuAdapter;
import com.tg.live.util.DialogHelper;

import java.util.LinkedList;
import java.util.List;

public class VoiceManagerDF extends BaseDialogFragment {

    private VoiceManagerBinding binding;
    private RoomUser seatUser; // 座位用户
    private RoomUser targetUser;    //目标用户

    private RoomUser selfUser;   // 自己的用户
    private VoiceRoom voiceRoom;

    private boolean isTargetAnchor; // 是否是主播
    private boolean isManager;    //管理员操作

    /**
     * labels and actionCodes are only ever appended together by addOption, so index i in one
     * matches index i in the other; onOptionSelected relies on this to turn a row position into an
     * action code.
     */
    private List<String> labels = new LinkedList<>();
    private List<Integer> actionCodes = new LinkedList<>();

    private VoiceMenuAdapter adapter;

    /**
     * Only the seat user and the manager flag travel through the Bundle; the acting user is looked
     * up again from VoiceRoom when the view is created. RoomUser must be Serializable for
     * putSerializable.
     */
    public static VoiceManagerDF newInstance(RoomUser seatUser, boolean isManager) {

        VoiceManagerDF dialog = new VoiceManagerDF();
        Bundle args = new Bundle();
        args.putSerializable("voice_seat", seatUser);
        args.putBoolean("voice_manager", isManager);
        dialog.setArguments(args);
        return dialog;
    }


    @Override
    public void onStart() {
        super.onStart();
        setWindowSize(Gravity.CENTER, DensityUtil.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.voice_manager, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter must exist before loadArguments runs, because buildMenu ends with
        // adapter.notifyDataSetChanged().
        adapter = new VoiceMenuAdapter(labels);
        binding.recyclerView.setAdapter(adapter);

        // voiceRoom is read inside loadArguments and buildMenu, so it is set first.
        voiceRoom = VoiceRoom.getInstance();

        loadArguments();

        adapter.setOnItemClickListener(this::onItemClick);

    }

    private void onItemClick(ViewGroup parent, View view, String item, int position) {
        onOptionSelected(position);
    }

    private void loadArguments() {
        // With no arguments the lists stay empty and the menu shows no rows.
        if (getArguments() == null) {
            return;
        }
        Bundle bundle = getArguments();
        // 座位上的用户
        seatUser = (RoomUser) bundle.getSerializable("voice_seat");
        // 是否为管理员操作
        isManager = bundle.getBoolean("voice_manager");

        // The acting user is found by the app's current user id; if it is not in the room,
        // buildMenu returns early with an empty menu.
        selfUser = voiceRoom.getRoomUserWithId(AppHolder.getInstance().getUserIdx());

        // In manager mode the target becomes the acting user itself and anchor options are never
        // offered; lock and close actions then use seatUser's phone number. Otherwise the target
        // is the seat user, treated as an anchor when VoiceRoom finds an anchor with the same id.
        if (isManager) {
            targetUser = selfUser;
            isTargetAnchor = false;
        } else {
            targetUser = seatUser;
            isTargetAnchor = voiceRoom.getAnchorWithId(targetUser.getIdx()) != null;
        }
        buildMenu();
    }

    /**
     * Clears both lists before refilling, so repeated calls do not duplicate rows. A user matching
     * neither getLed()/getLevel() branch gets an empty menu. Example: getLed() 60, a target
     * without getLed() 50 that is not a voice manager, and an anchor whose isIsforbid() and
     * isCloseTalk() are false give codes 1, 2, 3, 11, 4, 5, 7.
     */
    public void buildMenu() {
        actionCodes.clear();
        labels.clear();
        if (selfUser == null) {
            return;
        }
        if (selfUser.getLed() == 100 || selfUser.getLevel() == 130) {
            // Invite options (codes 0 and 1 here, only 1 in the next branch) are hidden when the
            // target already has getLed() 50 or is a voice manager.
            if (targetUser.getLed() != 50 && !targetUser.isVoiceManager()) {
                addOption(0, getString(R.string.voice_invite_host));
                addOption(1, getString(R.string.voice_invite_admin));
            }
            addTargetOptions();
        } else if (selfUser.getLed() == 60) {
            if (targetUser.getLed() != 50 && !targetUser.isVoiceManager()) {
                addOption(1, getString(R.string.voice_invite_admin));
            }
            addTargetOptions();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends the target options and ends with cancel (code 7). If the anchor lookup fails, it
     * returns before adding anything, cancel included.
     */
    private void addTargetOptions() {
        if (isTargetAnchor) {
            RoomUser anchor = voiceRoom.getAnchorWithId(targetUser.getIdx());
            if (anchor == null) {
                return;
            }
            addOption(2, getString(R.string.voice_off_talk));
            // isIsforbid() picks between paired options: code 10 when the target is already
            // forbidden, code 3 otherwise. The close-talk flag picks between 5 and 6 the same way.
            if (targetUser.isIsforbid()) {
                addOption(10, getString(R.string.voice_up_send));
            } else {
                addOption(3, getString(R.string.voice_off_send));
            }
            addOption(11, getString(R.string.voice_kick_in));
            addOption(4, getString(R.string.voice_lock));
            if (!anchor.isCloseTalk()) {
                addOption(5, getString(R.string.voice_close));
            } else {
                addOption(6, getString(R.string.voice_cancel_close));
            }
        } else if (isManager) {
            addOption(8, getString(R.string.voice_talk));
            addOption(4, getString(R.string.voice_lock));
            if (!seatUser.isCloseTalk()) {
                addOption(5, getString(R.string.voice_close));
            } else {
                addOption(6, getString(R.string.voice_cancel_close));
            }
        } else {
            addOption(9, getString(R.string.voice_invite_talk));
            addOption(11, getString(R.string.voice_kick_in));
            if (targetUser.isIsforbid()) {
                addOption(10, getString(R.string.voice_up_send));
            } else {
                addOption(3, getString(R.string.voice_off_send));
            }
        }

        addOption(7, getString(R.string.cancel));
    }

    private void addOption(int val, String description) {
        actionCodes.add(val);
        labels.add(description);
    }

    private void onOptionSelected(int position) {
        // The anchor is looked up again at tap time. Outside manager mode, actions 2, 4, 5 and 6
        // therefore send nothing if the target has left the anchor list since the menu was built.
        RoomUser anchor = voiceRoom.getAnchorWithId(targetUser.getIdx());
        switch (actionCodes.get(position)) {
            case 0: // 设置副室主
                showInviteDialog(0);
                break;
            case 1: // 设置管理员
                showInviteDialog(1);
                break;
            case 2: //下麦
                if (anchor != null) {
                    BaseSocket.getInstance().voiceRequestPhone(anchor.getIdx(), anchor.getPhoneNo(), false);
                }
                break;
            case 3:// 禁言
                showShutupDialog();
                break;
            case 4: // 锁麦
                if (isManager) {
                    BaseSocket.getInstance().voiceMicLock(seatUser.getPhoneNo(), true);
                } else {
                    if (anchor != null) {
                        BaseSocket.getInstance().voiceMicLock(anchor.getPhoneNo(), true);
                    }
                }
                break;
            case 5: // 关麦
                if (isManager) {
                    BaseSocket.getInstance().voiceMicClose(seatUser.getPhoneNo(), true);
                } else {
                    if (anchor != null) {
                        BaseSocket.getInstance().voiceMicClose(anchor.getPhoneNo(), true);
                    }
                }
                break;
            case 6:// 取消关麦
                if (isManager) {
                    BaseSocket.getInstance().voiceMicClose(seatUser.getPhoneNo(), false);
                } else {
                    if (anchor != null) {
                        BaseSocket.getInstance().voiceMicClose(anchor.getPhoneNo(), false);
                    }
                }
                break;
            case 7:
                break;
            case 8: // 开麦
                if (isManager) {
                    BaseSocket.getInstance().voiceRequestPhone(targetUser.getIdx(), seatUser.getPhoneNo(), true);
                }
                break;
            case 9: // 邀请上麦
                BaseSocket.getInstance().voiceRequestPhone(targetUser.getIdx(), 0, true);
                break;
            case 10: // 解除禁言
                showUnshutupDialog();
                break;
            case 11: // 踢出房间
                showKickDialog();
                break;
        }
        // Runs for every code, including cancel and the codes that just opened a confirmation
        // dialog.
        dismissSafely();
    }

    private void showInviteDialog(int index) {
        String message = null;
        // Index 0 and 1 match action codes 0 and 1 and choose the role text placed after the
        // target's nickname.
        if (index == 0) {
            message = getString(R.string.voice_invite_dialog, targetUser.getNickname(), "副室主");
        } else if (index == 1) {
            message = getString(R.string.voice_invite_dialog, targetUser.getNickname(), "管理员");
        }
        DialogHelper.getInstance().showOkCancelDialog(getContext(), message, () -> setRoomAdmin(index));
    }

    private void setRoomAdmin(int index) {
        // Action code 1 sends 50 and action code 0 sends 60, the same values buildMenu compares
        // against getLed().
        BaseSocket.getInstance().voiceAddRoomAdmin(targetUser.getIdx(), index == 1 ? 50 : 60);
    }

    public void showShutupDialog() {
        String title = getString(R.string.voice_shutup_title);
        String content = getString(R.string.voice_shutup_content);
        DialogHelper.getInstance().createDialog(getContext(), title, content, this::blockTargetChat, this::dismissSafely);
    }

    private void blockTargetChat() {
        BaseSocket.getInstance().voiceBlockChat(targetUser.getIdx());
    }

    public void showUnshutupDialog() {
        String title = getString(R.string.voice_unshutup_title);
        DialogHelper.getInstance().createDialog(getContext(), title, "", this::unForbidTarget, this::dismissSafely);
    }

    private void unForbidTarget() {
        BaseSocket.getInstance().unForbidUser(targetUser.getIdx());
    }

    public void showKickDialog() {
        String title = getString(R.string.voice_sure_kick_in);
        String content = getString(R.string.voice_sure_kick_in_content);
        DialogHelper.getInstance().createDialog(getContext(), title, content, this::kickTarget, this::dismissSafely);
    }

    private void kickTarget() {
        BaseSocket.getInstance().kickOutUser(targetUser.getIdx());
    }
}
