/*
 * Shows a chat barrage with an avatar, a level badge, the sender name and the message, and picks
 * its look from who the message targets and who sent it. bindData first styles the message
 * container for a message to the current user or for a server-wide broadcast. It then overrides
 * the background for a guard sender or, failing that, loads a vehicle image through Glide, chosen
 * by message length. A tap on the avatar posts an EventShowCard on EventBus, and onClick passes
 * the stored barrage to the listener. getContentWidth measures whatever text bindData left in the
 * name and message views.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drip.live.R;
import com.tg.barrageview.BaseBarrageLayout;
import com.tg.live.AppHolder;
import com.tg.live.entity.Barrage;
import com.tg.live.entity.VipCarInfo;
import com.tg.live.entity.event.EventShowCard;
import com.tg.live.manager.ConfigManager;
import com.tg.live.util.BarrageViewFactory;
import com.tg.live.util.DensityUtil;

import org.greenrobot.eventbus.EventBus;

public class BarrageChatLayout extends BaseBarrageLayout<Barrage> implements View.OnClickListener{

    private Barrage barrage;
    private BarrageViewFactory.BarrageListener barrageListener;

    public BarrageChatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // The barrage is stored for onClick, while the child views are looked up again on each
        // bind instead of being cached.
        this.barrage = barrage;
        String content = barrage.getContent();
        TextView tv_content = findViewById(R.id.tv_content);
        LinearLayout ll_content = findViewById(R.id.ll_content);
        GradeLevelView level = findViewById(R.id.user_grade_level);
        TextView tv_name = findViewById(R.id.tv_name);
        HeadFrameView iv_head = findViewById(R.id.iv_head);
        LinearLayout.LayoutParams layoutParams;
        boolean isGuard = false;

        // A message aimed at the logged-in user gets a wrap-content, vertically centred container
        // and the highlight colour, and '@' plus the target name becomes '@你', so 'hi @X' aimed at
        // X reads 'hi @你'.
        if (barrage.getToIdx() == AppHolder.getInstance().getUserIdx()) {
            // @我 扩大容器高度，居中显示
            layoutParams = (LinearLayout.LayoutParams) ll_content.getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            ll_content.setLayoutParams(layoutParams);
            content = content.replace("@" + barrage.getToName(), "@你");
            tv_content.setTextColor(getResources().getColor(R.color.barrage_text_myself));
        } else if (barrage.isFullServer()) {
            //全服广播
            layoutParams = (LinearLayout.LayoutParams) ll_content.getLayoutParams();
            // A server-wide broadcast only grows in height and takes bg_full with white text.
            // Because this is an else-if, a broadcast aimed at the current user gets the first
            // style instead.
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            ll_content.setLayoutParams(layoutParams);
            ll_content.setBackgroundResource(R.drawable.bg_full);
            tv_content.setTextColor(getResources().getColor(R.color.white));
        }

        tv_content.setText(content);

        // The name starts as plain text, and a GuardSpan may be added over its full length below.
        SpannableStringBuilder nameBuilder = new SpannableStringBuilder(barrage.getFromName());

        // Guard styling needs guard type 2 and a watched anchor that either equals the guarded
        // anchor or is -1. It replaces any background set above.
        if ((barrage.getGuardType() == 2 && barrage.getWatchAnchorIdx() == barrage.getGuardAnchorIdx())
                || (barrage.getWatchAnchorIdx() == -1 && barrage.getGuardType() == 2)) {
            //守护  颜色不同的背景图
             ll_content.setBackgroundResource(R.drawable.barrage_guard_bg);
            // This flag is passed to the head view below.
            isGuard = true;
            nameBuilder.setSpan(new GuardSpan(), 0, barrage.getFromName().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        }
        else if (barrage.getBulletid() != 0) {
            // 座驾特权
            VipCarInfo carInfo = ConfigManager.getInstance().getVipCarInfo(barrage.getBulletid());
            // Only non-guard messages with a nonzero bulletid reach this point; with no config
            // entry the background stays as set earlier.
            if (carInfo != null) {
                // The image loads asynchronously into ll_content's background. A failure falls
                // back to bg_translucent, and clearing the request leaves the background
                // untouched.
                Glide.with(getContext()).load(getCarImageUrl(content, carInfo)).into(new CustomViewTarget<ViewGroup, Drawable>(ll_content) {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        ll_content.setBackgroundResource(R.drawable.bg_translucent);
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        ll_content.setBackground(resource);
                    }

                    @Override
                    protected void onResourceCleared(Drawable placeholder) {
                    }
                });
            }
        }
        tv_name.setText(nameBuilder);
        // The level badge below uses a looser guard test than the background: any guard type above
        // 0 counts when the anchors match. For example, type 1 on the guarded anchor gets the
        // guard badge but not the guard background or name span.
        iv_head.setHead(0, isGuard, barrage.getFromHead(), barrage.getHeadid());
        //等级
        if ((barrage.getGuardType() > 0 && barrage.getWatchAnchorIdx() == barrage.getGuardAnchorIdx())
                || (barrage.getWatchAnchorIdx() == -1 && barrage.getGuardType() == 2))
            level.bindGuard(barrage.getFromLevel(), barrage.getFromGrandLevel(), barrage.getSex(), barrage.getGuardType(), barrage.getFansLevel(), barrage.getGuardMedalName());
        else
            level.bindLevel(barrage.getFromLevel(), barrage.getFromGrandLevel(), barrage.getSex());
        // The lambda captures this bind's barrage, so each rebind replaces the listener with one
        // for the new sender.
        iv_head.setOnClickListener(v -> showUserCard(barrage, v));
    }

    /**
     * 显示玩家信息
     *
     */
    private static void showUserCard(Barrage barrage, View view) {

        // The event carries only the sender idx, with user set to null; the view argument is not
        // read.
        EventShowCard item = new EventShowCard();
        item.setIdx(barrage.getFromIdx());
            item.setUser(null);
        EventBus.getDefault().post(item);
    }

    private String getCarImageUrl(String content, VipCarInfo carInfo) {
        // The vehicle image is picked by message length: up to 10 chars uses img0, 11 to 20 uses
        // img1, and anything longer uses img2. For example, a 25-char message gets img2.
        int len = content.length();
        if (len <= 10) {
            return carInfo.getImg0();
        } else if (len <= 20) {
            return carInfo.getImg1();
        } else if (len <= 30){
            return carInfo.getImg2();
        } else {
            return carInfo.getImg2();
        }
    }

    @Override
    public float getContentWidth() {
        // The width is 55dp plus the larger of the name width and the message width plus 21dp. For
        // example, with a 120px name and a 200px message at 3x density, the result is 165 +
        // max(120, 263) = 428.
        int width = DensityUtil.dp2px(55);
        TextView tvname = findViewById(R.id.tv_name);
        Rect rect = new Rect();
        // One Rect serves both measurements and getTextBounds overwrites it, so width1 has to be
        // read before the message is measured.
        tvname.getPaint().getTextBounds(tvname.getText().toString(), 0, tvname.getText().toString().length(), rect);
        int width1 = rect.width();
        TextView tvcontent = findViewById(R.id.tv_content);
        tvcontent.getPaint().getTextBounds(tvcontent.getText().toString(), 0, tvcontent.getText().toString().length(), rect);
        int width2 = rect.width();
        width2 += DensityUtil.dp2px(21);
        int contentWidth = width1 > width2 ? width1 : width2;
        width += contentWidth;
        return width;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the click does nothing.
        if (barrageListener != null) {
            barrageListener.onBarrageClick(barrage);
        }
    }
}
