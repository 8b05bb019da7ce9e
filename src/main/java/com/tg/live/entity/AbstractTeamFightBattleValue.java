/*
 * Turns four values that same-package subclasses supply into display text, a progress fraction and
 * a team type.
 */
package com.tg.live.entity;

import java.util.Locale;

public abstract class AbstractTeamFightBattleValue {
    abstract int getTeamNum();

    abstract int getTeamFightVal();

    abstract int getLevel();

    abstract int getNextLevelVal();

    public String getTeamFightValStr() {
        if (getTeamFightVal() < 100000) return String.valueOf(getTeamFightVal());
        // Values of 100000 and up are shown in units of 10000 with one decimal, so 123456 becomes
        // "12.3万".
        float d = (float) getTeamFightVal() / 10000;
        return String.format(Locale.CHINA, "%.1f", d) + "万";
    }

    public float getProgress() {
        // A next-level value of -1 means full progress. Otherwise the result is
        // value/(value+next), capped at 1, and 0 when that sum is 0.
        if (getNextLevelVal() == -1) return 1;
        float d = getTeamFightVal() + getNextLevelVal();
        if (d != 0) {
            if (getTeamFightVal() / d > 1) return 1;
            return getTeamFightVal() / d;
        }
        return 0;
    }

    public String getLevelStr() {
        return "LV." + getLevel();
    }

    /**
     * 队伍编号为0时返回1，否则返回2
     */
    public int getTeamType() {
        return getTeamNum() == 0 ? 1 : 2;
    }

}
