/*
 * Base for activities whose layout comes from data binding: onCreate binds the layout from
 * getLayoutId, stores the binding, then calls initView, so subclasses can use binding inside
 * initView.
 */
package com.tg.live.ui.module.base;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.activity.BaseActivity;

public abstract class BaseBindingActivity<T extends ViewDataBinding> extends BaseActivity {

    protected T binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = bindContentView(getLayoutId());
        initView();
    }

    /**
     * 设置layoutId
     */
    protected abstract int getLayoutId();

    /**
     * 初始化参数
     */
    protected abstract void initView();
}
