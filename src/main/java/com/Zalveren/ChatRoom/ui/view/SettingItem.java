/*
 * A settings row built on RelativeLayout. The constructor first reads the styled attributes into
 * fields, and then the inflated layout is filled from those fields: title, an optional icon and an
 * optional tip. When the tail-type attribute is 0, 1 or 2, a trailing TextView, ImageView or
 * Switch is also built and pinned to the right edge. The tail accessors act only when the current
 * tail has the matching widget type.
 */
package com.Zalveren.ChatRoom.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.Zalveren.ChatRoom.R;
import com.Zalveren.ChatRoom.util.DensityUtil;

/**
 * 设置列表项
 */
public class SettingItem extends RelativeLayout {
    private Drawable icon;
    private String title;
    private String tip;
    private int tailType;
    private int backgroundRes;
    private int titleColor;
    private int tipColor;
    private View tailView;
    private TextView tipView;

    public SettingItem(Context context) {
        this(context, null);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // loadAttributes must run before initView, because initView reads every field that
        // loadAttributes fills.
        loadAttributes(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_setting_item, this, true);

        if (backgroundRes != 0) {
            setBackgroundResource(backgroundRes);
        }
        setMinimumHeight(DensityUtil.dp2px(context, 50.0F));

        TextView nameView = (TextView) rootView.findViewById(R.id.item_name);
        nameView.setText(title);
        nameView.setTextColor(titleColor);
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) nameView.getLayoutParams();

        ImageView iconView = (ImageView) rootView.findViewById(R.id.item_icon);
        // With an icon, the title sits 5dp after it; without one, the icon is hidden and the title
        // takes the shared side margin, so it lines up with the tail's right margin.
        if (icon != null) {
            iconView.setImageDrawable(icon);
            iconView.setVisibility(VISIBLE);
            layoutParams.leftMargin = DensityUtil.dp2px(context, 5.0F);
        } else {
            layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.left_right_margin);
            iconView.setVisibility(GONE);
        }
        nameView.setLayoutParams(layoutParams);

        // tipView has to be assigned before setTip runs, because setTip writes into it.
        tipView = (TextView) rootView.findViewById(R.id.item_tip);
        setTip(tip);

        createTailView(context);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);
        // The indices are positions in the R.styleable.SettingItem array, so they must follow the
        // order of its declared attributes.
        backgroundRes = ta.getResourceId(0, 0);
        icon = ta.getDrawable(1);
        title = ta.getString(2);
        titleColor = ta.getColor(3, getResources().getColor(R.color.grey_33));
        tip = ta.getString(4);
        tipColor = ta.getColor(5, getResources().getColor(R.color.grey_b3));
        // -1 means no tail, and createTailView then builds nothing.
        tailType = ta.getInt(6, -1);
        // The TypedArray is returned to the pool here, so it must not be read after this line.
        ta.recycle();
    }

    private void createTailView(Context context) {
        // This local shadows the field; the field is set only through setTailView.
        View tailView = null;
        // 0 gives a 14sp grey TextView, 1 gives an ImageView of at least 20dp by 20dp, and 2 gives
        // a Switch.
        if (tailType >= 0) {
            if (tailType == 0) {
                tailView = new TextView(context);
                ((TextView) tailView).setTextSize(14);
                ((TextView) tailView).setTextColor(getResources().getColor(R.color.grey_99));
            } else if (tailType == 1) {
                tailView = new ImageView(context);
                ((ImageView) tailView).setMinimumHeight(DensityUtil.dp2px(context, 20.0F));
                ((ImageView) tailView).setMinimumWidth(DensityUtil.dp2px(context, 20.0F));
                ((ImageView) tailView).setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else if (tailType == 2) {
                tailView = new Switch(context);
            }
            setTailView(tailView);
        }
    }

    public void setTip(String text) {
        tip = text;
        // Null hides the tip view, while an empty string still shows it; each time the tip is
        // shown, it also gets the tip color from the attributes.
        if (tip != null) {
            tipView.setText(tip);
            tipView.setTextColor(tipColor);
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

    public void setTailValue(String text) {
        // Switch is a TextView subclass, so on a switch tail this sets the switch's label text.
        if (tailView != null && tailView instanceof TextView) {
            ((TextView) tailView).setText(text);
        }
    }

    /**
     * Returns null when there is no tail or the tail is not text-based.
     */
    public String getTailValue() {
        if (tailView != null && tailView instanceof TextView) {
            return ((TextView) tailView).getText().toString();
        }
        return null;
    }

    public void setTailColor(int color) {
        if (tailView != null && tailView instanceof TextView) {
            ((TextView) tailView).setTextColor(color);
        }
    }

    public void setTailImage(int resId) {
        if (tailView != null && tailView instanceof ImageView) {
            ((ImageView) tailView).setImageResource(resId);
        }
    }

    public View getTailView() {
        return tailView;
    }

    /**
     * Existing layout params are kept and must already be RelativeLayout.LayoutParams. In either
     * case, the view is centered vertically, aligned to the right with the shared margin, and
     * added as a child.
     */
    public void setTailView(View tailView) {
        this.tailView = tailView;
        RelativeLayout.LayoutParams params;
        if (tailView.getLayoutParams() == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        } else {
            params = (LayoutParams) tailView.getLayoutParams();
        }
        params.addRule(CENTER_VERTICAL);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.left_right_margin);
        tailView.setLayoutParams(params);
        this.addView(tailView,params);
    }
}
