package com.tg.live.entity;

/**
 * An anchor on a mic of a voice room, as an entry of the slide list; it is known by the anchor's
 * user index.
 */
public class VoiceSlideAnchorBean extends AbstractSlideRoomBean {

    private int useridx;
    private String photo;
    private String nickname;
    private int roomid;
    private int serverid;

    public int getUseridx() {
        return useridx;
    }

    @Override
    public String getPhoto() {
        return photo;
    }

    @Override
    public String getName() {
        return nickname;
    }

    @Override
    public int getRoomid() {
        return roomid;
    }

    @Override
    public int getServerid() {
        return serverid;
    }

    @Override
    public Type getType() {
        // This kind of entry is always CIRCLE.
        return Type.CIRCLE;
    }

    /**
     * This is the anchor's user index, not the room id, so two anchors in one room stay distinct.
     */
    @Override
    public int getIdx() {
        return useridx;
    }
}
