/*
 * Binds a layout with an image and two texts so that clicks on any of them reach one shared
 * View.OnClickListener. The constructor maps four view slots, keeps the root ConstraintLayout
 * privately, and wraps each clickable view in a ClickListener tagged with a source id before
 * calling invalidateAll. The first executeBindings attaches those wrappers. Each click returns
 * through _internalCallbackOnClick, which reads mClickHandler at that moment, under dirtyFlags
 * guarded by this.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tg.live.binding.callback.ClickListener;

public class ClickableBinding extends AbstractClickableBinding implements ClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set, so bindings are pending at once; bit 0x1 marks a new click
     * handler and bit 0x2 a full rebind.
     */
    private long dirtyFlags = -1L;

    /**
     * Kept here because the abstract base exposes no root field; this view gets its tag cleared
     * but no click listener.
     */
    private final ConstraintLayout root;
    private final View.OnClickListener firstTextCallback;
    private final View.OnClickListener imageViewCallback;
    private final View.OnClickListener secondTextCallback;

    public ClickableBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: per the casts below, 0 is the root, 1 the first text, 2 the second text and
        // 3 the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ClickableBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
        this.imageView.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        setRootTag(root);
        // Source ids pick the case in _internalCallbackOnClick: first text 1, second text 2, image
        // 3.
        firstTextCallback = new ClickListener(this, 1);
        imageViewCallback = new ClickListener(this, 3);
        secondTextCallback = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, clearing any pending 0x1; the full 0x2 pass still covers
            // it since the handler is read at click time.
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
            // Only 0x1 is set, so executeBindings will not reattach listeners; the wrappers
            // already read the updated field.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock so a change arriving mid-bind triggers
        // another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickHandler = mClickHandler;

        // Runs only on a full rebind. For example, flags 0x2 or 0x3 attach the three wrappers,
        // while 0x1 alone skips this block.
        if ((dirtyFlags & 0x2L) != 0) {
            this.imageView.setOnClickListener(imageViewCallback);
            this.firstText.setOnClickListener(firstTextCallback);
            this.secondText.setOnClickListener(secondTextCallback);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // Each case reads the current handler and calls it with the clicked view if non-null; any
        // other id is ignored.
        switch (sourceId) {
            case 1: {
                View.OnClickListener clickHandler = mClickHandler;
                boolean hasClickHandler = false;
                hasClickHandler = (clickHandler) != (null);
                if (hasClickHandler) {
                    clickHandler.onClick(view);
                }
                break;
            }
            case 2: {
                View.OnClickListener clickHandler = mClickHandler;
                boolean hasClickHandler = false;
                hasClickHandler = (clickHandler) != (null);
                if (hasClickHandler) {
                    clickHandler.onClick(view);
                }
                break;
            }
            case 3: {
                View.OnClickListener clickHandler = mClickHandler;
                boolean hasClickHandler = false;
                hasClickHandler = (clickHandler) != (null);
                if (hasClickHandler) {
                    clickHandler.onClick(view);
                }
                break;
            }
        }
    }
}
