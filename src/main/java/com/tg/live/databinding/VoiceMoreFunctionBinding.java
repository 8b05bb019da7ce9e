/*
 * Finds fifteen views by id, passes seven to VoiceMoreBinding, keeps eight private, and applies
 * one click listener to ten of them. The listener arrives through setVariable or setClickListener,
 * goes into the base class field, sets dirty bit 0x1 and schedules a rebind; invalidateAll sets
 * bit 0x2; executeBindings sets the listener whenever either bit is present.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.drip.live.R;
import com.tg.live.ui.view.PhotoView;

/**
 * Binds voice_more_function: every function button reports to the click listener.
 */
public class VoiceMoreFunctionBinding extends VoiceMoreBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These ids fill slots 1 to 15 of the array mapBindings builds, which is why 16 is passed
        // below: slot 0 holds the root.
        sViewsWithIds.put(R.id.manager_entry_view, 1);
        sViewsWithIds.put(R.id.manager_extra_view, 2);
        sViewsWithIds.put(R.id.config_entry_view, 3);
        sViewsWithIds.put(R.id.extra_view, 4);
        sViewsWithIds.put(R.id.iv_box_activity, 5);
        sViewsWithIds.put(R.id.iv_room_voice, 6);
        sViewsWithIds.put(R.id.banner_view, 7);
        sViewsWithIds.put(R.id.iv_room_set, 8);
        sViewsWithIds.put(R.id.iv_lucky_star, 9);
        sViewsWithIds.put(R.id.tv_wish, 10);
        sViewsWithIds.put(R.id.tv_temp_announcement, 11);
        sViewsWithIds.put(R.id.iv_winning_assistant, 12);
        sViewsWithIds.put(R.id.tv_game, 13);
        sViewsWithIds.put(R.id.iv_share, 14);
        sViewsWithIds.put(R.id.iv_winning_multiple, 15);
    }

    private final ImageView ivRoomSetView;
    private final ImageView ivLuckyStarView;
    private final TextView tvWishView;
    private final TextView tvTempAnnouncementView;
    private final ImageView ivWinningAssistantView;
    private final TextView tvGameView;
    private final ImageView ivShareView;
    private final ImageView ivWinningMultipleView;
    /**
     * Starts at -1; the constructor's invalidateAll sets it to 0x2 before any rebind.
     */
    private long mDirtyFlags = -1L;

    public VoiceMoreFunctionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private VoiceMoreFunctionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base arguments follow the parent's parameter order, not slot order: slot 5
        // (iv_box_activity) becomes activeAnimView, slot 7 bannerView, slot 3 configEntryView,
        // slot 4 extraView, slot 1 managerEntryView, slot 2 managerExtraView and slot 6
        // roomVoiceView.
        super(bindingComponent, root, 0
                , (PhotoView) bindings[5]
                , (View) bindings[7]
                , (View) bindings[3]
                , (View) bindings[4]
                , (View) bindings[1]
                , (View) bindings[2]
                , (ImageView) bindings[6]);
        this.ivRoomSetView = (ImageView) bindings[8];
        this.ivLuckyStarView = (ImageView) bindings[9];
        this.tvWishView = (TextView) bindings[10];
        this.tvTempAnnouncementView = (TextView) bindings[11];
        this.ivWinningAssistantView = (ImageView) bindings[12];
        this.tvGameView = (TextView) bindings[13];
        this.ivShareView = (ImageView) bindings[14];
        this.ivWinningMultipleView = (ImageView) bindings[15];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 2 is the only accepted variable and matches the id notified in setClickListener; any
        // other id returns false.
        if (2 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of id 2 are notified before the rebind that writes the listener to the views
        // is scheduled.
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means a listener set while the views are being
            // updated leaves a fresh bit and triggers another pass.
            mDirtyFlags = 0;
        }
        // Example: a fresh binding holds 0x2, and setClickListener makes it 0x3; this pass copies
        // 0x3, resets the field to 0 and wires all ten views. bannerView, configEntryView,
        // extraView, managerEntryView and managerExtraView get no listener from here.
        if ((dirtyFlags & 0x3L) != 0) {
            ivRoomSetView.setOnClickListener(mClickListener);
            ivLuckyStarView.setOnClickListener(mClickListener);
            tvWishView.setOnClickListener(mClickListener);
            tvTempAnnouncementView.setOnClickListener(mClickListener);
            ivWinningAssistantView.setOnClickListener(mClickListener);
            roomVoiceView.setOnClickListener(mClickListener);
            tvGameView.setOnClickListener(mClickListener);
            ivShareView.setOnClickListener(mClickListener);
            ivWinningMultipleView.setOnClickListener(mClickListener);
            activeAnimView.setOnClickListener(mClickListener);
        }
    }
}
