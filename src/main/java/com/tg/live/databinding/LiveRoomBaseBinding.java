/*
 * Holds typed references to a screen's views, including a banner, gift controls, two RecyclerViews
 * and many image and text views, so a concrete subclass can expose them and route clicks through
 * one listener. A subclass finds each view in the inflated layout and passes it to the protected
 * constructor in that constructor's parameter order. The constructor stores each view in a public
 * final field, and the field never changes after that. Four of the references are ViewStubProxy
 * wrappers, whose views exist only after their stubs are inflated. The only mutable state is
 * mClickListener, which this class shares with subclasses through the abstract setListener.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.ConvenientBanner;
import com.tg.live.ui.view.GiftControlLayout;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.ui.view.SbLayout;
import com.tg.live.ui.view.ShowFullEnterView;
import com.tg.live.ui.view.TransDoorView;
import com.tg.live.ui.view.VoiceHorizontalSlideLayout;
import com.tg.live.ui.view.VoiceInputView;

public abstract class LiveRoomBaseBinding extends ViewDataBinding {

    /**
     * Protected so a subclass's setListener and click handling can use it. Nothing in this class
     * reads or assigns it, so it stays null until a subclass sets it.
     */
    protected View.OnClickListener mClickListener;

    public final RelativeLayout relativeLayout;

    public final Guideline guideline;

    public final ConvenientBanner banner;

    public final ShowFullEnterView showFullEnter;

    public final ImageView ivPk;

    public final PhotoView photoView2;

    public final ImageView ivHeart;

    public final ImageView ivFlower;

    public final ImageView ivRedPacket;

    public final ImageView ivGift;

    public final TextView tvOnline;

    public final ImageView ivShare;

    public final ImageView ivEmoji;

    public final ImageView ivSetting;

    public final ImageView ivMic;

    public final TextView tvHint;


    public final PhotoView photoView;

    public final ImageView ivClose;

    public final ImageView ivCover;

    /**
     * A ConstraintLayout Group: changing its visibility changes the visibility of every view it
     * references together.
     */
    public final Group group;

    public final CircleImageView ivHead;

    public final CircleImageView ivUserAvatar;

    public final TextView tvTitle;

    public final VoiceHorizontalSlideLayout slideLayout;

    public final RecyclerView recyclerView;

    public final RecyclerView recyclerViewBarrage;

    public final SbLayout sbLayout;

    public final TransDoorView transDoor;

    public final TextView tvNum;

    public final TextView tvNotice;

    public final TextView tvCount;

    public final TextView tvGuide;

    public final TextView tvTime;

    public final TextView tvTip;
    public final TextView tvTopic;
    public final TextView tvRank;

    public final View viewMask;

    public final VoiceInputView hornView;

    public final ConstraintLayout clBottom;

    public final GiftControlLayout giftControl;

    /**
     * The four ViewStubProxy fields wrap ViewStubs. Each view behind them is reachable through
     * getRoot() only after the stub has been inflated, so callers should check isInflated() before
     * touching it.
     */
    public final androidx.databinding.ViewStubProxy observableMic;

    public final androidx.databinding.ViewStubProxy observableGift;

    public final androidx.databinding.ViewStubProxy observableBanner;

    public final androidx.databinding.ViewStubProxy observableMsg;

    /**
     * The parameter order differs from the field declaration order, and many parameters share a
     * type, such as the two RecyclerViews and the many TextViews and ImageViews. A subclass that
     * swaps two same-typed arguments still compiles but silently stores the wrong view in each
     * field.
     */
    protected LiveRoomBaseBinding(Object bindingComponent, View root, int localFieldCount
            , TextView tvTitle, ConvenientBanner banner, ShowFullEnterView showFullEnter
            , ImageView ivClose, GiftControlLayout giftControl, Group group, CircleImageView ivHead
            , RelativeLayout relativeLayout, Guideline guideline, PhotoView photoView
            , ImageView ivCover, PhotoView photoView2, ImageView ivHeart, ImageView ivGift
            , ImageView ivPk, ImageView ivRedPacket, ImageView ivFlower, CircleImageView ivUserAvatar
            , TextView tvOnline, ImageView ivMic, TextView tvHint, ImageView ivEmoji
            , ImageView ivShare, ImageView ivSetting, VoiceHorizontalSlideLayout slideLayout
            , RecyclerView recyclerView, RecyclerView recyclerViewBarrage, SbLayout sbLayout
            , TransDoorView transDoor, TextView tvNum, TextView tvNotice, TextView tvCount
            , TextView tvGuide, TextView tvTime, TextView tvTip, TextView tvTopic, TextView tvRank
            , View viewMask, VoiceInputView hornView, ConstraintLayout clBottom
            , androidx.databinding.ViewStubProxy observableMic, androidx.databinding.ViewStubProxy observableGift
            , androidx.databinding.ViewStubProxy observableBanner, androidx.databinding.ViewStubProxy observableMsg) {
        // localFieldCount goes straight to ViewDataBinding, which sizes its table of observed
        // fields from it; a subclass with no observed data passes 0.
        super(bindingComponent, root, localFieldCount);
        this.tvTitle = tvTitle;
        this.banner = banner;
        this.showFullEnter = showFullEnter;
        this.ivClose = ivClose;
        this.giftControl = giftControl;
        this.group = group;
        this.ivHead = ivHead;
        this.relativeLayout = relativeLayout;
        this.guideline = guideline;
        this.photoView = photoView;
        this.ivCover = ivCover;
        this.photoView2 = photoView2;
        this.ivHeart = ivHeart;
        this.ivGift = ivGift;
        this.ivPk = ivPk;
        this.ivRedPacket = ivRedPacket;
        this.ivFlower = ivFlower;
        this.ivUserAvatar = ivUserAvatar;
        this.tvOnline = tvOnline;
        this.ivMic = ivMic;
        this.tvHint = tvHint;
        this.ivEmoji = ivEmoji;
        this.ivShare = ivShare;
        this.ivSetting = ivSetting;
        this.slideLayout = slideLayout;
        this.recyclerView = recyclerView;
        this.recyclerViewBarrage = recyclerViewBarrage;
        this.sbLayout = sbLayout;
        this.transDoor = transDoor;
        this.tvNum = tvNum;
        this.tvNotice = tvNotice;
        this.tvCount = tvCount;
        this.tvGuide = tvGuide;
        this.tvTime = tvTime;
        this.tvTip = tvTip;
        this.tvTopic = tvTopic;
        this.tvRank = tvRank;
        this.viewMask = viewMask;
        this.hornView = hornView;
        this.clBottom = clBottom;
        this.observableMic = observableMic;
        this.observableGift = observableGift;
        this.observableBanner = observableBanner;
        this.observableMsg = observableMsg;
    }

    /**
     * Left to the subclass, which decides how the listener is stored and attached to views; this
     * class only supplies the mClickListener field for it.
     */
    public abstract void setListener(View.OnClickListener listener);

}
