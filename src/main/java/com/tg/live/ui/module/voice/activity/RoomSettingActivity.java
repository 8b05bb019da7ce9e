package com.tg.live.ui.module.voice.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Consumer;

import com.drip.live.R;
import com.tg.live.databinding.VoiceRoomSettingsBinding;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.socket.VoiceRoomInfo;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.activity.BaseActivity;
import com.tg.live.ui.df.TeamFightConfirmDF;

import kotlin.Unit;

/**
 * Settings of the voice room the user is in. The owner ("isOwner") may change the password, the
 * gift counter and the notice; the master ("isMaster") may change auto mic-up. The team fight row
 * turns the room's team fight mode on or off after a confirmation (60070). The room name
 * opens for editing from the top row. Changes go to the room server, and the room info it sends
 * back refreshes the page.
 */
public class RoomSettingActivity extends BaseActivity implements View.OnClickListener {

    private VoiceRoomSettingsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = bindContentView(R.layout.activity_room_setting);
        // The gift counter row is enabled for the owner only; the flag defaults to false when
        // absent.
        binding.setCounterEnabled(getIntent().getBooleanExtra("isOwner", false));
        // The row bound as fight is enabled for the master; auto mic-up belongs to the master.
        binding.setFightEnabled(getIntent().getBooleanExtra("isMaster", false));
        binding.setClickHandler(this);
        VoiceRoom room = VoiceRoom.getInstance();
        // Shows the room info known now; the observer below replaces it as the server sends
        // updates.
        binding.setRoomInfo(room.getAnnouncement());
        room.getRoomInfoLiveData().observe(this, binding::setRoomInfo);
    }

    @Override
    public void onClick(View v) {
        // May be null before the room info arrives; the dialogs then open empty, and the notice
        // keeps an empty title.
        VoiceRoomInfo info = VoiceRoom.getInstance().getAnnouncement();
        if (v == binding.frameRoot) {
            edit(info == null ? "" : info.getRoomName(),
                    name -> BaseSocket.getInstance().changeMultiRoomName(name.getBytes()));
        } else if (v == binding.layoutPassword) {
            edit(info == null ? "" : info.getRoomPwd(), pwd -> BaseSocket.getInstance().changeMultiRoomPassword(pwd));
        } else if (v == binding.layoutNotice) {
            edit(info == null ? "" : info.getRoomNotifyContent(), notice -> BaseSocket.getInstance()
                    .voiceChangeRoomAnnouncement(info == null ? "" : info.getRoomNotifyTitle(), notice.getBytes()));
        } else if (v == binding.layoutSwitchCounter || v == binding.switchCounter) {
            // A tap on the switch has already toggled it; only a tap on the row must toggle it
            // here, or the state would flip twice.
            if (v != binding.switchCounter) {
                binding.switchCounter.toggle();
            }
            BaseSocket.getInstance().changeGiftCounterState(binding.switchCounter.isChecked());
        } else if (v == binding.layoutAutoUp) {
            binding.switchAutoUp.toggle();
            BaseSocket.getInstance().changeVoiceAutoUp(binding.switchAutoUp.isChecked());
        } else if (v == binding.layoutTeamFight) {
            Integer fight = VoiceRoom.getInstance().getTeamFightState().getValue();
            // A missing state counts as off; any value above 0 is on.
            boolean on = fight != null && fight > 0;
            TeamFightConfirmDF confirm = TeamFightConfirmDF.newInstance(on);
            confirm.setOnConfirm(() -> {
                // Sends the opposite of the current state: 1 turns team fight on, 0 turns it off.
                // Nothing is sent unless the user confirms.
                BaseSocket.getInstance().sendMsg(60070, 12, on ? 0 : 1);
                // The confirm callback is a Kotlin function returning Unit, so it must return
                // Unit.INSTANCE.
                return Unit.INSTANCE;
            });
            confirm.showDialog(getSupportFragmentManager());
        }
    }

    private void edit(String text, Consumer<String> onDone) {
        EditText input = new EditText(this);
        input.setText(text);
        new AlertDialog.Builder(this)
                .setView(input)
                .setPositiveButton(R.string.ok, (dialog, which) -> onDone.accept(input.getText().toString().trim()))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
