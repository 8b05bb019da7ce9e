/*
 * Tracks which user ids the current user follows and publishes them through a LiveData so
 * observers see changes. loadFollows fetches the first page of follows and, on the main thread,
 * stores the entries and replaces the id list. addFollow and removeFollow edit that same list in
 * place and post it again, and isFollowing reads it. The initialized flag is only stored and
 * returned here.
 */
package com.tg.live.manager;

import com.tg.live.entity.MeFollow;
import com.tg.live.entity.MeFollowList;

import java.util.ArrayList;
import java.util.List;


public class FollowManager {
    private static FollowManager instance;
    private androidx.lifecycle.MutableLiveData<List<Integer>> followIdsLive;
    private boolean initialized;
    private List<MeFollow> followList = new ArrayList<>();

    private FollowManager() {
        // Seeded with an empty list so getFollowIds returns a list and isFollowing, addFollow and
        // removeFollow work before any load.
        followIdsLive = new androidx.lifecycle.MutableLiveData<>();
        followIdsLive.setValue((new ArrayList<>()));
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
        return followIdsLive.getValue();
    }

    /**
     * Requests only page 1; the result is switched to the main thread because handleFollowList
     * uses setValue.
     */
    public void loadFollows(int userIdx) {
        http.client.request.HttpRequest.get("/live/get_userfollow.aspx")
                .setLiveDomain()
                .add("user", userIdx)
                .add("page", 1)
                .asObject(MeFollowList.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleFollowList);
    }

    /**
     * Replaces both followList and the id list wholesale, so ids added or removed locally are
     * dropped on reload.
     */
    private void handleFollowList(MeFollowList list) throws Exception {
        followList = list.getList();
        List<Integer> ids = new ArrayList<>();
        for (MeFollow follow : list.getList()) {
            ids.add(follow.getUserIdx());
        }
        followIdsLive.setValue(ids);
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
        // New ids go to the front of the current list object itself; postValue delivers it to
        // observers asynchronously.
        ids.add(0, userIdx);
        getFollowIdsLive().postValue(ids);
    }

    public synchronized void removeFollow(int userIdx) {
        List<Integer> ids = getFollowIds();
        // The Integer cast selects remove(Object); without it userIdx would be taken as an index
        // position.
        if (ids.remove((Integer) userIdx)) {
            getFollowIdsLive().postValue(ids);
        }
    }

    public void clearFollows() {
        getFollowIdsLive().setValue((new ArrayList<>()));
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }
}
