/*
 * Plain holder for one user's own power value, pushed to that user together with the user id and
 * phoneno.
 */
package com.tg.live.entity;

/**
 * 接收一条单独个人推送属于自己的战力值实体类
 */
public class TeamFightSingleBattleValue {
    private int useridx;//用户id,
    private int phoneno;
    private int battleval; //用户战力值

    public int getUseridx() {
        return useridx;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }

    public int getPhoneno() {
        return phoneno;
    }

    public void setPhoneno(int phoneno) {
        this.phoneno = phoneno;
    }

    /**
     * The getter is spelled getBattleVal while the setter is setBattleval; both use the battleval
     * field.
     */
    public int getBattleVal() {
        return battleval;
    }

    public void setBattleval(int battleval) {
        this.battleval = battleval;
    }
}
