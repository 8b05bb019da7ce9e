package com.tg.live.entity;

import java.util.List;

/**
 * An anchor's company rank and the user's own place in it (myrankid, 1-based; 0 not ranked).
 */
public class MyCompanyList {

    /**
     * myrankid is 1-based and 0 means not ranked, so it is never a list index as it stands.
     */
    private int myrankid;
    private List<MyCompany> data;

    public int getMyrankid() {
        return myrankid;
    }

    public List<MyCompany> getData() {
        return data;
    }
}
