/*
 * Event object with one private integer, showType, which defaults to zero.
 */
package com.Zalveren.ChatRoom.entity.event;

public class EventInviteRedPacket {

    private int showType;
}
