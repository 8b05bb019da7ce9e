/*
 * Carries one user's power update: the amount added, the new total, and a team type derived from
 * phoneno. The class comment asks that it also carry updates from non-teammates, because the team
 * power bar depends on them.
 */
package com.tg.live.entity;

/**
 * 接收一条队友战力更新的实体类  不是队友也要承载数据不然影响战队血条进度
 */
public class TeamFightTeammateUpdateBattleValue {
    private int useridx;//用户id,
    private int phoneno;
    private int addval; //增加的战力值。（非游戏最新的战力值，防止上限超过）
    private int totalval; //总战力值。 （是最新的游戏当前用户战力值）

    public int getUseridx() {
        return useridx;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }

    /**
     * Maps phoneno to a team type: 0 gives 1, and any other value, such as 3, gives 2. phoneno has
     * no getter, so this is the only place it is read.
     */
    public int getTeamType() {
        return (phoneno == 0 ? 1 : 2);

    }

    public void setPhoneno(int phoneno) {
        this.phoneno = phoneno;
    }

    public int getAddval() {
        return addval;
    }

    public void setAddval(int addval) {
        this.addval = addval;
    }

    public int getTotalval() {
        return this.totalval;
    }

    public void setTotalval(int totalval) {
        this.totalval = totalval;
    }
}
