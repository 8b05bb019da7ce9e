/*
 * Int constants for the team-fight state: closed 0, open 1, fighting 2, punishment 3.
 */
package com.tg.live.entity;

public class TeamFightStateType {
    public final static int CLOSE = 0;
    public final static int OPEN = 1; //开战
    public final static int WAR_TIME = 2; //战斗中
    public final static int PUNISH_TIME = 3; //处罚中
}
