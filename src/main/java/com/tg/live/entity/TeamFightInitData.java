/*
 * Holds the starting state of a team fight: the PK and punishment times, a list of per-team power
 * values and the top-three users. Each TeambattlevalBean reports its values through the
 * AbstractTeamFightBattleValue accessors, as TeamFightBattleValue does. Both lists stay null until
 * their setters are called.
 */
package com.tg.live.entity;

import java.util.List;

public class TeamFightInitData {

    private int PKPunishTime;
    private int PKTime;
    private List<TeambattlevalBean> teambattleval;
    private List<Top3UserBean> top3UserInfo;

    public int getPKPunishTime() {
        return PKPunishTime;
    }

    public void setPKPunishTime(int PKPunishTime) {
        this.PKPunishTime = PKPunishTime;
    }

    public int getPKTime() {
        return PKTime;
    }

    public void setPKTime(int PKTime) {
        this.PKTime = PKTime;
    }

    public List<TeambattlevalBean> getTeambattleval() {
        return teambattleval;
    }

    public void setTeambattleval(List<TeambattlevalBean> teambattleval) {
        this.teambattleval = teambattleval;
    }

    public List<Top3UserBean> getTop3UserInfo() {
        return top3UserInfo;
    }

    public void setTop3UserInfo(List<Top3UserBean> top3UserInfo) {
        this.top3UserInfo = top3UserInfo;
    }

    /**
     * Per-team entry in which teamval, currentteamlevel, nextbattleval and teamno back
     * getTeamFightVal, getLevel, getNextLevelVal and getTeamNum. TeamFightBattleValue maps the
     * same accessors to fields with other names (totalbattleval, currentbattlelevel).
     */
    public static class TeambattlevalBean extends AbstractTeamFightBattleValue {

        private int teamno;
        private int teamval;
        private int currentteamlevel;
        private int nextbattleval;

        public int getCurrentteamlevel() {
            return currentteamlevel;
        }

        public void setCurrentteamlevel(int currentteamlevel) {
            this.currentteamlevel = currentteamlevel;
        }

        public int getNextbattleval() {
            return nextbattleval;
        }

        public void setNextbattleval(int nextbattleval) {
            this.nextbattleval = nextbattleval;
        }

        public int getTeamno() {
            return teamno;
        }

        public void setTeamno(int teamno) {
            this.teamno = teamno;
        }

        public int getTeamval() {
            return teamval;
        }

        public void setTeamval(int teamval) {
            this.teamval = teamval;
        }

        /**
         * These overrides are the only link between the field names and the shared accessors, so
         * renaming a field means changing its override with it.
         */
        @Override
        int getTeamFightVal() {
            return teamval;
        }

        @Override
        int getNextLevelVal() {
            return nextbattleval;
        }

        @Override
        int getLevel() {
            return currentteamlevel;
        }

        @Override
        int getTeamNum() {
            return teamno;
        }
    }


}
