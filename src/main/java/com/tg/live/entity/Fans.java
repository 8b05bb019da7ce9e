/*
 * Holds a user's social counters and standing: fans, friends, mutual fans, level, grade level,
 * consumption and cat food. These are plain accessors with no range checks, so negative or
 * inconsistent values are accepted as given.
 */
package com.tg.live.entity;

public class Fans {

    private int fansNum;
    private int friendNum;
    private int eachFans;
    private int level;
    /**
     * consume and catFood are long, unlike the int counters, so they can hold totals beyond the
     * int range.
     */
    private long consume;
    private long catFood;
    private int gradeLevel;


    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getFriendNum() {
        return friendNum;
    }

    public void setFriendNum(int friendNum) {
        this.friendNum = friendNum;
    }

    public int getEachFans() {
        return eachFans;
    }

    public void setEachFans(int eachFans) {
        this.eachFans = eachFans;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getConsume() {
        return consume;
    }

    public void setConsume(long consume) {
        this.consume = consume;
    }

    public long getCatFood() {
        return catFood;
    }

    public void setCatFood(long catFood) {
        this.catFood = catFood;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
    }
}
