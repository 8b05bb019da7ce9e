/*
 * Plain holder of three public int values with no behavior.
 */
package com.tg.live.entity;

public class GoodIdInfo {
    public int iskeep;
    public int needamount;
    public int dayoff;
}
