/*
 * Lists the current voice room's managers and filters them as the user types. The activity
 * registers on EventBus before it sends the request, so the VoiceManager answer cannot arrive
 * unheard. onEvent refills managers and filter rebuilds shown, the list the adapter displays. The
 * registration ends in onDestroy.
 */
package com.tg.live.ui.module.voice.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.drip.live.R;
import com.tg.live.databinding.SearchListBinding;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.VoiceManager;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.activity.BaseActivity;
import com.tg.live.ui.adapter.ChatUserAdapter;
import com.tg.live.util.RoomNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The voice room's managers, asked of the room server on opening; the search box filters them by
 * nickname or id, and a manager's card opens on tap.
 */
public class RoomManagerActivity extends BaseActivity {

    private SearchListBinding binding;
    /**
     * Every manager from the last answer; the search never changes it.
     */
    private final List<RoomUser> managers = new ArrayList<>();
    /**
     * The adapter holds this same list, so filter changes it in place rather than replacing it.
     */
    private final List<RoomUser> shown = new ArrayList<>();
    private ChatUserAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = bindContentView(R.layout.activity_room_manager);
        // Registered before the request goes out at the end of onCreate.
        EventBus.getDefault().register(this);
        // The adapter reads shown, which starts empty until the answer arrives.
        adapter = new ChatUserAdapter(this, shown, 0);
        // Tapping a row opens that user's card by idx.
        adapter.setListener((view, user) -> RoomNavigator.showUserCard(this, user.getIdx()));
        binding.rvManager.setLayoutManager(new LinearLayoutManager(this));
        binding.rvManager.setAdapter(adapter);
        binding.searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit runs the filter again over the full manager list.
                filter();
            }
        });
        // Asks the room server for the managers; the answer (60058) comes back as a VoiceManager.
        BaseSocket.getInstance().sendMsg(60058, 12, VoiceRoom.getInstance().getRoomId());
    }

    private void filter() {
        // A null text counts as empty, and an empty key matches every manager, because every
        // string contains "".
        String key = binding.searchView.getText() == null ? "" : binding.searchView.getText().toString().trim();
        shown.clear();
        for (RoomUser user : managers) {
            String nick = user.getNickname() == null ? "" : user.getNickname();
            // Matching is a case-sensitive substring test on the nickname or on the decimal idx.
            // For example, key "23" matches idx 10234.
            if (nick.contains(key) || String.valueOf(user.getIdx()).contains(key)) {
                shown.add(user);
            }
        }
        // The whole list is redrawn, since any number of rows may have changed.
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VoiceManager event) {
        // Each answer replaces the previous one rather than adding to it; a null list leaves no
        // managers.
        managers.clear();
        if (event.getList() != null) {
            managers.addAll(event.getList());
        }
        // The current search text is applied straight away to the new answer.
        filter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
