/*
 * Serializable wish record whose seven int fields are placed by StructField order 0 through 6.
 */
package com.tg.live.entity;

import com.zalveren.struct.StructField;

import java.io.Serializable;

public class WishData implements Serializable {
    @StructField(order = 0)
    public int id;
    @StructField(order = 1)
    public int anchoridx;
    @StructField(order = 2)
    public int giftindex;
    @StructField(order = 3)
    public int giftnum;
    @StructField(order = 4)
    public int rewardtype;
    @StructField(order = 5)
    public int opertype;
    @StructField(order = 6)
    public int recvnum;

    /**
     * Has no StructField annotation, so it sits outside the ordered struct fields.
     */
    public boolean isDone;
}
