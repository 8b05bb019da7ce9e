/*
 * Binds a tabbed pager layout and forwards clicks on its image to one shared View.OnClickListener.
 * Three views are found by id, while the root and the image in slot 1 have no id entry, and the
 * constructor clears their tags. A ClickListener wrapper with source id 1 is attached on the first
 * executeBindings. _internalCallbackOnClick reads mClickHandler at click time, so setClickHandler
 * needs no reattachment.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.drip.live.R;
import com.tg.live.binding.callback.ClickListener;
import com.tg.live.ui.view.SlidingTabLayout;

public class TabPagerBinding extends AbstractTabPagerBinding implements ClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set; bit 0x1 marks a new click handler and bit 0x2 a full rebind.
     */
    private long dirtyFlags = -1L;

    static {
        // Slots 2 to 4 come from ids; slot 1, the image, has no entry here.
        sViewsWithIds.put(R.id.no_company_layout, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.viewpager, 4);
    }

    private final View.OnClickListener imageViewCallback;

    public TabPagerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 root, 1 image, then the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TabPagerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (ImageView) bindings[1], (View) bindings[2], (SlidingTabLayout) bindings[3], (ViewPager) bindings[4]);
        // this.root is the inherited ConstraintLayout field; setRootTag below receives the View
        // parameter of the same name.
        this.root.setTag(null);
        this.imageView.setTag(null);
        setRootTag(root);
        // Source id 1 is passed, but _internalCallbackOnClick does not branch on it.
        imageViewCallback = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, clearing any pending 0x1; the 0x2 pass still covers it
            // since the handler is read at click time.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 2 is the variable id of the click handler
        if (2 == variableId) {
            setClickHandler((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickHandler(View.OnClickListener clickHandler) {
        this.mClickHandler = clickHandler;
        synchronized (this) {
            // Only 0x1 is set, so the image listener is not reattached; the wrapper already reads
            // the updated field.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags under the lock so a change arriving mid-bind triggers
            // another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickHandler = mClickHandler;

        // Runs only on a full rebind. For example, flags 0x2 or 0x3 attach the wrapper, while 0x1
        // alone skips it.
        if ((dirtyFlags & 0x2L) != 0) {
            this.imageView.setOnClickListener(imageViewCallback);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // sourceId is ignored; with one wrapper, every click comes from the image and goes to the
        // current handler when it is non-null.
        View.OnClickListener clickHandler = mClickHandler;
        boolean hasClickHandler = false;
        if ((clickHandler) != (null)) {
            hasClickHandler = true;
        }
        if (hasClickHandler) {
            clickHandler.onClick(view);
        }
    }
}
