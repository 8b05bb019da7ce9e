/*
 * Holds a team fight's outcome: the punishment time in seconds, the assisting user's id, name and
 * photo, the team number and the list in winteaminfo. Each WinteaminfoBean carries one member's
 * id, name, photo and an MVP flag. All values are read and written through getters and setters.
 */
package com.tg.live.entity;

import java.io.Serializable;
import java.util.List;

public class TeamFightResultData implements Serializable {

    private int PKPunishTime;// 处罚时长（秒）
    private int assistuseridx;//助攻用户id
    private String assistusername;//助攻用户名
    private String assistuserphoto;//助攻用户头像
    private int team;   //战队序号 0 主播战队， 1,2, ...为粉丝战队
    /**
     * Null until setWinteaminfo is called.
     */
    private List<WinteaminfoBean> winteaminfo;

    public int getPKPunishTime() {
        return PKPunishTime;
    }

    /**
     * The parameter is named PK_Punish_TM, but its value goes into PKPunishTime.
     */
    public void setPKPunishTime(int PK_Punish_TM) {
        this.PKPunishTime = PK_Punish_TM;
    }

    public int getAssistuseridx() {
        return assistuseridx;
    }

    public void setAssistuseridx(int assistuseridx) {
        this.assistuseridx = assistuseridx;
    }

    public String getAssistusername() {
        return assistusername;
    }

    public void setAssistusername(String assistusername) {
        this.assistusername = assistusername;
    }

    public String getAssistuserphoto() {
        return assistuserphoto;
    }

    public void setAssistuserphoto(String assistuserphoto) {
        this.assistuserphoto = assistuserphoto;
    }

    public int getTeam() {
        return team;
    }

    public void setTeam(int team) {
        this.team = team;
    }

    public List<WinteaminfoBean> getWinteaminfo() {
        return winteaminfo;
    }

    public void setWinteaminfo(List<WinteaminfoBean> winteaminfo) {
        this.winteaminfo = winteaminfo;
    }

    /**
     * One member entry. isIsmvp returns the ismvp flag, which is false until set.
     */
    public static class WinteaminfoBean {
        private int guestidx;//用户ID
        private String guestname;//用户名
        private String guestphoto;//用户头像
        private boolean ismvp;

        public int getGuestidx() {
            return guestidx;
        }

        public void setGuestidx(int guestidx) {
            this.guestidx = guestidx;
        }

        public String getGuestname() {
            return guestname;
        }

        public void setGuestname(String guestname) {
            this.guestname = guestname;
        }

        public String getGuestphoto() {
            return guestphoto;
        }

        public void setGuestphoto(String guestphoto) {
            this.guestphoto = guestphoto;
        }

        public boolean isIsmvp() {
            return ismvp;
        }

        public void setIsmvp(boolean ismvp) {
            this.ismvp = ismvp;
        }
    }
}
