package com.tg.live.util;

import com.drip.live.R;

/**
 * Pictures for user levels. Levels 30 to 39 are the noble ranks, except 31 and 36, which with 130
 * (patrol) are staff levels; the levels below 30 are ordinary. Noble gifts carry their rank as
 * function types 21 to 25.
 */
public final class NobleLevelHelper {

    /**
     * Must stay ascending: nobleBand keeps the last entry not above the level, and
     * getLevelFromRank maps type 21 to the first entry.
     */
    private static final int[] NOBLE_LEVELS = {30, 32, 34, 35, 39};

    public static boolean isNobleLevel(int level) {
        // Staff levels 31 and 36 and patrol 130 are never noble.
        return level >= 30 && level <= 39 && level != 31 && level != 36;
    }

    /**
     * The noble level of a gift's function type 21 to 25; 0 for any other type.
     */
    public static int getLevelFromRank(int funType) {
        // Example: type 23 gives rank 2 and level 34; type 20 or 26 gives 0.
        int rank = funType - 21;
        return rank >= 0 && rank < NOBLE_LEVELS.length ? NOBLE_LEVELS[rank] : 0;
    }

    /**
     * The level badge (a bitmap); ordinary levels show the boy's (sex 1) or girl's badge.
     */
    public static int getLevelIcon(int level, int sex) {
        // These checks must come before the switch: staff and patrol are not noble, so nobleBand
        // gives 0 and they would get the boy's or girl's badge.
        if (level == 130) {
            return R.drawable.level_icon_patrol;
        }
        if (level == 31 || level == 36) {
            return R.drawable.level_icon_staff;
        }
        switch (nobleBand(level)) {
            case 30:
                return R.drawable.level_icon_noble_30;
            case 32:
                return R.drawable.level_icon_noble_32;
            case 34:
                return R.drawable.level_icon_noble_34;
            case 35:
                return R.drawable.level_icon_noble_35;
            case 39:
                return R.drawable.level_icon_noble_39;
            default:
                return sex == 1 ? R.drawable.level_icon_boy : R.drawable.level_icon_girl;
        }
    }

    public static int getGenderIcon(int sex) {
        return sex == 1 ? R.drawable.icon_boy : R.drawable.icon_girl;
    }

    /**
     * The user card's background: the noble rank's own, else the plain card.
     */
    public static int getCardBackground(int level) {
        // A resource id is never 0, so 0 safely means no noble background.
        int background = nobleBackground(level);
        return background != 0 ? background : R.drawable.user_card_bg;
    }

    /**
     * The frame above a noble's user card; 0 for other levels.
     */
    public static int getTopDecoration(int level) {
        return nobleBackground(level);
    }

    /**
     * The family tag's background for a noble; 0 for other levels.
     */
    public static int getFamilyTagBackground(int level) {
        return nobleBackground(level);
    }

    private static int nobleBackground(int level) {
        switch (nobleBand(level)) {
            case 30:
                return R.drawable.noble_level_30;
            case 32:
                return R.drawable.noble_level_32;
            case 34:
                return R.drawable.noble_level_34;
            case 35:
                return R.drawable.noble_level_35;
            case 39:
                return R.drawable.noble_level_39;
            default:
                return 0;
        }
    }

    /**
     * The highest noble rank at or below level, or 0 when level is no noble level.
     */
    private static int nobleBand(int level) {
        // Example: 33 gives 32 and 38 gives 35; 31 and 36 give 0.
        if (!isNobleLevel(level)) {
            return 0;
        }
        int band = 0;
        for (int noble : NOBLE_LEVELS) {
            if (noble <= level) {
                band = noble;
            }
        }
        return band;
    }
}
