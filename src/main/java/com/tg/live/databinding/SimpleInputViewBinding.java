/*
 * Abstract binding for the input row. It keeps five views as final fields and one click-listener
 * variable, and the concrete subclass implements the variable's setter.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of an input row: left icon, field, centre text and a right icon or button.
 */
public abstract class SimpleInputViewBinding extends ViewDataBinding {
    public final EditText etInput;
    public final ImageView ivLeftImg;
    public final ImageView ivRightImg;
    public final TextView tvCenter;
    public final TextView tvRightBtn;

    /**
     * Protected for the subclass; it stays null until setClick stores a listener.
     */
    protected View.OnClickListener mClick;

    /**
     * Views arrive in name order, which differs from the layout's slot order that the subclass
     * maps.
     */
    protected SimpleInputViewBinding(Object bindingComponent, View root, int localFieldCount
            , EditText etInput
            , ImageView ivLeftImg
            , ImageView ivRightImg
            , TextView tvCenter
            , TextView tvRightBtn) {
        super(bindingComponent, root, localFieldCount);
        this.etInput = etInput;
        this.ivLeftImg = ivLeftImg;
        this.ivRightImg = ivRightImg;
        this.tvCenter = tvCenter;
        this.tvRightBtn = tvRightBtn;
    }

    public abstract void setClick(View.OnClickListener click);
}
