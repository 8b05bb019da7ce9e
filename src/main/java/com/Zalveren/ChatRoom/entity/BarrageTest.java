/*
 * Supplies two fixed sample barrages built only through setters. Both are type 3 chat messages
 * from the same sender with a null toName. They differ only in roomId, toIdx and videoType, so a
 * caller can exercise two rooms and two video types.
 */
package com.Zalveren.ChatRoom.entity;

public class BarrageTest {

    /**
     * Each call returns a new instance, so callers may change it freely.
     */
    public static Barrage create() {
        Barrage barrage = new Barrage();
        barrage.setContent("学生妹");
        barrage.setFromGrandLevel(0);
        barrage.setFromHead("");
        barrage.setFromIdx(3178354);
        barrage.setFromLevel(1);
        barrage.setFromName("测试用户-Alex");
        barrage.setGameId(0);
        barrage.setIsFullServer(true);
        barrage.setSex(0);
        barrage.setRoomId(150022);
        barrage.setToIdx(21631556);
        barrage.setVideoType(1);
        barrage.setToName(null);
        barrage.setType(3);
        return barrage;
    }

    public static Barrage create2() {
        Barrage barrage = new Barrage();
        barrage.setContent("学生妹");
        barrage.setFromGrandLevel(0);
        barrage.setFromHead("");
        barrage.setFromIdx(3178354);
        barrage.setFromLevel(1);
        barrage.setFromName("测试用户-Alex");
        barrage.setGameId(0);
        barrage.setIsFullServer(true);
        barrage.setSex(0);
        barrage.setRoomId(100128);
        barrage.setToIdx(580896);
        barrage.setVideoType(2);
        barrage.setToName(null);
        barrage.setType(3);
        return barrage;
    }
}
