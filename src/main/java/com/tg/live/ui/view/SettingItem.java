/*
 * A settings row built from XML attributes: a title with an optional left icon, an optional tip
 * text, an optional more arrow and an optional trailing widget chosen by an item-type attribute (0
 * text, 1 image, 2 switch). The constructor reads all attributes into fields first and only then
 * inflates the row layout, because initLayout and createTailView consume those fields. The
 * trailing widget is added in code and placed left of the arrow. The tail accessors act on it only
 * when it is of the matching view type and do nothing otherwise.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.drip.live.R;
import com.tg.live.ViewIds;
import com.tg.live.util.DensityUtil;

public class SettingItem extends RelativeLayout {

    private String title;
    private int titleColor;
    private String tip;
    private int tipColor;
    private Drawable icon;

    private TextView tipView;
    private TextView nameView;
    private ImageView ivMore;
    private View tailView;
    private int itemType;//0:TextView 1:ImageView 2:Switch
    private int backgroundResId;
    private boolean showMore;

    public SettingItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initLayout(context);
    }

    /**
     * Read from attribute index 5; when true the tail widget is also anchored to the end of the
     * title, not only to the left of the arrow.
     */
    private boolean tailAfterName;

    private void initLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_setting_item, this, true);
        if (backgroundResId != 0) {
            setBackgroundResource(backgroundResId);
        }
        // Used as the title's left margin when there is no icon; with an icon the gap shrinks to 5
        // dp.
        final int margin = getResources().getDimensionPixelSize(R.dimen.left_right_margin);

        //设置最小高度
        setMinimumHeight(DensityUtil.dpToPx(50));

        nameView = view.findViewById(R.id.item_name);
        nameView.setText(title);
        nameView.setTextColor(titleColor);
        // The cast requires the title's parent in view_setting_item to be a RelativeLayout.
        RelativeLayout.LayoutParams nameLayoutParams = (LayoutParams) nameView.getLayoutParams();

        ImageView iconView = view.findViewById(R.id.item_icon);
        if (icon != null) {
            iconView.setImageDrawable(icon);
            iconView.setVisibility(VISIBLE);
            nameLayoutParams.leftMargin = DensityUtil.dpToPx(5);
        } else {
            nameLayoutParams.leftMargin = margin;
            iconView.setVisibility(GONE);
        }
        nameView.setLayoutParams(nameLayoutParams);

        tipView = view.findViewById(R.id.item_tip);
        ivMore = view.findViewById(R.id.iv_more);
        // INVISIBLE rather than GONE keeps the arrow's space, so the tail view anchored LEFT_OF it
        // sits in the same place whether or not the arrow shows.
        ivMore.setVisibility(showMore ? VISIBLE : INVISIBLE);

        setTip(tip);


        createTailView(context);

    }

    /**
     * Reads by position in ViewIds.StyleableAttrs.SettingItem, so each index here must match the
     * order of that array. Missing values fall back to 0 (no background), null, the grey colours,
     * -1 (no tail) or false.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, ViewIds.StyleableAttrs.SettingItem);
        backgroundResId = ta.getResourceId(0, 0);
        icon = ta.getDrawable(1);
        title = ta.getString(2);
        titleColor = ta.getColor(4, getResources().getColor(R.color.grey_33));
        tip = ta.getString(3);
        tipColor = ta.getColor(6, getResources().getColor(R.color.grey_b3));
        itemType = ta.getInt(7, -1);
        showMore = ta.getBoolean(8, false);
        tailAfterName = ta.getBoolean(5, false);
        ta.recycle();
    }

    /**
     * Builds the trailing view for item types 0, 1 and 2; a negative type, the default when the
     * attribute is absent, adds nothing. The local variable shadows the field, which is assigned
     * only through setTailView.
     */
    private void createTailView(Context context) {
        if (itemType < 0) return;
        View tailView = null;
        if (itemType == 0) {
            TextView textView = new TextView(context);
            tailView = textView;
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setSingleLine();
            textView.setMaxEms(16);
            textView.setTextSize(14);
            textView.setTextColor(getResources().getColor(R.color.grey_99));
        } else if (itemType == 1) {
            ImageView imageView = new ImageView(context);
            tailView = imageView;
            imageView.setMinimumHeight(DensityUtil.dpToPx(20));
            imageView.setMinimumWidth(DensityUtil.dpToPx(20));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if (itemType == 2) {
            tailView = new Switch(context);
        }
        setTailView(tailView);
    }

    /**
     * A null tip hides the tip view with GONE; any non-null string, including an empty one, shows
     * it and re-applies the tip colour read from the attributes.
     */
    public void setTip(String s) {
        this.tip = s;
        if (s != null) {
            tipView.setText(tip);
            tipView.setTextColor(tipColor);
            tipView.setVisibility(VISIBLE);
        } else {
            tipView.setVisibility(GONE);
        }
    }

    /**
     * A Switch is a TextView subclass, so this also sets a switch tail's label.
     */
    public void setTailValue(String value) {
        if (tailView != null && tailView instanceof TextView) {
            ((TextView) tailView).setText(value);
        }
    }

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
     * Replaces the tail reference and adds the view to this layout. A view that already has layout
     * params must carry RelativeLayout.LayoutParams for the cast to succeed, and the rules added
     * here go onto that same params object.
     */
    public void setTailView(final View view) {
        this.tailView = view;
        final RelativeLayout.LayoutParams params;
        if (view.getLayoutParams() == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        } else {
            params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        }
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.LEFT_OF,R.id.iv_more);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.left_right_margin);
        if (tailAfterName) {
            params.addRule(RelativeLayout.END_OF, R.id.item_name);
            params.leftMargin = getResources().getDimensionPixelSize(R.dimen.left_right_margin);
        }
        view.setLayoutParams(params);
        addView(view, params);
    }
}
