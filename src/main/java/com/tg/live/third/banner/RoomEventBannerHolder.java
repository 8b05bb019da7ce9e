/*
 * Shows a room event's name as a banner page. createView builds a centred white TextView and keeps
 * it, and bindView writes the bound event's name into that view, so createView must run before
 * bindView.
 */
package com.tg.live.third.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tg.live.entity.RoomEvent;

/**
 * A room's event banner page showing the event's name.
 */
public class RoomEventBannerHolder implements BannerHolder<RoomEvent> {
    private TextView nameText;

    @Override
    public View createView(Context context) {
        nameText = new TextView(context);
        nameText.setGravity(Gravity.CENTER);
        nameText.setTextColor(Color.WHITE);
        return nameText;
    }

    @Override
    public void bindView(Context context, int position, RoomEvent data) {
        nameText.setText(data.getName());
    }
}
