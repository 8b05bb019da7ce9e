package com.tg.live.entity;

import android.graphics.PointF;

import java.util.List;

/**
 * The points of a drawn gift and the size of the canvas they were drawn on; sent as JSON.
 */
public class GiftArrayIndex {

    private List<PointF> location;
    /**
     * Width and height are kept as Strings. The points in location are in this canvas's units, so
     * a canvas of another size must scale them.
     */
    private String drawWidth;
    private String drawHeight;

    public List<PointF> getLocation() {
        return location;
    }

    public void setLocation(List<PointF> location) {
        this.location = location;
    }

    public String getDrawWidth() {
        return drawWidth;
    }

    public void setDrawWidth(String drawWidth) {
        this.drawWidth = drawWidth;
    }

    public String getDrawHeight() {
        return drawHeight;
    }

    public void setDrawHeight(String drawHeight) {
        this.drawHeight = drawHeight;
    }

}
