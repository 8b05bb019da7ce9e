package com.tg.live.entity;

import java.util.List;

/**
 * A page of followed (or fans') users.
 */
public class MeFollowList {

    /**
     * Not initialized, so a missing list is null and differs from an empty page.
     */
    private List<MeFollow> list;

    public List<MeFollow> getList() {
        return list;
    }

}
