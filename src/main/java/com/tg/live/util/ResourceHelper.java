package com.tg.live.util;

import com.drip.live.R;

/**
 * Picks the drawables of level, medal and rank badges from the numbers that describe them.
 */
public final class ResourceHelper {

    private static final int[] DIGITS = {R.drawable.grade_num_0, R.drawable.grade_num_1,
            R.drawable.grade_num_2, R.drawable.grade_num_3, R.drawable.grade_num_4,
            R.drawable.grade_num_5, R.drawable.grade_num_6, R.drawable.grade_num_7,
            R.drawable.grade_num_8, R.drawable.grade_num_9};
    /** Grand level background per ten levels: 1-10, 11-20, above 20. */
    private static final int[] GRADE_BACKGROUNDS = {R.drawable.grade_bg_1, R.drawable.grade_bg_2,
            R.drawable.grade_bg_3};
    /** Fans club medal per five fans levels: 1-5, 6-10, above 10. */
    private static final int[] FANS_MEDALS = {R.drawable.medal_fans_1, R.drawable.medal_fans_2,
            R.drawable.medal_fans_3};
    /** Frames of the first three places of a guard ranking. */
    private static final int[] RANK_FRAMES = {R.drawable.guard_rank_frame_1,
            R.drawable.guard_rank_frame_2, R.drawable.guard_rank_frame_3};

    private ResourceHelper() {
    }

    /** Digit drawables of a number, highest digit first: 305 gives the drawables of 3, 0 and 5. */
    public static int[] splitDigits(int number) {
        // The sign is dropped: -305 gives the same drawables as 305.
        String digits = String.valueOf(Math.abs(number));
        int[] ids = new int[digits.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = DIGITS[digits.charAt(i) - '0'];
        }
        return ids;
    }

    public static int getGrandLevelBackground(int grandLevel) {
        return GRADE_BACKGROUNDS[tier(grandLevel, 10, GRADE_BACKGROUNDS.length)];
    }

    /**
     * Guard type 1 is a silver guard and 2 a gold guard; any other type wears the fans club medal
     * of its fans level.
     */
    public static int getGuardIcon(int guardType, int fansLevel) {
        if (guardType == 1) {
            return R.drawable.medal_guard_silver;
        }
        if (guardType == 2) {
            return R.drawable.medal_guard_gold;
        }
        // Any type but 1 and 2, 0 included, gets the fans medal: fans level 7 gives the second
        // one.
        return FANS_MEDALS[tier(fansLevel, 5, FANS_MEDALS.length)];
    }

    /** Frame of a place in the guard ranking (0 is first); places after the third get none. */
    public static int getGuardRankFrame(int position) {
        // 0 is no drawable id and means no frame; callers must test for it before using it.
        return position >= 0 && position < RANK_FRAMES.length ? RANK_FRAMES[position] : 0;
    }

    /**
     * Background of a gift win barrage: senders from level 30 on (the level that brings an entry
     * effect) get the rich one. Every known gift shares these two; the caller passes its id.
     */
    public static int getGiftIcon(int fromLevel, int giftId) {
        return fromLevel >= 30 ? R.drawable.win_gift_rich : R.drawable.win_gift_plain;
    }

    /**
     * Example with step 10 and three tiers: 1 to 10 give 0, 11 to 20 give 1, 25 or 300 give 2;
     * levels of 0 or below count as 1.
     */
    private static int tier(int level, int step, int count) {
        int tier = (Math.max(level, 1) - 1) / step;
        return Math.min(tier, count - 1);
    }
}
