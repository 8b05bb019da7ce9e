/*
 * Shows a transfer barrage with the sender's level, name, avatar and message, plus a cancel view.
 * onFinishInflate caches all the child views. bindData fills them and asks ConfigManager for the
 * vehicle matching the bulletid, then loads its portal image through Glide as the content
 * background or falls back to bg_portal_barrage. A tap on the item, throttled by ClickGuard, hands
 * the barrage to onBarrageTransfer, while the cancel view calls the CancelListener given to
 * setCancelListener. getContentWidth measures the message text from the last bind.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drip.live.R;
import com.tg.barrageview.BaseBarrageLayout;
import com.tg.live.entity.Barrage;
import com.tg.live.entity.VipCarInfo;
import com.tg.live.manager.ConfigManager;
import com.tg.live.util.BarrageViewFactory;
import com.tg.live.util.ClickGuard;
import com.tg.live.util.DensityUtil;

public class BarrageTransferLayout extends BaseBarrageLayout<Barrage> implements View.OnClickListener{

    private GradeLevelView levelView;
    private CircleImageView avatarView;
    private TextView contentView;
    private TextView nameView;
    private View contentBgView;
    private View cancelView;
    private ImageView transferView;
    private Barrage barrage;
    private BarrageViewFactory.BarrageListener barrageListener;
    private CancelListener cancelListener;

    public BarrageTransferLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageTransferLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnBarrageListener(BarrageViewFactory.BarrageListener barrageListener) {
        this.barrageListener = barrageListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The views are cached here, so bindData cannot run before inflation finishes or these
        // fields are still null.
        levelView = findViewById(R.id.user_grade_level);
        nameView = findViewById(R.id.tv_name);
        contentView = findViewById(R.id.tv_content);
        avatarView = findViewById(R.id.iv_head);
        contentBgView = findViewById(R.id.ll_content_bg);
        cancelView = findViewById(R.id.iv_cancel);
        transferView = findViewById(R.id.iv_trans);
    }

    @Override
    public void bindData(Barrage barrage) {
        if (barrage == null) return;
        this.barrage = barrage;
        contentView.setText(barrage.getContent());
        levelView.bindLevel(barrage.getFromLevel(), barrage.getFromGrandLevel(), barrage.getSex());
        nameView.setText(barrage.getFromName());
        // The avatar is requested at 33dp square.
        avatarView.loadImage(barrage.getFromHead(), DensityUtil.dp2px(33), DensityUtil.dp2px(33));

        // A bulletid with no config entry, or an entry whose portal_img is empty, takes the static
        // background branch.
        VipCarInfo carInfo = ConfigManager.getInstance().getVipCarInfo(barrage.getBulletid());
        if (carInfo != null && !TextUtils.isEmpty(carInfo.getPortal_img())) {
            // The request is tied to this view. When the image arrives, the background grows to
            // 50dp tall and the transfer icon gets a 20dp right margin. The fallback branch resets
            // neither of these.
            Glide.with(this).load(carInfo.getPortal_img()).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    ViewGroup.LayoutParams params = contentBgView.getLayoutParams();
                    params.height = DensityUtil.dp2px(50);
                    contentBgView.setLayoutParams(params);
                    contentBgView.setBackground(resource);

                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) transferView.getLayoutParams();
                    layoutParams.rightMargin = DensityUtil.dp2px(20);
                    transferView.setLayoutParams(layoutParams);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });
        } else {
            contentBgView.setBackgroundResource(R.drawable.bg_portal_barrage);
        }
        // Both listeners are attached on each bind. The cancel callback reads cancelListener at
        // click time, so setCancelListener works whether it is called before or after binding.
        setOnClickListener(this);
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public float getContentWidth() {
        // The width is 55dp, the message width, 21dp and a raw 261 pixels that are not scaled by
        // density. For example, at 3x a 200px message gives 165 + 200 + 63 + 261 = 689.
        int width = DensityUtil.dp2px(55);
        Rect rect = new Rect();
        contentView.getPaint().getTextBounds(contentView.getText().toString(), 0, contentView.getText().toString().length(), rect);
        int width2 = rect.width();
        width2 += DensityUtil.dp2px(21);
        int contentWidth = width2 + 261;
        width += contentWidth;
        return width;
    }

    @Override
    public void onClick(View v) {
        // ClickGuard drops rapid repeat taps before they reach the listener.
        if (ClickGuard.isFastClick()) return;
        if (barrageListener != null) {
            barrageListener.onBarrageTransfer(barrage);
        }
    }

    /**
     * This is a package-private callback for the cancel view; only one listener is held at a time.
     */
    interface CancelListener {
        void onCancel();
    }
}
