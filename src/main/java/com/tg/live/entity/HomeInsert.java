/*
 * Holds one entry of a home listing as a BaseLiveItem, carrying room, anchor and display fields
 * that are set and read through plain accessors. Two members add behaviour. getOnlineusernum
 * substitutes "0" for a missing count when livetype is 2. compareTo orders entries by myposition,
 * so a sorted collection of them runs from the lowest position up.
 */
package com.tg.live.entity;

import android.text.TextUtils;

public class HomeInsert extends BaseLiveItem implements Comparable<HomeInsert> {

    private String headimg;
    private String address;
    private String signatures;
    private String sex;
    private String roomname;
    /**
     * Kept as a String, so it can arrive blank or null; getOnlineusernum decides how that is
     * reported.
     */
    private String onlineusernum;
    private String walevel;
    /**
     * Besides being stored, livetype decides whether getOnlineusernum substitutes "0" for an
     * absent count, and only the value 2 triggers it.
     */
    private int livetype;
    private String roomtypename;
    private String voiceserverid;
    private String voiceroomid;
    /**
     * Sort key read by compareTo; smaller values come first.
     */
    private int myposition;
    private int anchorlevel;

    private String picurl;
    private String tagname;
    private String tagimg;

    private String videotype;
    /**
     * Stored and returned as given; nothing in this class interprets its values.
     */
    private int voicepkswitch;

    public String getVideotype() {
        return videotype;
    }

    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }

    public int getVoicepkswitch() {
        return voicepkswitch;
    }

    public void setVoicepkswitch(int voicepkswitch) {
        this.voicepkswitch = voicepkswitch;
    }

    private int roomid;
    private int useridx;
    private String nickname;
    private int serverid;

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public int getUseridx() {
        return useridx;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getServerid() {
        return serverid;
    }

    public void setServerid(int serverid) {
        this.serverid = serverid;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSignatures() {
        return signatures;
    }

    public void setSignatures(String signatures) {
        this.signatures = signatures;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getRoomname() {
        return roomname;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    /**
     * For livetype 2 a missing, blank or whitespace-only count is reported as "0"; other live
     * types return the stored value unchanged, including null or blank.
     */
    public String getOnlineusernum() {
        if (livetype == 2) {
            // The null check comes first because trim() on null would throw. trim() is used only
            // for the emptiness test, so a whitespace-only value such as "  " becomes "0", while a
            // padded count such as " 12 " is returned with its spaces intact.
            return onlineusernum == null || TextUtils.isEmpty(onlineusernum.trim()) ? "0" : onlineusernum;
        }
        return onlineusernum;
    }

    public void setOnlineusernum(String onlineusernum) {
        this.onlineusernum = onlineusernum;
    }

    public String getWalevel() {
        return walevel;
    }

    public void setWalevel(String walevel) {
        this.walevel = walevel;
    }

    public int getLivetype() {
        return livetype;
    }

    public void setLivetype(int livetype) {
        this.livetype = livetype;
    }

    public String getRoomtypename() {
        return roomtypename;
    }

    public void setRoomtypename(String roomtypename) {
        this.roomtypename = roomtypename;
    }

    public String getVoiceserverid() {
        return voiceserverid;
    }

    public void setVoiceserverid(String voiceserverid) {
        this.voiceserverid = voiceserverid;
    }

    public String getVoiceroomid() {
        return voiceroomid;
    }

    public void setVoiceroomid(String voiceroomid) {
        this.voiceroomid = voiceroomid;
    }

    public int getMyposition() {
        return myposition;
    }

    public void setMyposition(int myposition) {
        this.myposition = myposition;
    }

    public int getAnchorlevel() {
        return anchorlevel;
    }

    public void setAnchorlevel(int anchorlevel) {
        this.anchorlevel = anchorlevel;
    }

    @Override
    public int compareTo(HomeInsert o) {
        // Subtracting positions gives the sign the Comparable contract needs. Positions 3 and 5
        // give -2, so the entry at 3 sorts first. Equal positions give 0 and count as equal for
        // ordering.
        return this.getMyposition() - o.getMyposition();
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public String getTagimg() {
        return tagimg;
    }

    public void setTagimg(String tagimg) {
        this.tagimg = tagimg;
    }
}
