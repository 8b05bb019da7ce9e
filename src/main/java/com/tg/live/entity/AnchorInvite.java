/*
 * Mutable bean holding one invite entry, with a getter and setter per field and no logic between
 * them. Setters store exactly what they receive, with no validation, trimming or conversion, and
 * getters hand the same value back. No field is derived from another, so each value is only as
 * correct as the code that filled it.
 */
package com.tg.live.entity;

public class AnchorInvite {

    /**
     * Kept as a String, while useridx below is an int, so comparing the two needs a conversion by
     * the caller.
     */
    private String parentid;
    private int useridx;
    private String address;
    /**
     * xpoint and ypoint are Strings, so any numeric use needs parsing by the caller. An unset
     * value is null rather than 0.
     */
    private String xpoint;
    private String ypoint;
    private String province;
    private String city;
    /**
     * The int fields (useridx, sex, roomid, serverid, videotype) default to 0 until set, so 0
     * can't be told apart from never assigned.
     */
    private int sex;
    private String headimg;
    /**
     * roomid and serverid are separate ints, and nothing in this class checks that they belong
     * together.
     */
    private int roomid;
    private int serverid;
    private String nickname;
    private String roomname;
    private int videotype;
    private String ptype;
    /**
     * onlinenum, like tmtport and distance below, is held as text, so sorting or arithmetic on it
     * must parse it first.
     */
    private String onlinenum;
    private String walevel;
    private String sorid;
    private String micimg;
    private String videoip;
    private String cncip;
    private String tmtip;
    private String tmtport;
    private String vaddress;
    private String hotlabel;
    private String distance;
    private String rtmpaddress;
    private String tuijiantype;
    private String lable;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getParentid() {
        return parentid;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setXpoint(String xpoint) {
        this.xpoint = xpoint;
    }

    public String getXpoint() {
        return xpoint;
    }

    public void setYpoint(String ypoint) {
        this.ypoint = ypoint;
    }

    public String getYpoint() {
        return ypoint;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince() {
        return province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    /**
     * The int accessors come getter-first, while the String ones come setter-first. Each pair
     * touches only its own field.
     */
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

    public int getServerid() {
        return serverid;
    }

    public void setServerid(int serverid) {
        this.serverid = serverid;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getVideotype() {
        return videotype;
    }

    public void setVideotype(int videotype) {
        this.videotype = videotype;
    }
    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    public String getRoomname() {
        return roomname;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public String getPtype() {
        return ptype;
    }
    public void setOnlinenum(String onlinenum) {
        this.onlinenum = onlinenum;
    }

    public String getOnlinenum() {
        return onlinenum;
    }

    public void setWalevel(String walevel) {
        this.walevel = walevel;
    }

    public String getWalevel() {
        return walevel;
    }

    public void setSorid(String sorid) {
        this.sorid = sorid;
    }

    public String getSorid() {
        return sorid;
    }

    public void setMicimg(String micimg) {
        this.micimg = micimg;
    }

    public String getMicimg() {
        return micimg;
    }

    public void setVideoip(String videoip) {
        this.videoip = videoip;
    }

    public String getVideoip() {
        return videoip;
    }

    public void setCncip(String cncip) {
        this.cncip = cncip;
    }

    public String getCncip() {
        return cncip;
    }

    public void setTmtip(String tmtip) {
        this.tmtip = tmtip;
    }

    public String getTmtip() {
        return tmtip;
    }

    public void setTmtport(String tmtport) {
        this.tmtport = tmtport;
    }

    public String getTmtport() {
        return tmtport;
    }

    public void setVaddress(String vaddress) {
        this.vaddress = vaddress;
    }

    public String getVaddress() {
        return vaddress;
    }

    public void setHotlabel(String hotlabel) {
        this.hotlabel = hotlabel;
    }

    public String getHotlabel() {
        return hotlabel;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDistance() {
        return distance;
    }

    public void setRtmpaddress(String rtmpaddress) {
        this.rtmpaddress = rtmpaddress;
    }

    public String getRtmpaddress() {
        return rtmpaddress;
    }

    public void setTuijiantype(String tuijiantype) {
        this.tuijiantype = tuijiantype;
    }

    public String getTuijiantype() {
        return tuijiantype;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public String getLable() {
        return lable;
    }



}
