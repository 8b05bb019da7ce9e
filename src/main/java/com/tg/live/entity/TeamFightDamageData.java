/*
 * Serializable pair of ints, isLive and idx, tagged with @FieldIndex positions 0 and 1 and given
 * plain getters and setters.
 */
package com.tg.live.entity;

import com.zalveren.annotation.FieldIndex;

import java.io.Serializable;

public class TeamFightDamageData implements Serializable {

    @FieldIndex(index = 0)
    private int isLive;

    @FieldIndex(index = 1)
    private int idx;

    public int getIsLive() {
        return isLive;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }
}
