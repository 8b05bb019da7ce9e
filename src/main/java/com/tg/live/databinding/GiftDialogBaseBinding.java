/*
 * Exposes the gift panel's views as final public fields that the dialog code uses directly. A
 * concrete subclass finds the views and hands them to the constructor in its parameter order.
 * Clicks are routed through setClickListener, which each subclass must implement. clickHandler is
 * a protected field that this class never assigns.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.GiftView;

/**
 * Views of the gift panel (gift_panel_df), shared by the live room's and the voice room's panels:
 * the receiver (one user or the mic list), the gift pages, the balance with its two fly-up texts
 * and the buttons whose clicks go to clickHandler.
 */
public abstract class GiftDialogBaseBinding extends ViewDataBinding {

    public final TextView tvCoinAdd1;

    public final TextView tvCoinAdd2;

    public final TextView tvCoin;

    public final ImageView billMiao;

    public final ConstraintLayout clDialog;

    public final CircleImageView ivAvatar;

    public final Button giftSend;

    public final TextView tvNickname;

    public final GiftView giftView;

    public final ImageView closeIcon;

    public final View line;

    public final View llSend;

    public final RecyclerView rvMicroUsers;

    public final ImageView ivRecharge;

    public final ImageView ivSendAllMicro;

    public final ImageView topButton1;

    /**
     * A ConstraintLayout Group, so one visibility change applies to every widget it references.
     * userListLayout works the same way for the list side.
     */
    public final Group singleUserLayout;

    public final View topSendTo;

    public final View topVerticalDivider;

    public final ImageView topButton2;

    public final TextView tvSendTo;

    public final View box;

    public final Group userListLayout;

    /**
     * Not set anywhere in this class, so it stays null unless a subclass assigns it.
     */
    protected View.OnClickListener clickHandler;

    protected GiftDialogBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView tvCoinAdd1,
                                    TextView tvCoinAdd2, TextView tvCoin, ImageView billMiao, ConstraintLayout clDialog,
                                    CircleImageView ivAvatar, Button giftSend, TextView tvNickname, GiftView giftView,
                                    ImageView closeIcon, View line, View llSend, RecyclerView rvMicroUsers,
                                    ImageView ivRecharge, ImageView ivSendAllMicro, ImageView topButton1,
                                    Group singleUserLayout, View topSendTo, View topVerticalDivider, ImageView topButton2,
                                    TextView tvSendTo, View box, Group userListLayout) {
        // Each argument goes into the field of the same name. A subclass must pass the views in
        // exactly this order: many parameters share the types TextView, ImageView or View, so
        // swapping two of them still compiles and silently mixes up the views.
        super(bindingComponent, root, localFieldCount);
        this.tvCoinAdd1 = tvCoinAdd1;
        this.tvCoinAdd2 = tvCoinAdd2;
        this.tvCoin = tvCoin;
        this.billMiao = billMiao;
        this.clDialog = clDialog;
        this.ivAvatar = ivAvatar;
        this.giftSend = giftSend;
        this.tvNickname = tvNickname;
        this.giftView = giftView;
        this.closeIcon = closeIcon;
        this.line = line;
        this.llSend = llSend;
        this.rvMicroUsers = rvMicroUsers;
        this.ivRecharge = ivRecharge;
        this.ivSendAllMicro = ivSendAllMicro;
        this.topButton1 = topButton1;
        this.singleUserLayout = singleUserLayout;
        this.topSendTo = topSendTo;
        this.topVerticalDivider = topVerticalDivider;
        this.topButton2 = topButton2;
        this.tvSendTo = tvSendTo;
        this.box = box;
        this.userListLayout = userListLayout;
    }

    /**
     * Abstract here: each concrete binding decides how the listener reaches the panel's buttons.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);
}
