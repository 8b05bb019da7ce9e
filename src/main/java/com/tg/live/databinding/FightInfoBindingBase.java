/*
 * Holds the fight-info layout's 31 views as final public fields, each set once by the constructor
 * from the subclass's binding array, plus a protected click listener. The abstract
 * setClickListener lets callers hold this type and still swap the listener; the subclass stores it
 * in clickListener, which its click handler reads on each click.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class FightInfoBindingBase extends ViewDataBinding {

    /**
     * From slot 1, the only slot besides the root that is not found by id; the subclass attaches
     * its click callback to this view.
     */
    @NonNull
    public final android.widget.ImageView fightImage;
    /**
     * From slot 12, the view with id cl_fight_info.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout fightInfoLayout;
    /**
     * From slot 0, the layout root.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout fightRootLayout;
    @NonNull
    public final com.tg.live.ui.view.CircleImageView crownHeadView;
    @NonNull
    public final android.widget.RelativeLayout crownSeatLayout;
    /**
     * From slot 13, id guideline; svgGuideline below comes from slot 9, id guideline_svg.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline svgGuideline;
    /**
     * hitLeftSvg comes from slot 10 and hitRightSvg from slot 11.
     */
    @NonNull
    public final com.tg.live.ui.view.PhotoView hitLeftSvg;
    @NonNull
    public final com.tg.live.ui.view.PhotoView hitRightSvg;
    @NonNull
    public final android.widget.ImageView crownChangeIcon;
    /**
     * leftTeamIcon comes from slot 15 and rightTeamIcon from slot 25.
     */
    @NonNull
    public final android.widget.ImageView leftTeamIcon;
    @NonNull
    public final android.widget.ImageView rightTeamIcon;
    @NonNull
    public final TextView leftLevel;
    /**
     * From slot 19; its background view leftTeamProgressBg is slot 16, and the right-side pair is
     * slots 24 and 21.
     */
    @NonNull
    public final com.tg.live.ui.view.ParallelogramProgressBarView leftProgressBar;
    @NonNull
    public final View leftTeamProgressBg;
    @NonNull
    public final LinearLayout leftTeamLayout;
    @NonNull
    public final LinearLayout rightTeamLayout;
    /**
     * From slot 28, id ll_seat.
     */
    @NonNull
    public final LinearLayout seatLayout;
    @NonNull
    public final TextView rightLevel;
    @NonNull
    public final com.tg.live.ui.view.ParallelogramProgressBarView rightProgressBar;
    @NonNull
    public final View rightTeamProgressBg;
    /**
     * From slot 2, id rv_host.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView hostList;
    /**
     * Seat lists come from slots 29 and 30; the top-three lists come from slots 3 and 8.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView leftSeatList;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView leftTeamTop3List;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rightSeatList;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rightTeamTop3List;
    /**
     * From slot 27, id svg_guide_line.
     */
    @NonNull
    public final View svgGuideView;
    @NonNull
    public final TextView crownUserName;
    @NonNull
    public final TextView leftTeamValue;
    @NonNull
    public final TextView rightTeamValue;
    /**
     * From slot 26, id tv_time.
     */
    @NonNull
    public final com.tg.live.ui.view.CountDownTextView timeCountDown;
    /**
     * Nullable and writable by subclasses; while it is null the subclass handler drops clicks.
     */
    @Nullable
    protected View.OnClickListener clickListener;

    protected FightInfoBindingBase(final Object bindingComponent, final View root, final int localFieldCount
            , android.widget.ImageView fightImage
            , androidx.constraintlayout.widget.ConstraintLayout fightInfoLayout
            , androidx.constraintlayout.widget.ConstraintLayout fightRootLayout
            , com.tg.live.ui.view.CircleImageView crownHeadView
            , android.widget.RelativeLayout crownSeatLayout
            , androidx.constraintlayout.widget.Guideline guideline
            , androidx.constraintlayout.widget.Guideline svgGuideline
            , com.tg.live.ui.view.PhotoView hitLeftSvg
            , com.tg.live.ui.view.PhotoView hitRightSvg
            , android.widget.ImageView crownChangeIcon
            , android.widget.ImageView leftTeamIcon
            , android.widget.ImageView rightTeamIcon
            , TextView leftLevel
            , com.tg.live.ui.view.ParallelogramProgressBarView leftProgressBar
            , View leftTeamProgressBg
            , LinearLayout leftTeamLayout
            , LinearLayout rightTeamLayout
            , LinearLayout seatLayout
            , TextView rightLevel
            , com.tg.live.ui.view.ParallelogramProgressBarView rightProgressBar
            , View rightTeamProgressBg
            , androidx.recyclerview.widget.RecyclerView hostList
            , androidx.recyclerview.widget.RecyclerView leftSeatList
            , androidx.recyclerview.widget.RecyclerView leftTeamTop3List
            , androidx.recyclerview.widget.RecyclerView rightSeatList
            , androidx.recyclerview.widget.RecyclerView rightTeamTop3List
            , View svgGuideView
            , TextView crownUserName
            , TextView leftTeamValue
            , TextView rightTeamValue
            , com.tg.live.ui.view.CountDownTextView timeCountDown
    ) {
        // The superclass constructor runs first with the local field count, 0 from the subclass,
        // then all 31 references are stored.
        super(bindingComponent, root, localFieldCount);
        this.fightImage = fightImage;
        this.fightInfoLayout = fightInfoLayout;
        this.fightRootLayout = fightRootLayout;
        this.crownHeadView = crownHeadView;
        this.crownSeatLayout = crownSeatLayout;
        this.guideline = guideline;
        this.svgGuideline = svgGuideline;
        this.hitLeftSvg = hitLeftSvg;
        this.hitRightSvg = hitRightSvg;
        this.crownChangeIcon = crownChangeIcon;
        this.leftTeamIcon = leftTeamIcon;
        this.rightTeamIcon = rightTeamIcon;
        this.leftLevel = leftLevel;
        this.leftProgressBar = leftProgressBar;
        this.leftTeamProgressBg = leftTeamProgressBg;
        this.leftTeamLayout = leftTeamLayout;
        this.rightTeamLayout = rightTeamLayout;
        this.seatLayout = seatLayout;
        this.rightLevel = rightLevel;
        this.rightProgressBar = rightProgressBar;
        this.rightTeamProgressBg = rightTeamProgressBg;
        this.hostList = hostList;
        this.leftSeatList = leftSeatList;
        this.leftTeamTop3List = leftTeamTop3List;
        this.rightSeatList = rightSeatList;
        this.rightTeamTop3List = rightTeamTop3List;
        this.svgGuideView = svgGuideView;
        this.crownUserName = crownUserName;
        this.leftTeamValue = leftTeamValue;
        this.rightTeamValue = rightTeamValue;
        this.timeCountDown = timeCountDown;
    }

    /**
     * Implemented by the subclass, which stores the listener, sets its dirty bit and requests a
     * rebind.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener ClickListener);

}
