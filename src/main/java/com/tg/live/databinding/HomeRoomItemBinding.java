package com.tg.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.entity.RoomHome;
import com.tg.live.ui.view.AnchorLevelView;

/**
 * Views of a room card of the home list and its room variable. No mapped layout is bound to it:
 * the home list only checks a row's binding against it.
 */
public abstract class HomeRoomItemBinding extends ViewDataBinding {
    public final TextView address;
    public final AnchorLevelView anchorLevel;
    public final TextView nickname;
    public final TextView roomName;

    protected RoomHome mItem;

    protected HomeRoomItemBinding(Object bindingComponent, View root, int localFieldCount
            , TextView address
            , AnchorLevelView anchorLevel
            , TextView nickname
            , TextView roomName) {
        super(bindingComponent, root, localFieldCount);
        this.address = address;
        this.anchorLevel = anchorLevel;
        this.nickname = nickname;
        this.roomName = roomName;
    }

    public abstract void setItem(RoomHome item);
}
