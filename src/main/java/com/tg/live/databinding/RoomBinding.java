/*
 * Binds the room layout: mapBindings gathers 14 views, the constructor passes them to
 * RoomBaseBinding, and the send button, both photos and the close icon each get a ClickCallback
 * with its own source id. Each click reaches onClick, which reads onClickListener when the click
 * happens and passes the clicked view on. setOnClickListener and invalidateAll only set dirty bits
 * and request a rebind; executeBindings attaches the four callbacks when bit 0x2 is set, which
 * follows invalidateAll but not a listener change.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.drip.live.R;
import com.tg.live.binding.callback.ClickCallback;
import com.tg.live.ui.view.CustomView;
import com.tg.live.ui.view.PhotoView;

public class RoomBinding extends RoomBaseBinding implements ClickCallback.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Indices 5 to 13 are found by id; 0 is the root and 1 to 4 are the four clickable views,
        // which are not in this map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.custom, 5);
        sViewsWithIds.put(R.id.iv_hint, 6);
        sViewsWithIds.put(R.id.view_hint, 7);
        sViewsWithIds.put(R.id.tv_introduce, 8);
        sViewsWithIds.put(R.id.viewpager, 9);
        sViewsWithIds.put(R.id.radioGroup_main, 10);
        sViewsWithIds.put(R.id.ll_send, 11);
        sViewsWithIds.put(R.id.bill_miao, 12);
        sViewsWithIds.put(R.id.bill_count, 13);
    }

    /**
     * Bit 0x1 means the listener changed and bit 0x2 that the callbacks must be attached; the
     * starting -1 is replaced by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1L;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final android.view.View.OnClickListener closeClickListener;
    private final android.view.View.OnClickListener photoOneClickListener;
    private final android.view.View.OnClickListener sendClickListener;
    private final android.view.View.OnClickListener photoTwoClickListener;

    public RoomBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private RoomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow RoomBaseBinding's order: sendButton is index 3, photoOne 2, photoTwo 1
        // and closeIcon 4, so the source ids given below equal these indices.
        super(bindingComponent, root, 0, (TextView) bindings[13], (ImageView) bindings[12],
                (CustomView) bindings[5], (Button) bindings[3], (PhotoView) bindings[2],
                (PhotoView) bindings[1], (PhotoView) bindings[6],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[11],
                (RadioGroup) bindings[10], (TextView) bindings[8], (ImageView) bindings[4],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[7],
                (ViewPager) bindings[9]);
        this.sendButton.setTag(null);
        this.photoOne.setTag(null);
        this.photoTwo.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.closeIcon.setTag(null);
        setRootTag(root);
        // Each source id needs a case in onClick; a callback with an id missing there would match
        // nothing and do nothing.
        closeClickListener = new ClickCallback(this, 4);
        photoOneClickListener = new ClickCallback(this, 2);
        sendClickListener = new ClickCallback(this, 3);
        photoTwoClickListener = new ClickCallback(this, 1);
        // Runs after the callback fields are set, because the rebind it requests passes them to
        // setOnClickListener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Plain assignment drops any pending 0x1, which loses nothing since executeBindings acts
        // on 0x2 alone.
        synchronized (this) {
            // 0x2: the click callbacks still have to be attached to the views
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 2 is accepted; its value must be an OnClickListener or null, else
        // ClassCastException. Other ids return false.
        if (2 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOnClickListener(android.view.View.OnClickListener OnClickListener) {
        // Attached callbacks read this field on each click, so the new listener is used from the
        // next click on, rebind or not.
        this.onClickListener = OnClickListener;
        synchronized (this) {
            // E.g. flags 0 become 0x1; in executeBindings 0x1 & 0x2 is 0, so the callbacks are not
            // attached again, and none need to be.
            dirtyFlags |= 0x1L;
        }
        // Observers get the same id 2 that setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock keeps bits set by another thread during the pass for
        // the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = this.onClickListener;
        // True after invalidateAll, e.g. 0x2, or 0x3 if a listener was also set before the pass.
        if ((dirtyFlags & 0x2L) != 0) {
            this.sendButton.setOnClickListener(sendClickListener);
            this.photoOne.setOnClickListener(photoOneClickListener);
            this.photoTwo.setOnClickListener(photoTwoClickListener);
            this.closeIcon.setOnClickListener(closeClickListener);
        }
    }

    // Every click callback forwards to the current listener, if one is set.
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Source ids 1 to 4 come from the constructor; any other id matches no case and does
        // nothing.
        switch (sourceId) {
            case 1: {
                // Copying the field first keeps the null check and the call on the same reference.
                android.view.View.OnClickListener onClickListener = RoomBinding.this.onClickListener;
                boolean onClickListenerJavaLangObjectNull = (onClickListener) != (null);


                if (onClickListenerJavaLangObjectNull) {


                    onClickListener.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                android.view.View.OnClickListener onClickListener = RoomBinding.this.onClickListener;
                boolean onClickListenerJavaLangObjectNull = (onClickListener) != (null);


                if (onClickListenerJavaLangObjectNull) {


                    onClickListener.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                android.view.View.OnClickListener onClickListener = RoomBinding.this.onClickListener;
                boolean onClickListenerJavaLangObjectNull = (onClickListener) != (null);


                if (onClickListenerJavaLangObjectNull) {


                    onClickListener.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                android.view.View.OnClickListener onClickListener = RoomBinding.this.onClickListener;
                boolean onClickListenerJavaLangObjectNull = (onClickListener) != (null);


                if (onClickListenerJavaLangObjectNull) {


                    onClickListener.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
