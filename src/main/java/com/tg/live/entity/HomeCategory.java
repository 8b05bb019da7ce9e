package com.tg.live.entity;

/**
 * A page of a home tab pager: the part it shows, its title and its icon.
 */
public class HomeCategory {

    /**
     * part and icon have no getters; only name is exposed, through both getName and getTitle.
     */
    private final int part;
    private final String name;
    private final String icon;

    public HomeCategory(int part, String name, String icon) {
        this.part = part;
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    /** The page title, which is the name. */
    public String getTitle() {
        return name;
    }
}
