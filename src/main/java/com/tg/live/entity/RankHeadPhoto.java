package com.tg.live.entity;

import java.util.List;

/**
 * Head photos of the first places of a ranking, shown on the me page's fans row.
 */
public class RankHeadPhoto {

    /**
     * Not initialized, so photos may be null; check it before showing the fans row.
     */
    private List<String> photos;

    public List<String> getPhotos() {
        return photos;
    }

}
