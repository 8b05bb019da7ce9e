/*
 * Shows a sticker from RoomStickerInfo to viewers of a room. The view is hidden when the info is
 * not in use or belongs to an anchor other than the watched one. Otherwise it sets the background,
 * the text and the position, which come as fractions scaled by the screen size, with y clamped to
 * the bounds from setBounds. Until setBounds is called both bounds are 0, so y always ends up 0.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drip.live.R;
import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.RoomStickerInfo;
import com.tg.live.entity.StickerDataManager;
import com.tg.live.util.DensityUtil;

public class StickerUserShowConstrainLayout extends ConstraintLayout {
    private PhotoView headerImage;
    private TextView stickerText;
    private int screenWidth;
    private int screenHeight;
    private int maxY;
    private int minY;

    public StickerUserShowConstrainLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerUserShowConstrainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews() {
        stickerText = findViewById(R.id.tv_sticker);
        headerImage = findViewById(R.id.iv_sticker_header);
        // The screen size is read once at inflation and reused for every bindInfo.
        screenHeight = DensityUtil.getScreenHeight(getContext());
        screenWidth = DensityUtil.getScreenWidth(getContext());
    }

    public void bindInfo(RoomStickerInfo info, MobileRoom mobileRoom) {
        // A usestate of 0, or a sticker for an anchor other than the watched one, hides the view.
        if (info.getUsestate() == 0 || info.getAnchoridx() != mobileRoom.getWatchAnchorId()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setStickerBg(info.getPaperid());
        setStickerText(info.getPapercontent());
        setLocation(info);
    }

    public void hide(){
        setVisibility(GONE);
    }

    private void setStickerBg(int id) {
        headerImage.setImage(StickerDataManager.getInstance().findStickerById(id).getPic2());
    }

    private void setStickerText(String text) {
        // Same 8-character threshold as the sender's view. The size is set before the empty check,
        // so empty text still changes it.
        if(text.length() > 8) {
            stickerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            stickerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        // Empty text keeps whatever text was shown before.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        stickerText.setText(text);
    }

    // The stored position is a fraction of the screen size; y is kept within the bounds
    private void setLocation(RoomStickerInfo info) {
        // x 0.25 on a 1080-wide screen gives 270; y 0.5 on 1920 gives 960, which a maxY of 800
        // then clamps to 800.
        int tempX = (int) (info.getX() * 1.0f * screenWidth);
        int tempY = (int) (info.getY() * 1.0f * screenHeight);
        if(tempY < minY) {
            tempY = minY;
        }
        // maxY is checked last, so it wins when minY is greater than maxY.
        if(tempY > maxY) {
            tempY = maxY;
        }
        int x = tempX;
        int y = tempY;
        // The lambda needs effectively final copies; the move is posted to run after the current
        // message.
        post(() -> moveTo(x, y));
    }

    private void moveTo(int x, int y) {
        // Translation offsets the view from its laid-out position without changing its layout
        // bounds.
        setTranslationX(x);
        setTranslationY(y);
    }

    /**
     * Arguments come as (minY, maxY); bindInfo uses whatever values are set when it is called.
     */
    public void setBounds(int minY, int maxY) {
        this.maxY = maxY;
        this.minY = minY;
    }
}
