/*
 * Shows a winning-notice barrage. After inflation it caches the award container and its text view
 * and makes the container the click target. bindData picks one of three backgrounds by barrage
 * type and shows the text. getContentWidth adds padding that depends on the type to the measured
 * text. The fields are protected, so subclasses can reach the bound barrage and views.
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
import com.tg.live.entity.Barrage;
import com.tg.live.manager.LiveGiftManager;
import com.tg.live.util.BarrageViewFactory;
import com.tg.live.util.ClickGuard;
import com.tg.live.util.DensityUtil;

/**
 * 弹幕中奖样式
 */

public class BarrageWinLayout extends BaseBarrageLayout<Barrage> implements View.OnClickListener {

    protected Barrage barrage;
    protected TextView contentView;
    protected LinearLayout awardLayout;
    private BarrageViewFactory.BarrageListener barrageListener;

    public BarrageWinLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageWinLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnBarrageListener(BarrageViewFactory.BarrageListener barrageListener) {
        this.barrageListener = barrageListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        awardLayout = findViewById(R.id.rl_award);
        // Only the award container listens for clicks, not the whole layout.
        awardLayout.setOnClickListener(this);
        contentView = findViewById(R.id.tv_award);
    }

    @Override
    public void bindData(Barrage barrage) {
        if (barrage == null) {
            return;
        }
        this.barrage = barrage;
        // Type 2 gets the award background, type 4 the game background, and any other type
        // app_barrage_jiehu.
        if (barrage.getType() == 2) {
            //礼物中奖提示
            LiveGiftManager.getInstance().getGiftById(barrage.getGiftId());
            awardLayout.setBackground(getResources().getDrawable(R.drawable.app_barrage_award));
        } else if (barrage.getType() == 4) {
            awardLayout.setBackground(getResources().getDrawable(R.drawable.app_barrage_game));
        } else {
            awardLayout.setBackground(getResources().getDrawable(R.drawable.app_barrage_jiehu));
        }
        awardLayout.setVisibility(VISIBLE);
        contentView.setText(barrage.getContent());
    }

    @Override
    public float getContentWidth() {
        // The text gets 21dp of padding for type 2 and 90dp for every other type, on top of 55dp.
        // For example, at 2x a 100px text gives 110 + 100 + 42 = 252 for type 2 and 110 + 100 +
        // 180 = 390 otherwise.
        int width = DensityUtil.dp2px(55);
        if (barrage.getType() == 2) {
            Rect rect = new Rect();
            // This measures the text that bindData put into contentView, not the barrage field
            // directly.
            contentView.getPaint().getTextBounds(contentView.getText().toString(), 0, contentView.getText().toString().length(), rect);
            width += rect.width();
            width += DensityUtil.dp2px(21);
        } else {
            Rect rect = new Rect();
            contentView.getPaint().getTextBounds(contentView.getText().toString(), 0, contentView.getText().toString().length(), rect);
            width += rect.width();
            width += DensityUtil.dp2px(90);
        }
        return width;
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) return;
        // Only type 11 reaches onBarrageAction, and ClickGuard has already dropped fast repeat
        // taps. A click before any bind is ignored because barrage is still null.
        if (barrageListener != null && barrage != null && barrage.getType() == 11) {
            barrageListener.onBarrageAction(barrage);
        }
    }
}
