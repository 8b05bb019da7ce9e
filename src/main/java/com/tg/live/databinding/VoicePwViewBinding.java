/*
 * Binds the four-field password layout to one click listener shared by all four EditText fields.
 * The listener arrives through setClickListener or setVariable with id 2, which set bit 0x1 and
 * request a rebind; invalidateAll sets bit 0x2 instead. executeBindings snapshots and clears the
 * bits under the lock, then sets the listener on each field outside it.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drip.live.R;

/**
 * Binds voice_pw_view: four one-digit fields that report clicks to the click listener.
 */
public class VoicePwViewBinding extends ViewDataBinding {

    /**
     * Fills slots 1 to 4 of the mapBindings array. mapBindings is asked for 5 slots because slot 0
     * holds the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ed_pw1, 1);
        sViewsWithIds.put(R.id.ed_pw2, 2);
        sViewsWithIds.put(R.id.ed_pw3, 3);
        sViewsWithIds.put(R.id.ed_pw4, 4);
    }

    public final EditText pwEdit1;
    public final EditText pwEdit2;
    public final EditText pwEdit3;
    public final EditText pwEdit4;

    private View.OnClickListener mClickListener;

    /**
     * -1L marks everything dirty until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public VoicePwViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private VoicePwViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.pwEdit1 = (EditText) bindings[1];
        this.pwEdit2 = (EditText) bindings[2];
        this.pwEdit3 = (EditText) bindings[3];
        this.pwEdit4 = (EditText) bindings[4];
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
        // Id 2 is the click listener variable. Any other id is not handled and returns false,
        // telling the caller the variable was not set. A value that is not a View.OnClickListener
        // throws ClassCastException at the cast.
        if (2 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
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
            // The flags are cleared inside the lock. A setClickListener that runs after this point
            // therefore marks them again and gets its own rebind rather than being lost.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            pwEdit1.setOnClickListener(mClickListener);
            pwEdit2.setOnClickListener(mClickListener);
            pwEdit3.setOnClickListener(mClickListener);
            pwEdit4.setOnClickListener(mClickListener);
        }
    }
}
