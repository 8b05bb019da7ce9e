/*
 * Fixed-layout user record: StructField gives each field a slot index and gives the two strings
 * fixed lengths of 65 and 201, and the RoomUser constructor fills it from a room member.
 */
package com.tg.live.entity;

import com.zalveren.struct.StructField;

public class ImToUser {
    /**
     * 客户代号
     */
    @StructField (index = 0)
    int userIdx;
    /**
     * 昵称name
     */
    @StructField (index = 1, length = 65)
    String nickname;
    /**
     * 头像地址photo
     */
    @StructField (index = 2, length = 201)
    String photo;
    /**
     * 等级
     */
    @StructField (index = 3)
    int level;
    /**
     * 等级
     */
    @StructField (index = 4)
    int gradeLevel;
    /**
     * 代理服务器id
     */
    @StructField (index = 6)
    int proxyServerId;

    /**
     * Slots 5 to 9 are declared out of numeric order here, so read the index values to see the
     * field numbering.
     */
    @StructField (index = 8)
    int sex;

    @StructField (index = 7)
    int clientType;

    @StructField (index = 5)
    int star;

    @StructField (index = 9)
    int index;


    /**
     * Copies seven fields only; proxyServerId, clientType and index are left at 0.
     */
    public ImToUser(RoomUser roomUser) {
        this.userIdx = roomUser.getIdx();
        this.nickname = roomUser.getNickname();
        this.photo = roomUser.getPhoto();
        this.level = roomUser.getLevel();
        this.gradeLevel = roomUser.getGrandLevel();
        this.sex = roomUser.getSex();
        this.star = roomUser.getIsStart();
    }

    public ImToUser() {

    }
}
