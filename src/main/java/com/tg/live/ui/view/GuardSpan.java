/*
 * Draws its text bold with a vertical two-color gradient. The shader is rebuilt from the paint's
 * current text size on every draw-state update.
 */
package com.tg.live.ui.view;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Paints a guard's name in a gold gradient, bold.
 */
public class GuardSpan extends CharacterStyle implements UpdateAppearance {

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setFakeBoldText(true);
        tp.setShader(new LinearGradient(0, 0, 0, tp.getTextSize(), 0xffffe88a, 0xffe8a328, Shader.TileMode.CLAMP));
    }
}
