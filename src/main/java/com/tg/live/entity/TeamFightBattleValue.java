/*
 * Carries one team's power values from a broadcast. It exposes them through the four accessors it
 * overrides from AbstractTeamFightBattleValue, the same ones TeambattlevalBean overrides, so both
 * can be read through the shared type.
 */
package com.tg.live.entity;

/**
 * 接受一条public 广播的队伍pk数据实体类
 */
public class TeamFightBattleValue extends AbstractTeamFightBattleValue {
    private int teamno;//小队序号 0主播共拥有  1至N粉丝共拥有
    private int totalbattleval; //本队总战力值
    private int currentbattlelevel; //本队当前战力等级
    private int nextbattleval;//到达下一级别需要战力值

    public void setTeamno(int teamno) {
        this.teamno = teamno;
    }

    public void setTotalbattleval(int totalbattleval) {
        this.totalbattleval = totalbattleval;
    }

    public int getCurrentbattlelevel() {
        return currentbattlelevel;
    }

    public void setCurrentbattlelevel(int currentbattlelevel) {
        this.currentbattlelevel = currentbattlelevel;
    }

    public int getNextbattleval() {
        return nextbattleval;
    }

    public void setNextbattleval(int nextbattleval) {
        this.nextbattleval = nextbattleval;
    }

    /**
     * teamno and totalbattleval have only setters; they are read back only through these
     * overrides, for example getTeamFightVal returning totalbattleval.
     */
    @Override
    int getTeamFightVal() {
        return totalbattleval;
    }

    @Override
    int getNextLevelVal() {
        return nextbattleval;
    }

    @Override
    int getLevel() {
        return currentbattlelevel;
    }

    @Override
    int getTeamNum() {
        return teamno;
    }
}
