/*
 * Shows a voice-room guard barrage from a plain Barrage. The text view and award container are
 * found after inflation. bindData copies the content and colours it gold or silver according to
 * the guard id. getContentWidth adds 100dp to the measured text of the stored barrage, so it
 * expects a prior successful bindData.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drip.live.R;
import com.tg.barrageview.BaseBarrageLayout;
import com.tg.live.entity.Barrage;
import com.tg.live.util.BarrageViewFactory;
import com.tg.live.util.DensityUtil;

/**
 * 语音直播守护弹幕样式
 */

public class BarrageVoiceGuardLayout extends BaseBarrageLayout<Barrage> {

    private Barrage barrage;
    private TextView contentView;
    private LinearLayout awardLayout;
    private BarrageViewFactory.BarrageListener barrageListener;

    public BarrageVoiceGuardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageVoiceGuardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
    public void bindData(Barrage barrage) {
        if (barrage == null) {
            return;
        }
        this.barrage = barrage;
        String content = barrage.getContent();
        contentView.setText(content);
        // Only ids 2 (gold) and 1 (silver) change the styling. Other ids keep whatever background
        // and colour the view already had.
        if(barrage.getGuardId() == 2) {
            awardLayout.setBackgroundResource(R.drawable.barrage_gold_guard);
            contentView.setTextColor(getResources().getColor(R.color.guardGoldColor));
        } else if(barrage.getGuardId() == 1) {
            awardLayout.setBackgroundResource(R.drawable.barrage_silver_guard);
            contentView.setTextColor(getResources().getColor(R.color.guardSilverColor));
        }
    }

    @Override
    public float getContentWidth() {
        // For example, at 3x density 100dp is 300px, so text 180px wide gives 480.
        int width = DensityUtil.dp2px(100);
        Rect rect = new Rect();
        contentView.getPaint().getTextBounds(barrage.getContent(), 0, barrage.getContent().length(), rect);
        width += rect.width();
        return width;
    }
}
