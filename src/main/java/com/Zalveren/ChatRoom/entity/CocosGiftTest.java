/*
 * Builds a Gift sample in which most fields are explicitly cleared to null, 0 or false. Only the
 * type codes, the gift id, and the sender's and receiver's levels, names, ids and head URLs carry
 * values. A new Gift is created on each call.
 */
package com.Zalveren.ChatRoom.entity;

public class CocosGiftTest {
    public static Gift getGift() {
        Gift giftRsp = new Gift();
        giftRsp.setAutoSelect(false);
        giftRsp.setCombos(0);
        giftRsp.setContent(null);
        giftRsp.setCount(0);
        giftRsp.setEndNum(0);
        giftRsp.setFileName(null);
        giftRsp.setGiftOrder(0);
        giftRsp.setHotFileName(null);
        giftRsp.setHotIcon(null);
        giftRsp.setLuxurious(false);
        giftRsp.setSelect(false);
        giftRsp.setLastShowTime(0L);
        giftRsp.setLocalHeadPath(null);
        giftRsp.setLuckyWinList(null);
        giftRsp.setName(null);
        giftRsp.setPrice(0);
        giftRsp.setRate(null);
        giftRsp.setResource(null);
        giftRsp.setRoomRate(null);
        giftRsp.setSort(0);
        giftRsp.setStartNum(0);
        giftRsp.setTip(null);
        giftRsp.setToLocalHeadPath(null);
        giftRsp.setType(null);
        giftRsp.setUnit(null);
        // These lines and the ones below are the only non-default values; everything set above is
        // reset explicitly.
        giftRsp.setBigGiftType(6);
        giftRsp.setGiftId(501);
        giftRsp.setGiftType(2);
        giftRsp.setFromGrandLevel(10);
        giftRsp.setFromLevel(15);
        giftRsp.setHeadUrl("http://images.example/live/1001/head1.jpg");
        giftRsp.setFromName("测试发送者");
        giftRsp.setFromUserIdx(27685923);
        giftRsp.setToHeadUrl("http://images.example/live/1002/head2.jpg");
        giftRsp.setToName("测试接收者");
        giftRsp.setToUserIdx(57819741);
        return giftRsp;
    }
}
