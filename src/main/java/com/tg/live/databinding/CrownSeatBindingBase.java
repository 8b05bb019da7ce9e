/*
 * Holds the crown-seat layout's views as final public fields, each set once by the constructor
 * from the subclass's binding array, plus a protected click listener that subclasses assign.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class CrownSeatBindingBase extends ViewDataBinding {

    @NonNull
    public final com.tg.live.ui.view.CircleImageView crownHeadView;
    @NonNull
    public final android.widget.RelativeLayout crownSeatLayout;
    @NonNull
    public final android.widget.ImageView crownChangeIcon;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView seatList;
    @NonNull
    public final TextView crownUserName;
    @NonNull
    public final com.tg.live.ui.view.PhotoView voiceRoomBg;
    /**
     * Nullable and not final so subclasses can replace it through their setter; nothing in this
     * class reads it.
     */
    @Nullable
    protected View.OnClickListener clickListener;

    protected CrownSeatBindingBase(final Object bindingComponent, final View root, final int localFieldCount
            , androidx.constraintlayout.widget.ConstraintLayout rootLayout
            , com.tg.live.ui.view.CircleImageView crownHeadView
            , android.widget.RelativeLayout crownSeatLayout
            , android.widget.ImageView crownChangeIcon
            , androidx.recyclerview.widget.RecyclerView seatList
            , TextView crownUserName
            , com.tg.live.ui.view.PhotoView voiceRoomBg
    ) {
        // The superclass gets the binding component, root and local field count before the view
        // references are stored; the subclass passes 0, so no observable fields are tracked.
        super(bindingComponent, root, localFieldCount);
        this.crownHeadView = crownHeadView;
        this.crownSeatLayout = crownSeatLayout;
        this.crownChangeIcon = crownChangeIcon;
        this.rootLayout = rootLayout;
        this.seatList = seatList;
        this.crownUserName = crownUserName;
        this.voiceRoomBg = voiceRoomBg;
    }
}
