/*
 * Shows an ad barrage. After inflation it keeps the text view and award container. bindData fills
 * them from an AdBarrage and makes the whole layout clickable. A click opens the ad's link in
 * WebActivity unless the type is 4. getContentWidth and onClick both read the barrage stored by
 * the last successful bindData.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drip.live.R;
import com.tg.barrageview.BaseBarrageLayout;
import com.tg.live.entity.AdBarrage;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.util.BarrageViewFactory;
import com.tg.live.util.DensityUtil;

/**
 * 广告弹幕样式
 */

public class BarrageAdLayout extends BaseBarrageLayout<AdBarrage> implements View.OnClickListener {

    private AdBarrage adBarrage;
    private TextView contentView;
    private LinearLayout awardLayout;
    private BarrageViewFactory.BarrageListener barrageListener;

    public BarrageAdLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnBarrageListener(BarrageViewFactory.BarrageListener barrageListener) {
        this.barrageListener = barrageListener;
    }

    @Override
    protected void onFinishInflate() {
        contentView = findViewById(R.id.tv_ad);
        awardLayout = findViewById(R.id.rl_award);
        super.onFinishInflate();
    }

    @Override
    public void bindData(AdBarrage barrage) {
        if (barrage == null) {
            return;
        }
        // A null barrage returns early above, so the previously stored barrage and its text stay
        // in place.
        this.adBarrage = barrage;
        String content = barrage.getContent();
        awardLayout.setBackground(getResources().getDrawable(R.drawable.app_barrage_ad));
        contentView.setText(content);
        setOnClickListener(this);
    }

    @Override
    public float getContentWidth() {
        // The width is 100dp of fixed space plus the pixel width of the ad text; e.g. at 3x
        // density, text 240px wide gives 300 + 240 = 540.
        int width = DensityUtil.dp2px(100);
        Rect rect = new Rect();
        contentView.getPaint().getTextBounds(adBarrage.getContent(), 0, adBarrage.getContent().length(), rect);
        width += rect.width();
        return width;
    }

    @Override
    public void onClick(View v) {
        if (adBarrage == null) return;
        // A type 4 ad ignores the click; every other type opens getLinkAddress in WebActivity.
        switch (adBarrage.getType()) {
            case 4:
                break;
            default:
                WebActivity.open(getContext(), adBarrage.getLinkAddress());
                break;
        }
    }
}
