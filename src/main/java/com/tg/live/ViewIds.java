/*
 * Gathers resource ids into constants that other code reads by name. Each attribute array gives a
 * styled view its attribute set, and a value's index in the resulting TypedArray is its position
 * in the array.
 */
package com.tg.live;

import com.drip.live.R;

/**
 * View ids and custom-view attribute arrays used by code that reads them by name. Each attribute
 * array lists its attributes in the order of the indices the view reads them with.
 */
public final class ViewIds {

    private ViewIds() {
    }

    /**
     * Aliases of R.id values, one field per id.
     */
    public static final class IdRes {
        public static final int active_content = R.id.active_content;
        public static final int active_iv = R.id.active_iv;
        public static final int active_state = R.id.active_state;
        public static final int back_button = R.id.back_button;
        public static final int editText = R.id.editText;
        public static final int guide_root = R.id.guide_root;
        public static final int iv_step_1 = R.id.iv_step_1;
        public static final int iv_step_2 = R.id.iv_step_2;
        public static final int iv_step_3 = R.id.iv_step_3;
        public static final int sign_prize_close = R.id.sign_prize_close;
        public static final int sign_prize_rl = R.id.sign_prize_rl;
        public static final int tvContent = R.id.tvContent;
        public static final int tvSearchIdx = R.id.tvSearchIdx;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_confirm = R.id.tv_confirm;
    }

    /**
     * Reordering an array changes which attribute each index reads, so the arrays and their
     * readers must change together.
     */
    public static final class StyleableAttrs {
        public static final int[] GradientColorTextView = {R.attr.showBorder};
        /**
         * Indices run from 0 for roundMax to 7 for roundTextSize; e.g. index 3 is roundWidth.
         */
        public static final int[] RoundProgressBar = {R.attr.roundMax, R.attr.roundColor,
                R.attr.roundProgressColor, R.attr.roundWidth, R.attr.roundTextColor,
                R.attr.roundStyle, R.attr.roundTextVisible, R.attr.roundTextSize};
        /**
         * Nine entries: itemBackground is index 0 and showMore index 8.
         */
        public static final int[] SettingItem = {R.attr.itemBackground, R.attr.itemIcon,
                R.attr.itemTitle, R.attr.itemTip, R.attr.itemTitleColor, R.attr.tailAfterName,
                R.attr.itemTipColor, R.attr.itemType, R.attr.showMore};
        /**
         * inputHint is index 0 and unlockIcon index 5.
         */
        public static final int[] SimpleInputView = {R.attr.inputHint, R.attr.leftIcon,
                R.attr.centerText, R.attr.passwordHidden, R.attr.showCountdownBtn,
                R.attr.unlockIcon};
        public static final int[] VoiceTalkView = {R.attr.seatWidth, R.attr.seatHeight};
    }
}
