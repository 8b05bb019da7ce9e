package com.tg.live.entity;

/**
 * The data of one page section, known by its index.
 */
public abstract class Data {

    /**
     * Fixed at construction; a subclass passes it up and cannot change it later.
     */
    private final int index;

    protected Data(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /** Whether there is nothing to show yet. */
    public abstract boolean isEmpty();
}
