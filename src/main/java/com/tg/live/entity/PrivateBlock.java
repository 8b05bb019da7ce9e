package com.tg.live.entity;

/**
 * Whether one user blocks another's private messages (blockstate 1: blocked).
 */
public class PrivateBlock {
    /**
     * These are public fields with no accessors. A blockstate of 1 means blocked, and any other
     * value means not blocked.
     */
    public int ntype;
    public int fromidx;
    public int toidx;
    public int blockstate;
}
