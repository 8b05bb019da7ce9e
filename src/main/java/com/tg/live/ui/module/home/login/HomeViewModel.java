package com.tg.live.ui.module.home.login;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tg.live.AppHolder;
import com.tg.live.base.PagedViewModel;
import com.tg.live.entity.AdInfo;
import com.tg.live.entity.HomeMenu;
import com.tg.live.entity.HotData;
import com.tg.live.entity.PageList;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.UserInfo;
import com.tg.live.net.FollowApi;

import java.util.List;

import http.client.request.HttpRequest;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The home page's data: its tab menus, its ads, the rooms pinned at the head of the hot list and
 * the hot list itself, page by page. Menus and ads load when first asked for.
 */
public class HomeViewModel extends PagedViewModel {

    private final MutableLiveData<List<HomeMenu>> menuList = new MutableLiveData<>();
    private final MutableLiveData<List<AdInfo>> adList = new MutableLiveData<>();
    private final MutableLiveData<List<RoomHome>> recommendList = new MutableLiveData<>();
    private final MutableLiveData<HotData> hotData = new MutableLiveData<>();
    private int part;
    private boolean loading;

    public HomeViewModel(Application context) {
        super(context);
    }

    public LiveData<List<HomeMenu>> getMenuList() {
        // A null value means the menus were never loaded, or disposeAll cleared them; either way
        // they are fetched again.
        if (menuList.getValue() == null) {
            UserInfo me = AppHolder.getInstance().userInfo;
            // Menus depend on the user's level and grade, so they are asked for with both.
            addDisposable(HttpRequest.create("/live/GetAppMenuList.aspx")
                    .setLiveDomain()
                    .add("level", me.getLevel())
                    .add("grade", me.getGradeLevel())
                    .asList(HomeMenu.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(menuList::setValue, Throwable::printStackTrace));
        }
        return menuList;
    }

    public LiveData<List<AdInfo>> getAdList() {
        if (adList.getValue() == null) {
            loadAds();
        }
        return adList;
    }

    public LiveData<List<RoomHome>> getRecommendList() {
        return recommendList;
    }

    public LiveData<HotData> getHotData() {
        return hotData;
    }

    /** Loads the first page of the part's list (with the pinned rooms); loadType is a HotData type. */
    public void refreshByCategory(int part, int loadType) {
        this.part = part;
        // A refresh starts over at page 1; onPageLoaded moves pageNo on once each page arrives.
        pageNo = 1;
        // The pinned rooms, the ads and the first page are three separate requests. Each sets its
        // own LiveData when it answers.
        addDisposable(FollowApi.getRecommendRooms().subscribe(page -> recommendList.setValue(page.getList()), Throwable::printStackTrace));
        loadAds();
        loadPage(loadType);
    }

    public void refresh() {
        refreshByCategory(part, HotData.REFRESH);
    }

    /** Starts loading the next page; false when the last page is already shown or one is loading. */
    public boolean loadMore() {
        // pageNo is the next page to ask for. Example: with pageCount 3, after page 3 arrives
        // pageNo is 4, so nothing more loads. The loading flag stops a second request for the same
        // page.
        if (loading || pageNo > pageCount) {
            return false;
        }
        loadPage(HotData.LOAD_MORE);
        return true;
    }

    /** Stops the requests under way. */
    public void dispose() {
        clearDisposables();
        // Reset here so loadMore is not blocked by a request that was just disposed.
        loading = false;
    }

    /** Stops the requests under way; clearData also forgets what was loaded. */
    public void disposeAll(boolean clearData) {
        dispose();
        // LiveData.setValue must run on the main thread, so a call with clearData true must come
        // from there. Clearing menus and ads makes their getters fetch them again.
        if (clearData) {
            menuList.setValue(null);
            adList.setValue(null);
            recommendList.setValue(null);
            hotData.setValue(null);
            pageNo = 1;
        }
    }

    private void loadAds() {
        addDisposable(HttpRequest.get("/live/getad_v2.aspx")
                .setLiveDomain()
                .asList(AdInfo.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adList::setValue, Throwable::printStackTrace));
    }

    private void loadPage(int loadType) {
        UserInfo me = AppHolder.getInstance().userInfo;
        loading = true;
        addDisposable(HttpRequest.get("/live/part_list_11.aspx")
                .setLiveDomain()
                .add("viplevel", me.getLevel())
                .add("grade", me.getGradeLevel())
                .add("part", part)
                .add("page", pageNo)
                .asPageList(RoomHome.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> loading = false)
                .subscribe(page -> onPageLoaded(loadType, page), Throwable::printStackTrace));
    }

    private void onPageLoaded(int loadType, PageList<RoomHome> page) {
        pageCount = page.getTotalPage();
        // Moved only after an answer, so a failed request asks for the same page again next time.
        pageNo++;
        // Carries the ads as they stand now; if the ad request has not answered yet, this is null.
        hotData.setValue(new HotData(loadType, page.getList(), null, adList.getValue()));
    }
}
