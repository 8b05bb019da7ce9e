/*
 * Wires nine clickable views of a user card to one click listener that the caller supplies. The
 * constructor maps the layout into a 45-slot array, passes the views to the base class and creates
 * one ClickCallback per clickable view, each with its own source id. It then calls invalidateAll,
 * so the first executeBindings attaches those callbacks. Each click comes back through
 * handleClick, which forwards source ids 1 to 9 to whatever listener is stored at that moment.
 * setListener only swaps the stored listener, so the callbacks are attached just once.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.drip.live.R;
import com.tg.live.ui.view.AnchorLevelView;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.GradeLevelView;
import com.tg.live.ui.view.PhotoView;

public class UserCardBinding extends UserCardBaseBinding implements com.tg.live.binding.callback.ClickCallback.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 10 to 44. Slot 0 (the root) and slots 1 to 9 (the clickable views)
     * have no entry here; mapBindings places them without one, and the constructor clears their
     * tags afterwards.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.constraint_inner, 10);
        sViewsWithIds.put(R.id.view_content, 11);
        sViewsWithIds.put(R.id.cl_head, 12);
        sViewsWithIds.put(R.id.iv_cover_head, 13);
        sViewsWithIds.put(R.id.tv_family, 14);
        sViewsWithIds.put(R.id.view_top, 15);
        sViewsWithIds.put(R.id.ll_living, 16);
        sViewsWithIds.put(R.id.webp_living, 17);
        sViewsWithIds.put(R.id.tv_name, 18);
        sViewsWithIds.put(R.id.view_id_location, 19);
        sViewsWithIds.put(R.id.iv_sex, 20);
        sViewsWithIds.put(R.id.level_view, 21);
        sViewsWithIds.put(R.id.user_star_level, 22);
        sViewsWithIds.put(R.id.iv_special, 23);
        sViewsWithIds.put(R.id.idx, 24);
        sViewsWithIds.put(R.id.user_location, 25);
        sViewsWithIds.put(R.id.card_introduction, 26);
        sViewsWithIds.put(R.id.view_fans_intimacy, 27);
        sViewsWithIds.put(R.id.view_line, 28);
        sViewsWithIds.put(R.id.tv_fans_str, 29);
        sViewsWithIds.put(R.id.tv_fans, 30);
        sViewsWithIds.put(R.id.tv_intimacy_str, 31);
        sViewsWithIds.put(R.id.tv_intimacy, 32);
        sViewsWithIds.put(R.id.tv_intimacy_unit, 33);
        sViewsWithIds.put(R.id.iv_icon_intimacy, 34);
        sViewsWithIds.put(R.id.iv_level_left, 35);
        sViewsWithIds.put(R.id.view_bottom, 36);
        sViewsWithIds.put(R.id.view_bottom_line1, 37);
        sViewsWithIds.put(R.id.view_bottom_line2, 38);
        sViewsWithIds.put(R.id.view_bottom_line3, 39);
        sViewsWithIds.put(R.id.view_bottom_1, 40);
        sViewsWithIds.put(R.id.view_bottom_2, 41);
        sViewsWithIds.put(R.id.view_bottom_3, 42);
        sViewsWithIds.put(R.id.view_bottom_4, 43);
        sViewsWithIds.put(R.id.iv_top_img, 44);
    }

    private final FrameLayout mRoot;
    /**
     * Each callback's source id equals the bindings slot of the view it is attached to. For
     * example, mVipListener has id 1 and goes on ivVip from bindings[1], and mGiftListener has id
     * 5 and goes on tvGift from bindings[5].
     */
    private final View.OnClickListener mAvatarListener;
    private final View.OnClickListener mFollowListener;
    private final View.OnClickListener mChatListener;
    private final View.OnClickListener mFollowTextListener;
    private final View.OnClickListener mFlagListener;
    private final View.OnClickListener mGiftListener;
    private final View.OnClickListener mMoreListener;
    private final View.OnClickListener mVipListener;
    private final View.OnClickListener mMedalListener;
    // 0x1: listener changed, 0x2: full rebind requested
    private long mDirtyFlags = -1L;
    public UserCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 45 slots because the highest index in sViewsWithIds is 44.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }

    private UserCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, not slot order. For
        // example, tvChat receives bindings[6] before tvGift receives bindings[5].
        super(bindingComponent, root, 0,
                (TextView) bindings[26],
                (ConstraintLayout) bindings[12],
                (ConstraintLayout) bindings[10],
                (TextView) bindings[24],
                (ImageView) bindings[1],
                (ImageView) bindings[2],
                (CircleImageView) bindings[13],
                (ImageView) bindings[34],
                (CircleImageView) bindings[3],
                (ImageView) bindings[35],
                (ImageView) bindings[9],
                (ImageView) bindings[8],
                (ImageView) bindings[20],
                (ImageView) bindings[23],
                (ImageView) bindings[44],
                (GradeLevelView) bindings[21],
                (LinearLayout) bindings[16],
                (TextView) bindings[7],
                (TextView) bindings[14],
                (TextView) bindings[30],
                (TextView) bindings[29],
                (TextView) bindings[4],
                (TextView) bindings[32],
                (TextView) bindings[31],
                (TextView) bindings[33],
                (TextView) bindings[18],
                (TextView) bindings[6],
                (TextView) bindings[5],
                (TextView) bindings[25],
                (AnchorLevelView) bindings[22],
                (View) bindings[36],
                (View) bindings[40],
                (View) bindings[41],
                (View) bindings[42],
                (View) bindings[43],
                (View) bindings[37],
                (View) bindings[38],
                (View) bindings[39],
                (ConstraintLayout) bindings[11],
                (View) bindings[27],
                (View) bindings[19],
                (View) bindings[28],
                (View) bindings[15],
                (PhotoView) bindings[17]
        );
        // Clears the tags of the nine clickable views and the root, which have already been placed
        // in the bindings array.
        this.ivVip.setTag(null);
        this.ivFollow.setTag(null);
        this.ivAvatar.setTag(null);
        this.ivMedal.setTag(null);
        this.ivMore.setTag(null);
        this.mRoot = (FrameLayout) bindings[0];
        this.mRoot.setTag(null);

        this.tvFlag.setTag(null);
        this.tvFollow.setTag(null);
        this.tvChat.setTag(null);
        this.tvGift.setTag(null);
        setRootTag(root);

        // listeners
        mAvatarListener = new com.tg.live.binding.callback.ClickCallback(this, 3);
        // The callbacks hold this binding, not the listener, so replacing the listener later needs
        // no re-attachment.
        mFollowListener = new com.tg.live.binding.callback.ClickCallback(this, 2);
        mChatListener = new com.tg.live.binding.callback.ClickCallback(this, 6);
        mFollowTextListener = new com.tg.live.binding.callback.ClickCallback(this, 4);
        mFlagListener = new com.tg.live.binding.callback.ClickCallback(this, 7);
        mGiftListener = new com.tg.live.binding.callback.ClickCallback(this, 5);
        mMoreListener = new com.tg.live.binding.callback.ClickCallback(this, 8);
        mVipListener = new com.tg.live.binding.callback.ClickCallback(this, 1);
        mMedalListener = new com.tg.live.binding.callback.ClickCallback(this, 9);


        // Replaces the initial all-ones flags with 0x2 and schedules the first bind, which is what
        // attaches the nine callbacks.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Only variable id 2 is accepted and routed to setListener; any other id returns false. A
        // value that is not a View.OnClickListener makes the cast throw ClassCastException.
        if (2 == variableId) {
            setListener((View.OnClickListener) value);
        } else
            variableSet = false;
        return variableSet;
    }

    /**
     * Stores the listener, sets bit 0x1 and schedules a rebind. The callbacks already on the views
     * read mClickListener on every click, so a new listener takes effect at once, and null makes
     * clicks do nothing. Before the first bind the flags become 0x2 | 0x1 = 0x3; after it they
     * become 0x1.
     */
    @Override
    public void setListener(View.OnClickListener Listener) {
        mClickListener = Listener;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so a setListener or invalidateAll that
        // arrives during binding sets fresh bits and triggers another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        View.OnClickListener Listener = mClickListener;

        // Listeners are attached only when bit 0x2 is set, that is on the first bind or after
        // invalidateAll. Flags of 0x1 from setListener alone give 0x1 & 0x2 = 0, so this block is
        // skipped.
        if ((dirtyFlags & 2L) != 0) {
            this.ivVip.setOnClickListener(this.mVipListener);
            this.ivFollow.setOnClickListener(this.mFollowListener);
            this.ivAvatar.setOnClickListener(this.mAvatarListener);
            this.ivMedal.setOnClickListener(this.mMedalListener);
            this.ivMore.setOnClickListener(this.mMoreListener);
            this.tvFlag.setOnClickListener(this.mFlagListener);

            this.tvFollow.setOnClickListener(this.mFollowTextListener);
            this.tvChat.setOnClickListener(this.mChatListener);
            this.tvGift.setOnClickListener(this.mGiftListener);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending 0x1 bit is dropped. The 0x2 pass reattaches
            // every callback anyway.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any flag bit remains, that is until executeBindings consumes the latest
        // setListener or invalidateAll.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * Called by the ClickCallbacks with their source id. All nine ids forward the clicked view to
     * the current listener in the same way, and any other id does nothing.
     */
    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        View.OnClickListener listener;
        switch (sourceId) {
            case 1:
                // Read into a local before the null check, so the call uses the same listener that
                // was checked even if setListener runs in between.
                listener = mClickListener;
                if (!(listener == null)) {
                    listener.onClick(callbackArg_0);
                }
                break;
            case 2:
                listener = mClickListener;
                if (!(listener == null)) {
                    listener.onClick(callbackArg_0);
                }
                break;
            case 3:
                listener = mClickListener;
                if (!(listener == null)) {
                    listener.onClick(callbackArg_0);
                }
                break;
            case 4:
                listener = mClickListener;
                if (!(listener == null)) {
                    listener.onClick(callbackArg_0);
                }
                break;
            case 5:
                listener = mClickListener;
                if (!(listener == null)) {
                    listener.onClick(callbackArg_0);
                }
                break;
            case 6:
                listener = mClickListener;
                if (!(listener == null)) {
                    listener.onClick(callbackArg_0);
                }
                break;
            case 7:
                listener = mClickListener;
                if (!(listener == null)) {
                    listener.onClick(callbackArg_0);
                }
                break;
            case 8:
                listener = mClickListener;
                if (!(listener == null)) {
                    listener.onClick(callbackArg_0);
                }
                break;
            case 9:
                listener = mClickListener;
                if (!(listener == null)) {
                    listener.onClick(callbackArg_0);
                }
                break;
        }
    }

}
