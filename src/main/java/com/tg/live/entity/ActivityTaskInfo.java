package com.tg.live.entity;

/**
 * Reward counts and types are strings, not numbers; parse them before doing arithmetic.
 */
public class ActivityTaskInfo {
    /**
     * 活动任务id
     **/
    public int activitytaskid;
    public int activitynum;
    /**
     * 普通任务（礼物）名称
     **/
    public String commonreward;
    /**
     * 普通任务 （礼物）数量
     **/
    public String commonrewardnum;
    /**
     * 普通任务 （礼物）类型
     **/
    public String commonrewardtype;
    /**
     * 豪华任务 （礼物）名称
     **/
    public String luxuriousreward;
    /**
     * 豪华任务 （礼物）数量
     **/
    public String luxuriousrewardnum;
    /**
     * 豪华任务（礼物）类型
     **/
    public String luxuriousrewardtype;

    /**
     * 任务状态
     */
    public int rewardstate;
}
