package com.tg.live.entity;

import java.util.List;

/**
 * One page of the hot anchor list with its insert cards and ads, and whether the page starts the
 * list (first load or refresh) or is added to it (load more).
 */
public class HotData {

    /**
     * INIT and REFRESH both start the list, and LOAD_MORE adds to it. A loadType outside these
     * three makes isInit, isRefresh and isLoadMore all false.
     */
    public static final int INIT = 0;
    public static final int REFRESH = 1;
    public static final int LOAD_MORE = 2;

    private int loadType;
    private List<RoomHome> liveList;
    private List<HomeInsert> homeInsertPageList;
    private List<AdInfo> adInfoList;

    /**
     * The three lists are stored as given, without copying, so a null list stays null and later
     * changes by the caller show through.
     */
    public HotData(int loadType, List<RoomHome> liveList, List<HomeInsert> homeInsertPageList,
                   List<AdInfo> adInfoList) {
        this.loadType = loadType;
        this.liveList = liveList;
        this.homeInsertPageList = homeInsertPageList;
        this.adInfoList = adInfoList;
    }

    public boolean isInit() {
        return loadType == INIT;
    }

    public boolean isRefresh() {
        return loadType == REFRESH;
    }

    public boolean isLoadMore() {
        return loadType == LOAD_MORE;
    }

    public List<RoomHome> getLiveList() {
        return liveList;
    }

    public List<HomeInsert> getHomeInsertPageList() {
        return homeInsertPageList;
    }

    public List<AdInfo> getAdInfoList() {
        return adInfoList;
    }
}
