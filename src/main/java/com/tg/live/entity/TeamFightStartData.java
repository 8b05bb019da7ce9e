/*
 * Holds PK_TM, the number of seconds the PK has run, which is read through getPkTime.
 */
package com.tg.live.entity;

public class TeamFightStartData {
    private int PK_TM;  //PK进行的秒数。PK 开始时为0 ,之后依次递增1、2、 3......

    public int getPkTime() {
        return PK_TM;
    }

    public void setPK_TM(int PK_TM) {
        this.PK_TM = PK_TM;
    }
}
