/*
 * Public-field record of one gift event: counts, item index, sender and recipient ids and names,
 * serial number, data, source type and level.
 */
package com.tg.live.entity;

public class GiftItem
{
    public int    sendNum;
    public int    itemNum;
    public int    itemIndex;
    public int    fromUserID;
    public int    toUserID;
    public int    serialNum;
    public String data;
    public String fromUserName;
    public String toUserName;
    public int    fromType;
    public int    level;
}
