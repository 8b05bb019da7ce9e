package com.tg.live.entity;

/**
 * The remaining seconds of a voice room team fight, and whether a new fight has just started
 * (the board is reset once for it).
 */
public class TeamFightTime {

    private int time;
    private boolean newGame;

    public TeamFightTime(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * Adds to the remaining seconds. A negative addTime counts down, so 30 with -1 gives 29.
     */
    public void addTime(int addTime) {
        time += addTime;
    }

    public boolean isNewGame() {
        return newGame;
    }

    public void setNewGame(boolean newGame) {
        this.newGame = newGame;
    }
}
