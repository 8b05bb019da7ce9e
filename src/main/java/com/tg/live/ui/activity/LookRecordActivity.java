package com.tg.live.ui.activity;

import com.drip.live.R;

/**
 * The rooms the user watched lately, from the live server; a room opens on tap.
 */
public class LookRecordActivity extends RoomListActivity {

    @Override
    public String getTitleText() {
        return getString(R.string.look_record_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.look_record_activity;
    }

    @Override
    protected String getListPath() {
        // The path on the live server; RoomListActivity adds "useridx".
        return "/live/look_record.aspx";
    }
}
