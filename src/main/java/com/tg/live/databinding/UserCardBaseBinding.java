/*
 * Holds typed references to a user card's views, such as avatar, follow, chat and gift controls,
 * fans and intimacy counters, level badges and divider views. A concrete subclass can then expose
 * these views and send their clicks to one listener. The subclass looks the views up in the
 * inflated layout and passes them to the protected constructor. The constructor copies each view
 * into a public final field of the same name, and the field never changes afterwards.
 * mClickListener is the only mutable state, and it is shared with subclasses through setListener,
 * which this class leaves abstract.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.AnchorLevelView;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.GradeLevelView;
import com.tg.live.ui.view.PhotoView;

public abstract class UserCardBaseBinding extends ViewDataBinding {

    /**
     * Protected so a subclass's setListener can store the listener and its click handling can read
     * it when a click happens. It stays null until set, and this class never touches it.
     */
    protected View.OnClickListener mClickListener;

    public final TextView cardIntroduction;

    public final CircleImageView ivAvatar;

    /**
     * ivFollow and tvFollow are separate views, an image and a text, so a subclass can give each
     * its own click source.
     */
    public final ImageView ivFollow;

    public final ImageView ivVip;

    public final CircleImageView ivCoverHead;

    public final ImageView ivIconIntimacy;

    public final PhotoView webpLiving;

    public final TextView idx;

    public final ImageView ivLevelLeft;

    public final ImageView ivMedal;

    public final ImageView ivMore;

    public final ImageView ivSex;

    public final ImageView ivSpecial;

    public final ImageView ivTopImg;

    public final GradeLevelView levelView;

    public final LinearLayout llLiving;

    public final TextView tvFamily;

    public final TextView tvFans;

    public final TextView tvFansStr;

    public final TextView tvFollow;

    public final TextView tvIntimacy;

    public final TextView tvIntimacyStr;

    public final TextView tvIntimacyUnit;

    public final TextView tvName;

    public final TextView tvFlag;

    public final TextView tvChat;

    public final TextView tvGift;

    public final ConstraintLayout clHead;

    public final TextView userLocation;

    public final ConstraintLayout constraintInner;

    public final View viewFansIntimacy;

    public final View viewIdLocation;

    public final ConstraintLayout viewContent;

    public final View viewBottom;

    public final View viewTop;

    public final AnchorLevelView userStarLevel;

    /**
     * The four numbered bottom views and the bottom line views are typed only as View, so callers
     * get plain View methods such as visibility and layout unless they cast.
     */
    public final View viewBottom1;
    public final View viewBottom2;
    public final View viewBottom3;
    public final View viewBottom4;

    public final View viewBottomLine1;
    public final View viewBottomLine2;
    public final View viewBottomLine3;
    public final View viewLine;

    /**
     * The parameter order matches neither the field order above nor the slot order a subclass
     * uses. Many parameters share a type (TextView, ImageView, View, ConstraintLayout), so
     * swapping two of them still compiles but stores the wrong view in each field.
     */
    protected UserCardBaseBinding(Object bindables, View root, int localFieldCount
        , TextView cardIntroduction
        , ConstraintLayout clHead
        , ConstraintLayout constraintInner
        , TextView idx
        , ImageView ivVip
        , ImageView ivFollow
        , CircleImageView ivCoverHead
        , ImageView ivIconIntimacy
        , CircleImageView ivAvatar
        , ImageView ivLevelLeft
        , ImageView ivMedal
        , ImageView ivMore
        , ImageView ivSex
        , ImageView ivSpecial
        , ImageView ivTopImg
        , GradeLevelView levelView
        , LinearLayout llLiving
        , TextView tvFlag
        , TextView tvFamily
        , TextView tvFans
        , TextView tvFansStr
        , TextView tvFollow
        , TextView tvIntimacy
        , TextView tvIntimacyStr
        , TextView tvIntimacyUnit
        , TextView tvName
        , TextView tvChat
        , TextView tvGift
        , TextView userLocation
        , AnchorLevelView userStarLevel
        , View viewBottom
        , View viewBottom1
        , View viewBottom2
        , View viewBottom3
        , View viewBottom4
        , View viewBottomLine1
        , View viewBottomLine2
        , View viewBottomLine3
        , ConstraintLayout viewContent
        , View viewFansIntimacy
        , View viewIdLocation
        , View viewLine
        , View viewTop
        , PhotoView webpLiving
    ) {
        // bindables is passed through untyped as the binding component; localFieldCount tells
        // ViewDataBinding how many observed fields to track, and 0 means none.
        super(bindables, root, localFieldCount);
        this.cardIntroduction = cardIntroduction;
        this.clHead = clHead;
        this.constraintInner = constraintInner;
        this.idx = idx;
        this.ivVip = ivVip;
        this.ivFollow = ivFollow;
        this.ivCoverHead = ivCoverHead;
        this.ivIconIntimacy = ivIconIntimacy;
        this.ivAvatar = ivAvatar;
        this.ivLevelLeft = ivLevelLeft;
        this.ivMedal = ivMedal;
        this.ivMore = ivMore;
        this.ivSex = ivSex;
        this.ivSpecial = ivSpecial;
        this.ivTopImg = ivTopImg;
        this.levelView = levelView;
        this.llLiving = llLiving;
        this.tvFlag = tvFlag;
        this.tvFamily = tvFamily;
        this.tvFans = tvFans;
        this.tvFansStr = tvFansStr;
        this.tvFollow = tvFollow;
        this.tvIntimacy = tvIntimacy;
        this.tvIntimacyStr = tvIntimacyStr;
        this.tvIntimacyUnit = tvIntimacyUnit;
        this.tvName = tvName;
        this.tvChat = tvChat;
        this.tvGift = tvGift;
        this.userLocation = userLocation;
        this.userStarLevel = userStarLevel;
        this.viewBottom = viewBottom;
        this.viewBottom1 = viewBottom1;
        this.viewBottom2 = viewBottom2;
        this.viewBottom3 = viewBottom3;
        this.viewBottom4 = viewBottom4;
        this.viewBottomLine1 = viewBottomLine1;
        this.viewBottomLine2 = viewBottomLine2;
        this.viewBottomLine3 = viewBottomLine3;
        this.viewContent = viewContent;
        this.viewFansIntimacy = viewFansIntimacy;
        this.viewIdLocation = viewIdLocation;
        this.viewLine = viewLine;
        this.viewTop = viewTop;
        this.webpLiving = webpLiving;
    }
    /**
     * Implemented by the subclass to install the shared click listener; this class only provides
     * the mClickListener field that holds it.
     */
    public abstract void setListener(View.OnClickListener listener);

}
