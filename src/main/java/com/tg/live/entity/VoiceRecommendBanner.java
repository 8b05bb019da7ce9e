package com.tg.live.entity;

import java.util.List;

/**
 * The banner ads of the voice room home page.
 */
public class VoiceRecommendBanner {

    /**
     * Null when the answer has no list, so check it before showing the banners.
     */
    private List<AdInfo> list;

    public List<AdInfo> getList() {
        return list;
    }
}
