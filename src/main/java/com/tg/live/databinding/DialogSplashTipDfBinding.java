/*
 * Binds the splash tip layout by finding its four id'd views and handing them to the superclass.
 * With no variables, the only dirty bit is the invalidate-all flag, which executeBindings clears
 * without updating any view.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.drip.live.R;
import com.tg.live.ui.view.HtmlTextView;

/**
 * Binds dialog_splash_tip_df.
 */
public class DialogSplashTipDfBinding extends DialogSplashTipBinding {

    /**
     * This is the id-to-slot table. Slot 0 is the root, so title, content, bt and bt2 take slots 1
     * to 4 of a 5-slot array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.bt, 3);
        sViewsWithIds.put(R.id.bt2, 4);
    }

    private long mDirtyFlags = -1L;

    public DialogSplashTipDfBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private DialogSplashTipDfBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are reordered to fit the superclass parameter order: bt is slot 3, bt2 slot 4,
        // content slot 2 and title slot 1.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (HtmlTextView) bindings[2]
                , (TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 marks a pending pass, so hasPendingBindings returns true until the next
            // frame runs executeBindings.
            mDirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
