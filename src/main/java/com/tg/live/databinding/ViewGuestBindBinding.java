/*
 * Finds nine views of the guest dialog, keeps four icons private and hands five TextViews to the
 * base class, then sets one click listener on six views. setClick stores the listener in the base
 * field and sets bit 0x1, invalidateAll sets bit 0x2, and executeBindings applies the listener
 * when either bit is set.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.drip.live.R;

/**
 * Binds view_guest_bind: the bind buttons, exit and tips report to the click listener.
 */
public class ViewGuestBindBinding extends ViewGuestBindBindingBase {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.account, 1);
        sViewsWithIds.put(R.id.password, 2);
        sViewsWithIds.put(R.id.exit, 3);
        sViewsWithIds.put(R.id.exit_hint, 4);
        sViewsWithIds.put(R.id.tips, 5);
        sViewsWithIds.put(R.id.iv_bind_close, 6);
        sViewsWithIds.put(R.id.login_weixin, 7);
        sViewsWithIds.put(R.id.login_qq, 8);
        sViewsWithIds.put(R.id.login_weibo, 9);
    }

    private final ImageView ivBindCloseView;
    private final ImageView loginWeixinView;
    private final ImageView loginQqView;
    private final ImageView loginWeiboView;
    /**
     * Bit 0x1 means the listener changed and bit 0x2 means a full invalidate; the initial -1 is
     * replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ViewGuestBindBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private ViewGuestBindBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The five TextViews go to the base constructor in its order (account, exit, exit_hint,
        // password, tips), which is why slots 1, 3, 4, 2, 5 appear out of sequence.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[5]);
        this.ivBindCloseView = (ImageView) bindings[6];
        this.loginWeixinView = (ImageView) bindings[7];
        this.loginQqView = (ImageView) bindings[8];
        this.loginWeiboView = (ImageView) bindings[9];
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
        // Only id 2 is accepted, the same id passed to notifyPropertyChanged in setClick; any
        // other id returns false and changes nothing, and a value of the wrong type throws
        // ClassCastException.
        if (2 == variableId) {
            setClick((View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setClick(View.OnClickListener click) {
        this.mClick = click;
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
            mDirtyFlags = 0;
        }
        // Example: a fresh binding holds 0x2, and setClick ORs in 0x1 to give 0x3; this pass
        // copies 0x3, resets the field to 0 and sets the listener, which is null if setClick was
        // never called. account, password and exitHint get no listener.
        if ((dirtyFlags & 0x3L) != 0) {
            ivBindCloseView.setOnClickListener(mClick);
            loginWeixinView.setOnClickListener(mClick);
            loginQqView.setOnClickListener(mClick);
            loginWeiboView.setOnClickListener(mClick);
            exit.setOnClickListener(mClick);
            tips.setOnClickListener(mClick);
        }
    }
}
