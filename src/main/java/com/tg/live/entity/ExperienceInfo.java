/*
 * Holds a user's grade level together with current and next experience values. It offers plain
 * accessors and no check that curExp stays below nextExp.
 */
package com.tg.live.entity;

public class ExperienceInfo {

    private int userIdx;
    private int gradeLevel;
    /**
     * Nothing here ties curExp to nextExp or gradeLevel; callers keep any such relation
     * themselves.
     */
    private int curExp;
    private int nextExp;

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    public int getCurExp() {
        return curExp;
    }

    public void setCurExp(int curExp) {
        this.curExp = curExp;
    }

    public int getNextExp() {
        return nextExp;
    }

    public void setNextExp(int nextExp) {
        this.nextExp = nextExp;
    }
}
