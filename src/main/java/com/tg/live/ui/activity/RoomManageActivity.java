package com.tg.live.ui.activity;

import com.drip.live.R;

/**
 * The rooms the user manages, from the live server; a room opens on tap to manage it there.
 */
public class RoomManageActivity extends RoomListActivity {

    @Override
    public String getTitleText() {
        return getString(R.string.room_me_manage);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected String getListPath() {
        // The path on the live server; RoomListActivity adds "useridx".
        return "/live/manage_room.aspx";
    }
}
