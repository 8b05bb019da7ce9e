/*
 * The setting dialog reads a typed user id and looks the user up among those in the current
 * VoiceRoom. If the user is found, it sends a crown record with useState 1 and closes; otherwise
 * it shows a toast and stays open. The nested cancel dialog gets a CrownInfo through its
 * arguments, shows its photo and name, and sends the same record back with useState 0. Both
 * dialogs go through the one package-level sendCrown, so the command and its fields are built in a
 * single place.
 */
package com.tg.live.ui.df;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drip.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.entity.CrownInfo;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.ToastUtils;

/**
 * The room manager crowns a user in the room by their id. The crown goes to the room server under
 * 60072, the command it announces crown changes with (as 60071 starts a team fight both ways);
 * useState 1 puts the user on the crown seat, 0 takes them off.
 */
public class CrownNameSettingDF extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.crown_name_setting_df, container, false);
        EditText input = root.findViewById(R.id.edit_input);
        root.findViewById(R.id.bt_ok).setOnClickListener(v -> crown(input.getText().toString().trim()));
        return root;
    }

    private void crown(String idx) {
        RoomUser user;
        try {
            // TextUtils.isDigitsOnly returns true for an empty string, hence the separate
            // emptiness test. A digit string too long for an int, such as "99999999999", makes
            // parseInt throw and lands in the catch, so both cases end as "not in the room".
            user = TextUtils.isDigitsOnly(idx) && !idx.isEmpty()
                    ? VoiceRoom.getInstance().getRoomUserWithId(Integer.parseInt(idx)) : null;
        } catch (NumberFormatException e) {
            user = null;
        }
        if (user == null) {
            ToastUtils.show("该用户不在房间");
            return;
        }
        // The record copies id, nickname and photo from the room's own user entry rather than from
        // the typed text.
        CrownInfo crownInfo = new CrownInfo();
        crownInfo.setUserIdx(user.getIdx());
        crownInfo.setName(user.getNickname());
        crownInfo.setUserPhoto(user.getPhoto());
        crownInfo.setUseState(1);
        sendCrown(crownInfo);
        dismissSafely();
    }

    static void sendCrown(CrownInfo crownInfo) {
        BaseSocket.getInstance().sendMsg(60072, 12, crownInfo);
    }

    @Override
    public void onStart() {
        super.onStart();
        setWindowSize(Gravity.CENTER, DensityUtil.dp2px(280), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shows who wears the crown and lets the manager take it off.
     */
    public static class CrownNameCancelDF extends BaseDialogFragment {

        public static CrownNameCancelDF newInstance(CrownInfo crownInfo) {
            CrownNameCancelDF fragment = new CrownNameCancelDF();
            Bundle args = new Bundle();
            args.putSerializable("crown_info", crownInfo);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.crown_name_cancel_df, container, false);
            // requireArguments throws when there are no arguments, so this dialog must be built
            // through newInstance.
            CrownInfo crownInfo = (CrownInfo) requireArguments().getSerializable("crown_info");
            ((CircleImageView) root.findViewById(R.id.iv_head_img)).setImage(crownInfo.getUserPhoto());
            ((TextView) root.findViewById(R.id.tv_name)).setText(crownInfo.getName());
            root.findViewById(R.id.bt_cancel).setOnClickListener(v -> {
                // The record received is reused as is, with only its state flipped to 0, so the
                // take-off message carries the same user fields the dialog was given.
                crownInfo.setUseState(0);
                sendCrown(crownInfo);
                dismissSafely();
            });
            return root;
        }

        @Override
        public void onStart() {
            super.onStart();
            setWindowSize(Gravity.CENTER, DensityUtil.dp2px(280), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
