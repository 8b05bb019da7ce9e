package com.tg.live.entity;

import java.util.List;

/**
 * The home page's rank boards (GetRankTop3.aspx).
 */
public class HomeRankTypeList {

    /**
     * Not initialized, so the list is null unless filled; check it before iterating the boards.
     */
    private List<HomeRankType> list;

    public List<HomeRankType> getList() {
        return list;
    }
}
