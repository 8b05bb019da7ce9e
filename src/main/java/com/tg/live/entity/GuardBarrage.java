/*
 * Guard purchase notice that the barrage view reads through BarrageItem. getType reports the type
 * field, and getContent builds the displayed text from the other fields instead of returning the
 * content field.
 */
package com.tg.live.entity;

import com.tg.barrageview.BarrageItem;
import com.tg.live.text.TextFormatter;

public class GuardBarrage implements BarrageItem {


    private String username;
    private int anchoridx;
    private String anchorname;
    private int roomidx;
    private int guardid;
    private String guardName;

    private int day;
    private String content;

    private int type;

    private int useridx;


    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getAnchoridx() {
        return anchoridx;
    }

    public void setAnchoridx(int anchoridx) {
        this.anchoridx = anchoridx;
    }

    public String getAnchorname() {
        return anchorname;
    }

    public void setAnchorname(String anchorname) {
        this.anchorname = anchorname;
    }

    public int getRoomidx() {
        return roomidx;
    }

    public void setRoomidx(int roomidx) {
        this.roomidx = roomidx;
    }

    public int getGuardid() {
        return guardid;
    }

    public void setGuardid(int guardid) {
        this.guardid = guardid;
    }

    public String getGuardName() {
        return guardName;
    }

    public void setGuardName(String guardName) {
        this.guardName = guardName;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUseridx() {
        return useridx;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }

    /**
     * type 1 reads as opened (开通了) and any other value as renewed (续费了); guardid 2 reads as gold
     * (黄金) and any other value as silver (白银). E.g. type 1, day 30 and guardid 2 give the user
     * name, 为, the anchor name, then 开通了30天的黄金守护, with both names passed through
     * TextFormatter.format first.
     */
    public String getContent() {
        return TextFormatter.format(username)+"为"+TextFormatter.format(anchorname)+(type == 1?"开通了":"续费了")+day+"天的"+(guardid == 2?"黄金":"白银")+"守护";
    }

    public void setContent(String content) {
        this.content = content;
    }
}
