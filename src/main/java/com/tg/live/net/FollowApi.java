package com.tg.live.net;

import com.tg.live.AppHolder;
import com.tg.live.entity.IPLocation;
import com.tg.live.entity.MeFollowList;
import com.tg.live.entity.PageList;
import com.tg.live.entity.Response;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.VoiceGame;
import com.tg.live.manager.FollowManager;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.util.DomainConfig;

import java.util.List;

import http.client.request.HttpRequest;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The API calls the pages share: follows and fans, recommended rooms, voice room games, where
 * an address is, and full addresses of the server's files. Answers are observed on the main
 * thread.
 */
public final class FollowApi {

    /** The answer code of a follow change that was done. */
    private static final String FOLLOW_DONE = "A00006";

    private FollowApi() {
    }

    /**
     * Follows (action 1) or unfollows (action 2) a user; gives the answer's code, "A00006" when
     * done.
     */
    public static Observable<String> updateFollow(int userIdx, int action) {
        // The request carries the signed-in user's uid and sKey. A null userInfo throws while the
        // request is built, before anything is sent.
        UserInfo me = AppHolder.getInstance().userInfo;
        return HttpRequest.get("v2_5_7/user/updateUserFollow.aspx")
                .setApiDomain()
                .add("uid", me.getIdx())
                .add("sKey", me.getToken())
                .add("fuid", userIdx)
                .add("type", action)
                .parse(Response.class)
                .map(Response::getCode)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> follow(int userIdx, int action) {
        return follow(userIdx, action, false);
    }

    /**
     * Like updateFollow, and a done change is kept in FollowManager; inRoom also tells the room
     * the user is in, so it can show the follow.
     */
    public static Observable<String> follow(int userIdx, int action, boolean inRoom) {
        // doOnNext runs before subscribers see the code, so FollowManager is already updated when
        // they get it. Any code other than FOLLOW_DONE changes nothing locally.
        return updateFollow(userIdx, action).doOnNext(code -> {
            if (!FOLLOW_DONE.equals(code)) {
                return;
            }
            // Any action other than 2 counts as a follow, both locally and for the room.
            if (action == 2) {
                FollowManager.getInstance().removeFollow(userIdx);
            } else {
                FollowManager.getInstance().addFollow(userIdx);
                // Only a follow is sent to the room; an unfollow never goes over the socket.
                if (inRoom) {
                    BaseSocket.getInstance().followUser(userIdx);
                }
            }
        });
    }

    /** The first page of the users who follow userIdx. */
    public static Observable<MeFollowList> getFansList(String userIdx) {
        // Only page 1 is ever asked for here.
        return HttpRequest.get("/live/get_userfans.aspx")
                .setLiveDomain()
                .add("user", userIdx)
                .add("page", 1)
                .asObject(MeFollowList.class)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** The first page of the home page's first tab (part 0), shown as recommendations. */
    public static Observable<PageList<RoomHome>> getRecommendRooms() {
        UserInfo me = AppHolder.getInstance().userInfo;
        // Sent with the signed-in user's viplevel and grade; a null userInfo throws before the
        // request.
        return HttpRequest.get("/live/part_list_11.aspx")
                .setLiveDomain()
                .add("viplevel", me.getLevel())
                .add("grade", me.getGradeLevel())
                .add("part", 0)
                .add("page", 1)
                .asPageList(RoomHome.class)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<VoiceGame>> getVoiceGames() {
        // Uses the voice service's own request builder and domain, not the API or live domain.
        return HttpRequest.createVoice("/index/GetVoiceGameList")
                .setVoiceDomain()
                .asList(VoiceGame.class)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Where an address (IP) is, from the same lookup service ConfigManager asks. */
    public static Observable<IPLocation> queryIpLocation(String ip) {
        // The full lookup URL comes from DomainConfig, so no domain setter is called.
        return HttpRequest.get(DomainConfig.ipLookupUrl)
                .add("ip", ip)
                .parse(IPLocation.class)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** A file address as sent by the server: paths are on the file host, full URLs stay. */
    public static String resolveUrl(String url) {
        // Null, and anything starting with "http" (including https), comes back unchanged.
        if (url == null || url.startsWith("http")) {
            return url;
        }
        // Example: "img/a.png" and "/img/a.png" both become fileUrl("/img/a.png").
        return DomainConfig.fileUrl(url.startsWith("/") ? url : "/" + url);
    }
}
