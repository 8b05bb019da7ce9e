/*
 * Abstract read-only contract whose subclasses describe an entry by display fields, room and
 * server ids, an index, and a ROOM-or-CIRCLE Type.
 */
package com.tg.live.entity;

public abstract class AbstractSlideRoomBean {

    public abstract String getPhoto();
    public abstract String getName();
    public abstract int getRoomid();
    public abstract int getServerid();
    public abstract AbstractSlideRoomBean.Type getType();
    public abstract int getIdx();

    public enum Type {
        ROOM, CIRCLE
    }
}
