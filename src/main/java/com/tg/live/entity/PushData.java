/*
 * Holds the decoded target of a push message: type selects the action and, for a room, the nested
 * Other gives the command, room, server, anchor, video type and head image.
 */
package com.tg.live.entity;

import java.io.Serializable;

/**
 * What a push opens: type 4 with "other" opens a room (cmd "voiceRoom" a voice room, else a live
 * room).
 */
public class PushData implements Serializable {

    private int type;
    /**
     * Stays null when no other object is filled in, so getOther can return null.
     */
    private Other other;

    public int getType() {
        return type;
    }

    public Other getOther() {
        return other;
    }

    /**
     * Other is Serializable too, because Java serialization of a PushData writes its other field
     * and throws NotSerializableException if that field's class is not serializable.
     */
    public static class Other implements Serializable {
        private String cmd;
        private int roomid;
        private int serverId;
        private int anchoridx;
        private int videotype;
        private String headurl;

        public String getCmd() {
            return cmd;
        }

        public int getRoomid() {
            return roomid;
        }

        public int getServerId() {
            return serverId;
        }

        public int getAnchoridx() {
            return anchoridx;
        }

        public int getVideotype() {
            return videotype;
        }

        public String getHeadurl() {
            return headurl;
        }
    }
}
