/*
 * A singleton holding the gift catalogue. It keeps regular gifts with their tabs, activity tabs
 * inserted at the front, and special tabs with ids 2 and 7 taken from the lucky-gift response.
 * loadGifts starts two independent requests. Applying the regular response triggers the activity
 * request, which edits the same lists, so activity tabs appear only after regular gifts load. Each
 * gift icon is fetched on the background executor into a gift directory and named by gift id. The
 * getters merge the special tabs into the tab list and the map on demand.
 */
package com.tg.live.manager;

import android.content.Context;

import com.tg.live.AppHolder;
import com.tg.live.entity.AdInfo;
import com.tg.live.entity.Gift;
import com.tg.live.entity.GiftData;
import com.tg.live.entity.GiftTab;
import com.tg.live.net.FollowApi;
import com.tg.live.util.FileUtil;

import http.client.request.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class GiftManager {
    private static GiftManager instance;
    private List<Gift> gifts;
    /**
     * Maps each tab to its gifts in insertion order. Activity tabs go to the front of giftTabs,
     * but a new key is appended at the end of this map.
     */
    private LinkedHashMap<GiftTab, List<Gift>> giftTabMap;
    private List<GiftTab> giftTabs;
    private GiftTab specialTab2, specialTab7;
    /**
     * Refilled in place by applySpecialGifts, so references already placed in giftTabMap see the
     * new contents.
     */
    private List<Gift> specialGifts7 = new LinkedList<>(), specialGifts2 = new LinkedList<>();
    /**
     * Cleared and rebuilt on each activity response; getActivityAds returns this same live list.
     */
    private List<AdInfo> activityAds = new LinkedList<>();

    private GiftManager() {
    }

    public static GiftManager getInstance() {
        if (instance == null) {
            synchronized (GiftManager.class) {
                if (instance == null)
                    instance = new GiftManager();
            }
        }
        return instance;
    }

    public void loadGifts() {
        loadVoiceGifts();
        loadLuckyGifts();
    }

    public List<AdInfo> getActivityAds() {
        return activityAds;
    }

    private void loadVoiceGifts() {
        HttpRequest.get("v3_7_3/GetVoiceGiftJson.aspx")
                .setApiDomain()
                .parse(GiftData.class)
                .doOnNext(this::applyGiftData)
                .subscribe();
    }

    /**
     * Replaces the lists from the response, queues the icon downloads, and only then requests
     * activity gifts, which insert into these freshly set lists.
     */
    private void applyGiftData(GiftData data) throws Exception {
        giftTabMap = data.getGiftTabMap();
        gifts = data.getGiftList();
        giftTabs = data.getGiftTabs();
        downloadGiftImages(gifts);
        loadActivityGifts();
    }

    private void loadActivityGifts() {
        HttpRequest.get("v3_7_3/GetActivityGiftList.aspx")
                .setApiDomain()
                .add("viplevel", AppHolder.getInstance().userInfo.getLevel())
                .add("grade", AppHolder.getInstance().userInfo.getGradeLevel())
                .asList(AdInfo.class)
                .doOnNext(adInfos -> {
                    activityAds.clear();
                    // Walks the response backwards while each accepted item is inserted at index
                    // 0, so the final order matches server order. Only room show types 0 and 2 are
                    // kept. Example: A(0), B(1), C(2) yields [A, C].
                    for (int i = adInfos.size() - 1; i >= 0; --i) {
                        if (adInfos.get(i).getRoomShowType() == 2 || adInfos.get(i).getRoomShowType() == 0) {
                            addActivityGift(adInfos.get(i));
                        }
                    }
                })
                .subscribe();
    }

    /**
     * Puts the ad, its gifts and a new tab at the front of their lists. It needs gifts and
     * giftTabs to be set, which applyGiftData does before the activity request starts.
     */
    private void addActivityGift(AdInfo adInfo) {
        activityAds.add(0, adInfo);
        List<Gift> gs = adInfo.getGiftlist();
        // 200 is the tab id of activity gifts
        for (Gift g : gs) {
            g.setTabId(200);
        }
        gifts.addAll(0, gs);
        GiftTab gt = new GiftTab();
        gt.setTitle(adInfo.getTitle());
        gt.setId(200);
        gt.setRoomShowType(adInfo.getRoomShowType());
        giftTabs.add(0, gt);
        giftTabMap.put(gt, adInfo.getGiftlist());
    }

    private void loadLuckyGifts() {
        HttpRequest.get("v3_7_3/GetVoiceLuckyGiftJson.aspx")
                .setApiDomain()
                .parse(GiftData.class)
                .doOnNext(this::applyLuckyData)
                .subscribe();
    }

    private void applyLuckyData(GiftData data) throws Exception {
        applySpecialGifts(data);
        downloadGiftImages(specialGifts2);
        downloadGiftImages(specialGifts7);
    }

    /**
     * If a tab id is repeated, the last tab with id 2 and the last with id 7 win. A null tab list
     * returns early, leaving the previous special gifts untouched.
     */
    private void applySpecialGifts(GiftData data) {
        List<GiftTab> gls = data.getGiftTabs();
        if (gls == null) return;
        for (GiftTab gt : gls) {
            if (gt.getId() == 2) {
                specialTab2 = gt;
            }
            if (gt.getId() == 7) {
                specialTab7 = gt;
            }
        }
        specialGifts7.clear();
        specialGifts2.clear();
        specialGifts7.addAll(data.getSpecialGift(7));
        specialGifts2.addAll(data.getSpecialGift(2));
    }

    /**
     * With more than one tab, one of which already has id 2, the list is returned unchanged.
     * Otherwise the loaded special tabs are appended in place. Example: tabs [1] become [1, 2, 7]
     * when both special tabs have loaded.
     */
    public List<GiftTab> getGiftTabs() {
        boolean contains2 = false;
        if (giftTabs.size() > 1) {
            for (GiftTab gt : giftTabs) {
                if (gt.getId() == 2) {
                    contains2 = true;
                    break;
                }
            }
            if (contains2) return giftTabs;
        }
        if (specialTab2 != null) {
            giftTabs.add(specialTab2);
        }
        if (specialTab7 != null) {
            giftTabs.add(specialTab7);
        }
        return giftTabs;
    }

    /**
     * Re-puts the special tabs on every call, then zeroes all counts, so every gift a caller reads
     * through this map has a count of 0.
     */
    public LinkedHashMap<GiftTab, List<Gift>> getGiftTabMap() {
        if (specialGifts2 != null && specialTab2 != null) {
            giftTabMap.put(specialTab2, specialGifts2);
        }
        if (specialGifts7 != null && specialTab7 != null) {
            giftTabMap.put(specialTab7, specialGifts7);
        }
        resetGiftCounts();
        return giftTabMap;
    }

    private void resetGiftCounts() {
        if (giftTabMap == null)
            return;
        for (List<Gift> glg : giftTabMap.values()) {
            for (int i = 0; i < glg.size(); ++i) {
                glg.get(i).setCount(0);
            }
        }
    }


    /**
     * Builds the same path that downloadGiftImage writes to, whether or not that download has
     * finished yet.
     */
    public String getGiftImagePath(Gift gift) {
        return getGiftDir() + File.separator + gift.getGiftId() + ".png";
    }

    /**
     * Searches regular gifts first, then the live gift list. A matched regular gift gets tab id 0
     * unless it is already 200; a matched live gift gets tab id 2. Returns null when neither list
     * has the id.
     */
    public Gift findGiftById(int id) {
        if (gifts != null) {
            for (Gift gift : gifts) {
                if (gift != null && gift.getGiftId() == id) {
                    if (gift.getTabId() != 200) {
                        gift.setTabId(0);
                    }
                    return gift;
                }
            }
        }
        List<Gift> gs = LiveGiftManager.getInstance().getGiftList();
        if (gs != null) {
            for (Gift gift : gs) {
                if (gift != null && gift.getGiftId() == id) {
                    gift.setTabId(2);
                    return gift;
                }
            }
        }
        return null;
    }

    /**
     * Queues one executor task per gift; a null or empty list does nothing.
     */
    private void downloadGiftImages(List<Gift> gifts) {
        if (gifts == null || gifts.size() == 0)
            return;
        for (Gift gift : gifts) {
            BackgroundExecutor.getInstance().getExecutor().execute(() -> downloadGiftImage(gift));
        }
    }

    private void downloadGiftImage(Gift gift) {
        String url = FollowApi.resolveUrl(gift.getHotIcon());
        FileUtil.saveFile(url, getGiftDir(), gift.getGiftId() + ".png");
    }


    private Context getAppContext() {
        return AppHolder.getInstance();
    }

    /**
     * Creates the gift directory on each call if it is missing, so callers never need to prepare
     * it.
     */
    private String getGiftDir() {
        File file = FileUtil.getDir(getAppContext(), "gift");
        if (!file.isDirectory()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * Returns null until both the tab list and the map have loaded. It first calls getGiftTabMap
     * and getGiftTabs for their side effects, then concatenates the gifts of tabs with id 1 or 2
     * in tab order.
     */
    public List<Gift> getDisplayGifts() {
        List<Gift> res;
        if (giftTabs == null || giftTabMap == null)
            return null;
        getGiftTabMap();
        getGiftTabs();
        res = new ArrayList<>();
        for (GiftTab gt : giftTabs) {
            if (gt.getId() == 1 || gt.getId() == 2) {
                res.addAll(giftTabMap.get(gt));
            }
        }
        return res;
    }

}
