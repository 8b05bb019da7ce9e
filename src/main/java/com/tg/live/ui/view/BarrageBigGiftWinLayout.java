/*
 * Shows a big-gift win barrage. bindData looks up each child view by id on every call and fills
 * the sender, the receiver, a count image, the gift unit plus name, and a gift bitmap decoded from
 * the path that LiveGiftManager returns for the gift. getContentWidth adds two fixed margins to
 * the text bounds of the barrage content, measured with the sender name view's paint. It needs
 * bindData to have stored a barrage first.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.drip.live.R;
import com.tg.barrageview.BaseBarrageLayout;
import com.tg.live.entity.Barrage;
import com.tg.live.manager.LiveGiftManager;
import com.tg.live.util.BarrageViewFactory;
import com.tg.live.util.DensityUtil;

public class BarrageBigGiftWinLayout extends BaseBarrageLayout<Barrage> {

    private Barrage barrage;
    private BarrageViewFactory.BarrageListener barrageListener;

    public BarrageBigGiftWinLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageBigGiftWinLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnBarrageListener(BarrageViewFactory.BarrageListener barrageListener) {
        this.barrageListener = barrageListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
    @Override
    public void bindData(Barrage barrage) {
        if (barrage == null) {
            return;
        }
        // The receiver text is built as two spaces, the toUser string, one space and then the
        // receiver name. The count image id is the gift count added to a fixed integer, so a count
        // of 3 selects the id three past that base.
        this.barrage = barrage;
        ((TextView) findViewById(R.id.tv_send_name)).setText(barrage.getFromName());
        ((TextView) findViewById(R.id.tv_to_name)).setText("  " + getContext().getString(R.string.toUser) + " " + barrage.getToName());
        // 数量图片资源按顺序排列，以礼物数量作为偏移
        ((ImageView) findViewById(R.id.iv_gift_count)).setImageDrawable(getContext().getResources().getDrawable(barrage.getGift().getCount() + 2131231978));
        ((TextView) findViewById(R.id.tv_gift_name)).setText(barrage.getGift().getUnit() + barrage.getGift().getName());

        ((ImageView) findViewById(R.id.gift_image)).setImageBitmap(LiveGiftManager.decodeBitmap(LiveGiftManager.getInstance().getGiftPath(barrage.getGift())));
    }

    @Override
    public float getContentWidth() {
        // There are 87dp before and 130dp after the measured text; at 3x density that is 261 + 390
        // = 651px plus the text width.
        int width = DensityUtil.dp2px(87);
        Rect rect = new Rect();
        ((TextView)findViewById(R.id.tv_send_name)).getPaint().getTextBounds(barrage.getContent(), 0, barrage.getContent().length(), rect);
        width += rect.width();
        width += DensityUtil.dp2px(130);
        return width;
    }
}
