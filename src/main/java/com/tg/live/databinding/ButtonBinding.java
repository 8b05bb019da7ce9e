/*
 * Binds a layout with a ConstraintLayout root, a text and an image so that clicks on any of the
 * three reach one shared View.OnClickListener. The constructor maps the views, wraps each in a
 * ClickListener carrying a source id, and calls invalidateAll. The first executeBindings then
 * attaches those wrappers. Clicks return through _internalCallbackOnClick, which reads
 * mClickHandler at click time, so setClickHandler can swap the handler without reattaching
 * anything.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tg.live.binding.callback.ClickListener;

public class ButtonBinding extends AbstractButtonBinding implements ClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set, so hasPendingBindings is true even before invalidateAll runs; bit
     * 0x1 marks a new click handler and bit 0x2 a full rebind.
     */
    private long dirtyFlags = -1L;

    private final View.OnClickListener imageViewCallback;
    private final View.OnClickListener rootCallback;
    private final View.OnClickListener textViewCallback;

    public ButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: per the casts below, 0 is the root ConstraintLayout, 1 the text and 2 the
        // image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[2], (ConstraintLayout) bindings[0], (TextView) bindings[1]);
        // Clears the tags on the bound views. Here this.root is the inherited ConstraintLayout
        // field, while setRootTag below receives the View parameter of the same name.
        this.imageView.setTag(null);
        this.root.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // Source ids tie each wrapper to a case in _internalCallbackOnClick: root is 1, text 2,
        // image 3.
        imageViewCallback = new ClickListener(this, 3);
        rootCallback = new ClickListener(this, 1);
        textViewCallback = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, so a pending 0x1 is cleared too; the 0x2 pass still
            // covers it because the handler is read at click time.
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
            // Sets only 0x1, so a handler change does not reattach listeners; the existing
            // wrappers already read the new field.
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 2, the same id setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change made during binding marks a
        // fresh pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickHandler = mClickHandler;

        // Listeners are attached only when the full-rebind bit is set. For example, flags 0x1
        // alone (a new handler) skip this block, while 0x2 or 0x3 run it.
        if ((dirtyFlags & 0x2L) != 0) {
            this.imageView.setOnClickListener(imageViewCallback);
            this.root.setOnClickListener(rootCallback);
            this.textView.setOnClickListener(textViewCallback);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // Every case reads the current handler and calls it with the clicked view when it is
        // non-null; ids outside 1 to 3 do nothing.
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
