/*
 * Holds the top-three user list of one team together with its team number.
 */
package com.tg.live.entity;

import java.util.List;

public class TeamFightTop3Info {

    private int team;//小队序号 0主播战队  1至N粉丝战队
    private List<Top3UserBean> top3user;

    public int getTeam() {
        return team;
    }

    public void setTeam(int team) {
        this.team = team;
    }

    public List<Top3UserBean> getTop3user() {
        return top3user;
    }

    public void setTop3user(List<Top3UserBean> top3user) {
        this.top3user = top3user;
    }

    /**
     * Uses the same 1/2 encoding as TeamFightTeammateUpdateBattleValue.getTeamType: team 0 gives
     * 1, and team 2 gives 2.
     */
    public int getTeamType() {
        return (team==0?1:2);
    }
}
