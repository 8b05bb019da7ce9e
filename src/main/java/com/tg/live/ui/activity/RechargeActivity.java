package com.tg.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tg.live.AppHolder;

/**
 * Recharge: WebActivity's pay page ("web_active") for the current user. Opened with "from_room"
 * true from a room, the page is told that room.
 */
public class RechargeActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are added to the launching intent before super.onCreate, because WebActivity
        // reads them there.
        Intent intent = getIntent();
        String userIdx = String.valueOf(AppHolder.getInstance().getUserIdx());
        // Room id 0 unless the page was opened from a room and a current room exists.
        int roomId = intent.getBooleanExtra("from_room", false) && AppHolder.currentRoom != null
                ? AppHolder.currentRoom.getRoomId() : 0;
        intent.putExtra("web_type", "web_active");
        intent.putExtra("web_idx", userIdx);
        intent.putExtra("user", AppHolder.getInstance().getUserInfo().getUserName());
        intent.putExtra("web_room_id", String.valueOf(roomId));
        intent.putExtra("web_anchor", "0");
        super.onCreate(savedInstanceState);
    }
}
