/*
 * Stacks two white text lines that show a gift's sender and receiver, and then its name and count.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tg.live.entity.SVGAGift;

/**
 * The line shown over a playing SVGA gift: who sent which gift to whom.
 */
public class SvgaGiftInfoView extends LinearLayout {
    private final TextView senderText;
    private final TextView giftText;

    public SvgaGiftInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical orientation puts the names line above the gift line.
        setOrientation(VERTICAL);
        senderText = new TextView(context);
        giftText = new TextView(context);
        senderText.setTextColor(Color.WHITE);
        giftText.setTextColor(Color.WHITE);
        addView(senderText);
        addView(giftText);
    }

    public void setGift(SVGAGift gift) {
        // For sender A, receiver B and 3 of a gift named Rose, the lines read "A → B" and "Rose
        // x3". The gift must not be null.
        senderText.setText(gift.getFromName() + " → " + gift.getToName());
        giftText.setText(gift.getName() + " x" + gift.getCount());
    }
}
