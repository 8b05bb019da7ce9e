/*
 * Wraps a search's results as a list of DataBean entries, each holding a room's id, server id,
 * name, photo and allnum count, readable through getters only.
 */
package com.tg.live.entity;

import java.util.List;

/**
 * The voice rooms a search found.
 */
public class SearchVoiceRoomData {

    /**
     * Stays null when never filled, which is different from an empty result list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int roomid;
        private int serverid;
        private String roomname;
        private String roomphoto;
        private int allnum;

        public int getRoomid() {
            return roomid;
        }

        public int getServerid() {
            return serverid;
        }

        public String getRoomname() {
            return roomname;
        }

        public String getRoomphoto() {
            return roomphoto;
        }

        public int getAllnum() {
            return allnum;
        }
    }
}
