/*
 * Holds the outcome of a task reward, with Gson mapping each field to a capitalized JSON key such
 * as Result or PropId. The constructor sets only propId and propNum; the other five fields start
 * at 0 until a setter fills them.
 */
package com.tg.live.entity.mytask;

import com.google.gson.annotations.SerializedName;

public class Reward {

    /**
     * SerializedName values fix the JSON keys Gson reads and writes, so renaming these Java fields
     * leaves the wire format unchanged.
     */
    @SerializedName("Result")
    private int result;
    /**
     * The JSON key TaskId maps to the field taskID, and the accessors follow the field spelling:
     * getTaskID and setTaskID.
     */
    @SerializedName("TaskId")
    private int taskID;
    @SerializedName("CurrentStep")
    private int currentStep;
    @SerializedName("Coin")
    private int coin;

    @SerializedName("PropId")
    private int propId;
    @SerializedName("PropNum")
    private int propNum;
    @SerializedName("RewardType")
    private int rewardType;

    /**
     * No no-arg constructor is declared, so code that builds a Reward directly must supply a prop
     * id and prop count.
     */
    public Reward(int propId, int propNum) {
        this.propId = propId;
        this.propNum = propNum;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getTaskID() {
        return taskID;
    }

    public void setTaskID(int taskID) {
        this.taskID = taskID;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getPropId() {
        return propId;
    }

    public void setPropId(int propId) {
        this.propId = propId;
    }

    public int getPropNum() {
        return propNum;
    }

    public void setPropNum(int propNum) {
        this.propNum = propNum;
    }

    /**
     * rewardType has no constructor parameter, so it reads 0 unless it is set afterward.
     */
    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

}
