package com.tg.live.entity;

import java.util.List;

/**
 * A tab of the home page (by part), with its sub-tabs (zdata) for the voice part.
 */
public class HomeMenu {

    private int part;
    private String name;
    private String imgurl;
    /**
     * zdata holds sub-tabs only for the voice part; for other parts it may be null or empty.
     */
    private List<SubHomeMenu> zdata;

    public int getPart() {
        return part;
    }

    public String getName() {
        return name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public List<SubHomeMenu> getZdata() {
        return zdata;
    }

}
