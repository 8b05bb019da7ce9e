package com.tg.live.entity.event;

/**
 * Event carrying three integers: a grade level, the current experience and the experience for the
 * next level. All default to zero, and no relation between curExp and nextExp is checked.
 */
public class EventExInfo {
    private int gradeLevel;
    private int curExp;
    private int nextExp;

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
