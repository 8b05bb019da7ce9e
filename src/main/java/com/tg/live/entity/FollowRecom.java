/*
 * Holds one entry of the follow page as read-only values: the room to enter (roomid on serverid),
 * the anchor shown (useridx, nickname, picurl, anchorlevel) and room facts such as allNum and
 * isLock.
 */
package com.tg.live.entity;

/**
 * A followed anchor's live room (or, with stype 1, voice room) on the follow page.
 */
public class FollowRecom {

    /**
     * No constructor or setter writes these fields, so an instance holds only what is filled in
     * from outside the class; unset ints read 0 and unset strings null.
     */
    private int stype;
    private int roomid;
    private int serverid;
    private String picurl;
    private int useridx;
    private String ptype;
    private int anchorlevel;
    private String nickname;
    private String city;
    private String name;
    private int allNum;
    private int isLock;

    public int getStype() {
        return stype;
    }

    public int getRoomid() {
        return roomid;
    }

    public int getServerid() {
        return serverid;
    }

    public String getPicurl() {
        return picurl;
    }

    public int getUseridx() {
        return useridx;
    }

    public String getPtype() {
        return ptype;
    }

    public int getAnchorlevel() {
        return anchorlevel;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCity() {
        return city;
    }

    public String getName() {
        return name;
    }

    public int getAllNum() {
        return allNum;
    }

    public int getIsLock() {
        return isLock;
    }

}
