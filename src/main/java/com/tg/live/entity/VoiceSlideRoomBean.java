/*
 * A room entry for the slide list that maps the AbstractSlideRoomBean contract onto room fields:
 * type ROOM, photo from roomphoto, name from roomname, idx from roomid.
 */
package com.tg.live.entity;

public class VoiceSlideRoomBean extends AbstractSlideRoomBean {
    private String roomphoto;
    private int roomid;
    private int serverid;
    private String roomname;

    @Override
    public Type getType() {
        return Type.ROOM;
    }

    @Override
    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    /**
     * Delegates to getRoomphoto, so an unset roomphoto comes back as null.
     */
    @Override
    public String getPhoto() {
        return getRoomphoto();
    }

    @Override
    public String getName() {
        return getRoomname();
    }

    /**
     * Idx and room id are the same value here, so getIdx and getRoomid always agree.
     */
    @Override
    public int getIdx() {
        return getRoomid();
    }

    @Override
    public int getServerid() {
        return serverid;
    }

    public void setServerid(int serverid) {
        this.serverid = serverid;
    }

    public String getRoomname() {
        return roomname;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    public String getRoomphoto() {
        return roomphoto;
    }

    public void setRoomphoto(String roomphoto) {
        this.roomphoto = roomphoto;
    }
}
