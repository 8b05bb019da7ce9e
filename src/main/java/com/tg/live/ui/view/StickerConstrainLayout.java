/*
 * Shows the user's own sticker, made of a background image and a line of text, and reports the
 * sticker to the server over the socket. The sticker background id and text are read from the
 * key-value store under keys that begin with the current user index. refresh loads the background
 * and then the text, and showText ends by sending the sticker's position as fractions of the
 * screen size. Tapping the text or image shows the close button and notifies the listener. Tapping
 * close schedules a message with action 0, resets both stored values to their defaults and
 * notifies the listener.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.StickerDataManager;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.KeyValueStore;
import com.zalveren.socket.StickerMessage;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class StickerConstrainLayout extends ConstraintLayout implements View.OnClickListener {
    /**
     * Holds the id read by showBackground, and every socket message sends it; until showBackground
     * runs, messages carry 1, and the close path does not reset this field.
     */
    private int stickerBgId = 1;
    private PhotoView headerImage;
    private TextView stickerText;
    private ImageView closeButton;
    private OnStickerClickListener listener;

    public StickerConstrainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StickerConstrainLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so binding earlier would make findViewById return
        // null and the listener calls would throw.
        bindViews();
    }

    private void bindViews() {
        stickerText = findViewById(R.id.tv_sticker);
        headerImage = findViewById(R.id.iv_sticker_header);
        closeButton = findViewById(R.id.iv_sticker_close);
        stickerText.setOnClickListener(this);
        headerImage.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * The background must load first, because the message that showText schedules includes
     * stickerBgId.
     */
    public void refresh() {
        showBackground();
        showText();
    }

    public void showBackground() {
        // The key is the user index joined to the suffix, so user 42 reads "42sticker_id_bg"; -1
        // is returned when nothing is stored.
        stickerBgId = KeyValueStore.getInt(AppHolder.getInstance().getUserIdx() + "sticker_id_bg", -1);
        headerImage.setImage(StickerDataManager.getInstance().findStickerById(stickerBgId).getPic2());
    }

    public void showText() {
        String stickerText = KeyValueStore.getString(AppHolder.getInstance().getUserIdx() + "sticker_text", getContext().getString(R.string.sticker_default_text));
        // The local variable shadows the field, hence this.stickerText below; a 9-character text
        // gets 12sp, while 8 or fewer get 14sp.
        if(stickerText.length() > 8){
            this.stickerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            this.stickerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        this.stickerText.setText(stickerText);
        // Action 1 with isMoved false posts the message with zero delay.
        showWithDelay(1, false);
    }

    public void setIvStickerCloseShow(int show) {
        if(closeButton != null){
            closeButton.setVisibility(show);
        }
    }

    /**
     * action is passed into the message unchanged, and isMoved picks a 5000 ms delay over 0. Even
     * a zero delay runs after the current message, so getLeft and getTop are read after pending
     * work. Nothing is sent before headerImage is bound.
     */
    public void showWithDelay(int action, boolean isMoved) {
        if(headerImage != null){
            final int delayTime;
            if(isMoved){
                delayTime = 5000;
            } else {
                delayTime =0;
            }
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The text is read when the runnable runs, not when it is posted, so the
                    // delayed close message picks up the default text stored right after posting.
                    String stickerText = KeyValueStore.getString(AppHolder.getInstance().getUserIdx() + "sticker_text", getContext().getString(R.string.sticker_default_text));
                    // Locale.US forces a dot separator that Float.valueOf can parse, with three
                    // decimals: left 270 on a 1080-wide screen formats as ".250" and parses to
                    // 0.25.
                    DecimalFormat df = new DecimalFormat("##.000", DecimalFormatSymbols.getInstance(Locale.US));
                    int screenHeight = DensityUtil.getScreenHeight(getContext());
                    int screenWidth = DensityUtil.getScreenWidth(getContext());
                    // A non-positive screen size skips the send, so the fractions are never
                    // divided by zero.
                    if(screenHeight > 0 && screenWidth > 0){
                        // Position is sent as a fraction of the screen size
                        try {
                            // getLeft and getTop are relative to the parent, while the divisors
                            // are the full screen size.
                            BaseSocket.getInstance().sendMsg(268539474, 2,
                                    stickerBgId, AppHolder.getInstance().getUserIdx(), action,
                                    Float.valueOf(df.format(1.0f * getLeft() / screenWidth)), Float.valueOf(df.format(1.0f * getTop() / screenHeight)),
                                    180f, 89f, new StickerMessage(stickerText, 0x80));
                        } catch (NumberFormatException e) {
                            // If parsing the formatted string throws, the send is dropped.
                            e.printStackTrace();
                        }
                    }
                }
            }, delayTime);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sticker:
            case R.id.iv_sticker_header:
                // The close button is only revealed by a tap; the close branch itself does not
                // hide it.
                setIvStickerCloseShow(View.VISIBLE);
                if(listener != null){
                    listener.onStickerClick();
                }
                break;

            case R.id.iv_sticker_close:
                // The message is posted before the store is reset. It runs 5 s later with the old
                // stickerBgId field and the default text.
                showWithDelay(0, true);
                KeyValueStore.putString(AppHolder.getInstance().getUserIdx() + "sticker_text", getContext().getString(R.string.sticker_default_text));
                KeyValueStore.putInt(AppHolder.getInstance().getUserIdx() + "sticker_id_bg", -1);
                if(listener != null){
                    listener.onStickerClose();
                }
                break;
        }
    }

    public void setOnStickerClickListener(OnStickerClickListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host to react to a tap on the sticker and to its closing.
     */
    public interface OnStickerClickListener {
        void onStickerClick();

        void onStickerClose();
    }

}
