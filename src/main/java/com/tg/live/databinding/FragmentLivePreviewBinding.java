/*
 * Binds the live preview layout. The control container and six image views go to the superclass,
 * and four more controls are kept here. A click listener, set directly or through setVariable with
 * id 2, lands in the inherited mClickListener, sets bit 0x1 and requests a rebind. executeBindings
 * then gives that one listener to all ten clickable views, so the listener can tell buttons apart
 * only by the view passed to it.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.drip.live.R;

/**
 * Binds fragment_live_preview: every button reports to the click listener.
 */
public class FragmentLivePreviewBinding extends LivePreviewBinding {

    /**
     * Slot 1 is the control container, slots 2 to 7 are the image views handed to the superclass,
     * and slots 8 to 11 are the controls kept here. Slot 0 is the root, giving 12 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.control_layout, 1);
        sViewsWithIds.put(R.id.wechat, 2);
        sViewsWithIds.put(R.id.moments, 3);
        sViewsWithIds.put(R.id.qq, 4);
        sViewsWithIds.put(R.id.zone, 5);
        sViewsWithIds.put(R.id.weibo, 6);
        sViewsWithIds.put(R.id.local, 7);
        sViewsWithIds.put(R.id.beauty, 8);
        sViewsWithIds.put(R.id.exit, 9);
        sViewsWithIds.put(R.id.start, 10);
        sViewsWithIds.put(R.id.btn_beauty_face, 11);
    }

    private final TextView beautyView;
    private final ImageView exitView;
    private final TextView startView;
    private final TextView btnBeautyFaceView;
    private long mDirtyFlags = -1L;

    public FragmentLivePreviewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private FragmentLivePreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the image views as slots 7, 3, 4, 2, 6, 5, not in slot order. A
        // change to either side must keep this mapping.
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (ImageView) bindings[7]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (ImageView) bindings[2]
                , (ImageView) bindings[6]
                , (ImageView) bindings[5]);
        this.beautyView = (TextView) bindings[8];
        this.exitView = (ImageView) bindings[9];
        this.startView = (TextView) bindings[10];
        this.btnBeautyFaceView = (TextView) bindings[11];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate-all bit. 0x1 is reserved for the click listener.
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
        // Id 2 is the click variable, and any other id returns false. A value of the wrong type
        // fails the cast.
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
            // The OR keeps a pending 0x2, so a listener set before the first frame leaves flags
            // 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This runs for a new listener (0x1) or for invalidate-all (0x2). For example, flags 0x3
        // after setClickListener before the first frame lead to one pass that binds all ten views.
        // The control container from slot 1 gets no listener.
        if ((dirtyFlags & 0x3L) != 0) {
            wechat.setOnClickListener(mClickListener);
            moments.setOnClickListener(mClickListener);
            qq.setOnClickListener(mClickListener);
            zone.setOnClickListener(mClickListener);
            weibo.setOnClickListener(mClickListener);
            local.setOnClickListener(mClickListener);
            beautyView.setOnClickListener(mClickListener);
            exitView.setOnClickListener(mClickListener);
            startView.setOnClickListener(mClickListener);
            btnBeautyFaceView.setOnClickListener(mClickListener);
        }
    }
}
