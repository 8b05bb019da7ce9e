package com.tg.live.manager;

import com.tg.live.entity.MeFollow;
import com.tg.live.entity.MeFollowList;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

public class FollowManager {
    private static FollowManager instance;
    private androidx.lifecycle.MutableLiveData<List<Integer>> followIdsLive;
    private boolean initialized;
    private List<MeFollow> followList = new ArrayList<>();

    private FollowManager() {
        followIdsLive = new androidx.lifecycle.MutableLiveData<>();
        followIdsLive.b((new ArrayList<>()));
    }

    public static FollowManager getInstance() {
        if (instance == null) {
            synchronized (FollowManager.class) {
                if (instance == null) {
                    instance = new FollowManager();
                }
            }
        }
        return instance;
    }

    public androidx.lifecycle.MutableLiveData<List<Integer>> getFollowIdsLive() {
        return followIdsLive;
    }

    private List<Integer> getFollowIds() {
        return followIdsLive.a();
    }

    public void loadFollows(int userIdx) {
        a.a.d.r.a("/live/get_userfollow.aspx")
                .b()
                .a("user", userIdx)
                .a("page", 1)
                .d(MeFollowList.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .b((Consumer<MeFollowList>) this::handleFollowList);
    }

    private void handleFollowList(MeFollowList list) throws Exception {
        followList = list.getList();
        List<Integer> ids = new ArrayList<>();
        for (MeFollow follow : list.getList()) {
            ids.add(follow.getUserIdx());
        }
        followIdsLive.b(ids);
    }

    /**
     * The follows as last loaded by loadFollows.
     */
    public List<MeFollow> getFollowList() {
        return followList;
    }

    public boolean isFollowing(int userIdx) {
        List<Integer> ids = getFollowIds();
        for (int id : ids) {
            if (id == userIdx) {
                return true;
            }
        }
        return false;
    }

    public synchronized void addFollow(int userIdx) {
        List<Integer> ids = getFollowIds();
        if (ids.contains(userIdx)) {
            return;
        }
        ids.add(0, userIdx);
        getFollowIdsLive().a(ids);
    }

    public synchronized void removeFollow(int userIdx) {
        List<Integer> ids = getFollowIds();
        if (ids.remove((Integer) userIdx)) {
            getFollowIdsLive().a(ids);
        }
    }

    public void clearFollows() {
        getFollowIdsLive().b((new ArrayList<>()));
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }
}
