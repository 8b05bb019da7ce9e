/*
 * Combines two paged lists, followed rooms and follow recommendations, on top of Data, which
 * receives the index given to the constructor. The getters unwrap each PageList to its inner list
 * and return null when that page list was never set.
 */
package com.tg.live.entity;

import java.util.List;

public class FollowData extends Data {


    private PageList<FollowRecom> mFollowRecomPageList;

    private PageList<RoomHome> mRoomHomeFollowList;

    public FollowData(int index){
        super(index);
    }

    @Override
    public boolean isEmpty() {
        // Counts as empty when either page list is unset, even if the other holds items; the
        // contents of the lists are not checked.
        return mRoomHomeFollowList == null || mFollowRecomPageList == null;
    }

    public List<RoomHome> getRoomHomeFollowList() {
        if (mRoomHomeFollowList == null) {
            return null;
        }
        return mRoomHomeFollowList.getList();
    }

    public void setRoomHomeFollowList(PageList<RoomHome> mRoomHomeFollowList) {
        this.mRoomHomeFollowList = mRoomHomeFollowList;
    }

    public List<FollowRecom> getFollowRecomPageList() {
        if (mFollowRecomPageList == null) {
            return null;
        }
        return mFollowRecomPageList.getList();
    }

    public void setFollowRecomPageList(PageList<FollowRecom> followRecomPageList) {
        this.mFollowRecomPageList = followRecomPageList;
    }
}
