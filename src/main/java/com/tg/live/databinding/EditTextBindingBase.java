/*
 * Exposes two edit fields that a subclass constructor sets once. It also holds a count value that
 * subclasses write through the abstract setCount.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

/**
 * A title field and a second field shown only when count is 2.
 */
public abstract class EditTextBindingBase extends ViewDataBinding {
    public final EditText countEdit;
    public final EditText etTitle;

    /**
     * The count is a boxed, protected field, so it reads null until setCount stores a value.
     */
    protected Integer count;

    protected EditTextBindingBase(Object bindingComponent, View root, int localFieldCount
            , EditText countEdit
            , EditText etTitle) {
        super(bindingComponent, root, localFieldCount);
        this.countEdit = countEdit;
        this.etTitle = etTitle;
    }

    public abstract void setCount(Integer count);
}
