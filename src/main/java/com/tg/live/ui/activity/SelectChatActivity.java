package com.tg.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.entity.RoomUser;
import com.tg.live.ui.adapter.ChatUserAdapter;

import java.util.List;

/**
 * Picks a user from the room's list ("room"). Opened with "room_user_list" 1 the pick is a member
 * (result 100); otherwise it is the user to @ (result 1), and leaving without a pick answers 2 so
 * the typed @ is removed.
 */
public class SelectChatActivity extends BaseActivity {

    private boolean memberMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Intent intent = getIntent();
        // Any other value, including a missing extra (0), means @ mode.
        memberMode = intent.getIntExtra("room_user_list", 0) == 1;
        // The "room" extra must be a serializable list of RoomUser.
        List<RoomUser> users = (List<RoomUser>) intent.getSerializableExtra("room");
        ChatUserAdapter adapter = new ChatUserAdapter(this, users, intent.getIntExtra("watch_anchor_id", 0));
        adapter.setListener((view, user) -> {
            Intent data = new Intent();
            data.putExtra("user", user);
            // A pick returns 100 in member mode and 1 in @ mode, with the user under "user".
            setResult(memberMode ? 100 : 1, data);
            finish();
        });
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        if (!memberMode) {
            // Set up front so leaving without a pick answers 2; a pick overrides it before finish.
            // Member mode sets nothing here, so leaving answers RESULT_CANCELED.
            setResult(2, new Intent());
        }
    }
}
