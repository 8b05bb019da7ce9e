package com.tg.live.entity;

/**
 * A hot tag: a short phrase that floats over an anchor's home card as danmu.
 */
public class HotTag {

    /**
     * The danmu text; it is null unless filled, so check it before drawing.
     */
    private String name;

    public String getName() {
        return name;
    }
}
