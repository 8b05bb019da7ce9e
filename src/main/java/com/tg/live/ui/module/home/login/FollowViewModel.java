package com.tg.live.ui.module.home.login;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tg.live.AppHolder;
import com.tg.live.base.PagedViewModel;
import com.tg.live.entity.FollowData;
import com.tg.live.entity.FollowRecom;
import com.tg.live.entity.PageList;
import com.tg.live.entity.RoomHome;

import http.client.request.HttpRequest;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The follow page's data: the rooms of the anchors the user follows, with the recommended rooms
 * shown beside them, as one FollowData per load.
 */
public class FollowViewModel extends PagedViewModel {

    private final MutableLiveData<FollowData> followData = new MutableLiveData<>();
    private int index;

    public FollowViewModel(Application context) {
        super(context);
    }

    public LiveData<FollowData> getFollowData() {
        return followData;
    }

    /** Loads the first page of the followed rooms; index is the FollowData's section. */
    public void refreshFollow(int index, int page) {
        this.index = index;
        // pageNo moves when the request starts, not when the answer arrives.
        pageNo = Math.max(page, 1);
        int user = AppHolder.getInstance().getUserIdx();
        // Followed rooms are paged; the recommended list below takes no page and comes back the
        // same for every page.
        Observable<PageList<RoomHome>> rooms = HttpRequest.get("/live/GetFollowLiveList.aspx")
                .setLiveDomain()
                .add("user", user)
                .add("page", pageNo)
                .asPageList(RoomHome.class);
        Observable<PageList<FollowRecom>> recommended = HttpRequest.get("/live/GetFollowRecomList.aspx")
                .setLiveDomain()
                .add("user", user)
                .asPageList(FollowRecom.class);
        // zip emits only once both lists have arrived. If either request fails, no FollowData is
        // set and the error is only printed.
        addDisposable(Observable.zip(rooms, recommended, this::toFollowData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(followData::setValue, Throwable::printStackTrace));
    }

    /** Loads the next page of the followed rooms. */
    public void loadMoreFollow() {
        // Example: after page 2 was asked for, this asks for page 3 in the same section.
        refreshFollow(index, pageNo + 1);
    }

    /** The page the last load asked for; 1 is the first. */
    public int getPageNo() {
        return pageNo;
    }

    public boolean hasMore() {
        // pageCount comes from the followed rooms' answer alone; before any answer it holds
        // whatever PagedViewModel starts it with.
        return pageNo < pageCount;
    }

    private FollowData toFollowData(PageList<RoomHome> rooms, PageList<FollowRecom> recommended) {
        // Only the rooms list sets the page count; the recommended list's paging is ignored.
        pageCount = rooms.getTotalPage();
        FollowData data = new FollowData(index);
        data.setRoomHomeFollowList(rooms);
        data.setFollowRecomPageList(recommended);
        return data;
    }
}
