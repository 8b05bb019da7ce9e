package com.tg.live.entity;

/**
 * A sub-tab of a home page tab; sub-tabs sort by part.
 */
public class SubHomeMenu implements Comparable<SubHomeMenu> {

    private int part;
    private String name;
    private String iconurl;

    public int getPart() {
        return part;
    }

    public String getName() {
        return name;
    }

    public String getIconurl() {
        return iconurl;
    }

    @Override
    public int compareTo(SubHomeMenu other) {
        // Sorts by part in ascending order, so part 1 comes before part 2. Integer.compare cannot
        // overflow the way subtracting can.
        return Integer.compare(part, other.part);
    }
}
