/*
 * Holds one task's data in two encodings: Gson maps prefixed JSON keys such as nTaskId and szName
 * onto these fields, and the StructField order and length values describe a binary layout of
 * sixteen fields. MytaskParseUtil.parse fills those same sixteen fields at fixed byte offsets in
 * the same order. rewardedCoin has no StructField, so parse never fills it. Every accessor stores
 * or returns its value without any check.
 */
package com.tg.live.entity.mytask;

import com.google.gson.annotations.SerializedName;
import com.zalveren.struct.StructField;

public class Task {


    /**
     * Order 0 and read as a 2-byte short from offset 0, so task ids above 32767 cannot be held.
     */
    @SerializedName("nTaskId")
    @StructField(order = 0)
    private short taskId;
    @SerializedName("nSort")
    @StructField(order = 1)
    private short sort;
    @SerializedName("nBigType")
    @StructField(order = 2)
    private short bigType;
    @SerializedName("nSmallType")
    @StructField(order = 3)
    private short smallType;
    /**
     * Length 60 is the width of the name slot: the name fills offsets 8 to 67 and the next field
     * starts at 68.
     */
    @SerializedName("szName")
    @StructField(order = 4, length = 60)
    private String szName;
    /**
     * steps and currentStep are read from offsets 68 and 70; nothing here requires currentStep to
     * stay at or below steps.
     */
    @SerializedName("nSteps")
    @StructField(order = 5)
    private short steps;
    @SerializedName("nCurrentStep")
    @StructField(order = 6)
    private short currentStep;

    /**
     * eventCount and currentEventCount sit at offsets 72 and 74, directly after the step pair.
     */
    @SerializedName("nEventCount")
    @StructField(order = 7)
    private short eventCount;

    @SerializedName("nCurrentEventCount")
    @StructField(order = 8)
    private short currentEventCount;
    /**
     * state is a raw short read from offset 76, and this class gives its values no meaning.
     */
    @SerializedName("nState")
    @StructField(order = 9)
    private short state;
    /**
     * dayCountLimit at offset 78 is the last short before the strings; its slot ends at byte 79.
     */
    @SerializedName("nDayCountLimit")
    @StructField(order = 10)
    private short dayCountLimit;

    /**
     * Length 80 covers offsets 80 to 159, and detail_1 then takes the 90 bytes from 160 to 249.
     */
    @SerializedName("sPicUrl")
    @StructField(order = 11, length = 80)
    private String picUrl;
    @SerializedName("sDetail_1")
    @StructField(order = 12, length = 90)
    private String detail_1;
    /**
     * rewardType at offset 250 and rewardNumMin at 252 are shorts, while the maximum that follows
     * is a 20-byte string.
     */
    @SerializedName("nRewardType")
    @StructField(order=13)
    private short rewardType;
    @SerializedName("nRewardNumMin")
    @StructField(order = 14)
    private short rewardNumMin;
    /**
     * Held as a String, unlike rewardNumMin; its binary slot is the last one, offsets 254 to 273,
     * so the struct ends at byte 274.
     */
    @SerializedName("nRewardNumMax")
    @StructField(order = 15,length = 20)
    private String rewardNumMax;

    /**
     * Without a StructField annotation this field is not part of the binary layout.
     */
    @SerializedName("nRewardedCoin")
    private int rewardedCoin;


    public short getTaskId() {
        return taskId;
    }

    public void setTaskId(short taskId) {
        this.taskId = taskId;
    }

    public short getSort() {
        return sort;
    }

    public void setSort(short sort) {
        this.sort = sort;
    }

    public short getBigType() {
        return bigType;
    }

    public void setBigType(short bigType) {
        this.bigType = bigType;
    }

    public short getSmallType() {
        return smallType;
    }

    public void setSmallType(short smallType) {
        this.smallType = smallType;
    }

    public String getSzName() {
        return szName;
    }

    public void setSzName(String szName) {
        this.szName = szName;
    }

    public short getSteps() {
        return steps;
    }

    public void setSteps(short steps) {
        this.steps = steps;
    }

    public short getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(short currentStep) {
        this.currentStep = currentStep;
    }

    public short getEventCount() {
        return eventCount;
    }

    public void setEventCount(short eventCount) {
        this.eventCount = eventCount;
    }

    public short getCurrentEventCount() {
        return currentEventCount;
    }

    public void setCurrentEventCount(short currentEventCount) {
        this.currentEventCount = currentEventCount;
    }

    public short getState() {
        return state;
    }

    public void setState(short state) {
        this.state = state;
    }

    public short getDayCountLimit() {
        return dayCountLimit;
    }

    public void setDayCountLimit(short dayCountLimit) {
        this.dayCountLimit = dayCountLimit;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getDetail_1() {
        return detail_1;
    }

    public void setDetail_1(String detail_1) {
        this.detail_1 = detail_1;
    }

    public short getRewardType() {
        return rewardType;
    }

    public void setRewardType(short rewardType) {
        this.rewardType = rewardType;
    }

    public short getRewardNumMin() {
        return rewardNumMin;
    }

    public void setRewardNumMin(short rewardNumMin) {
        this.rewardNumMin = rewardNumMin;
    }

    public String getRewardNumMax() {
        return rewardNumMax;
    }

    public void setRewardNumMax(String rewardNumMax) {
        this.rewardNumMax = rewardNumMax;
    }

    /**
     * Returns 0 for a task built by MytaskParseUtil.parseTask, because parse never sets this
     * field.
     */
    public int getRewardedCoin() {
        return rewardedCoin;
    }

    public void setRewardedCoin(int rewardedCoin) {
        this.rewardedCoin = rewardedCoin;
    }
}
