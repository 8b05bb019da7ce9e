/*
 * Keeps the guard ranking dialog's views as final public fields for callers to fill. A concrete
 * subclass finds them and hands them to the constructor, and nothing is bound here.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tg.live.ui.view.CircleImageView;

/**
 * Views of the guard ranking dialog: the list, the anchor's head and the bottom bar with the user's own rank.
 */
public abstract class GuardRankBaseBinding extends ViewDataBinding {
    public final View bottomLine;
    public final TextView editMedal;
    public final TextView emptyView;
    public final TextView fansExpText;
    public final ImageView guardIntro;
    public final CircleImageView headImage;
    /**
     * A Group, so a single visibility change shows or hides all the bottom-bar widgets it
     * references.
     */
    public final Group myInfoLayout;
    public final TextView nickText;
    public final TextView openGuard;
    public final TextView rankText;
    public final RecyclerView recyclerView;
    /**
     * SwipeRefreshLayout fires its refresh listener on a pull-down and keeps showing the spinner
     * until setRefreshing(false) is called.
     */
    public final SwipeRefreshLayout refreshLayout;
    public final TextView titleText;

    protected GuardRankBaseBinding(Object bindingComponent, View root, int localFieldCount
            , CircleImageView headImage
            , View bottomLine
            , Group myInfoLayout
            , TextView nickText
            , TextView fansExpText
            , ImageView guardIntro
            , RecyclerView recyclerView
            , TextView emptyView
            , TextView rankText
            , TextView openGuard
            , TextView editMedal
            , SwipeRefreshLayout refreshLayout
            , TextView titleText) {
        // The parameter order differs from the field order: headImage comes first, then
        // bottomLine. A subclass must follow the parameter list. Seven parameters are TextView, so
        // passing two of them in the wrong order compiles and silently swaps those views.
        super(bindingComponent, root, localFieldCount);
        this.headImage = headImage;
        this.bottomLine = bottomLine;
        this.myInfoLayout = myInfoLayout;
        this.nickText = nickText;
        this.fansExpText = fansExpText;
        this.guardIntro = guardIntro;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.rankText = rankText;
        this.openGuard = openGuard;
        this.editMedal = editMedal;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
    }
}
