/*
 * Loads and caches the gift catalogue: tabs, per-tab gift lists, a flat gift list, and activity
 * gifts with their ad entries. It also keeps gift icons and a Cocos gift bundle on disk.
 * loadAllData starts the gift JSON request; when that arrives, applyGiftData stores the three
 * collections, may queue icon downloads on a background executor, then requests activity gifts,
 * which are prepended to the same collections. The Cocos bundle is downloaded again only when the
 * version in config entry 2 exceeds the stored one. Getters hand out the shared collections
 * directly and can return null before data arrives.
 */
package com.tg.live.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tg.live.AppHolder;
import com.tg.live.entity.AdInfo;
import com.tg.live.entity.CocosGift;
import com.tg.live.entity.Gift;
import com.tg.live.entity.GiftData;
import com.tg.live.entity.GiftTab;
import com.tg.live.net.FollowApi;
import com.tg.live.util.FileUtil;
import com.tg.live.util.JsonParser;
import com.tg.live.util.KeyValueStore;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class LiveGiftManager {
    private static LiveGiftManager instance;

    private List<GiftTab> giftTabs;
    /**
     * Keeps insertion order; activity tabs are appended here but prepended to giftTabs, so the two
     * orders differ.
     */
    private LinkedHashMap<GiftTab, List<Gift>> giftTabMap;
    private List<AdInfo> adList;
    /**
     * Only created and returned in this class.
     */
    private androidx.lifecycle.MutableLiveData<Integer> countLive;
    private List<Gift> giftList;

    private LiveGiftManager() {
        countLive = new androidx.lifecycle.MutableLiveData<>();
        adList = new LinkedList<>();
    }

    public static LiveGiftManager getInstance() {
        if (instance == null) {
            synchronized (LiveGiftManager.class) {
                if (instance == null) {
                    instance = new LiveGiftManager();
                }
            }
        }
        return instance;
    }

    public androidx.lifecycle.MutableLiveData<Integer> getCountLive() {
        return countLive;
    }

    /**
     * Returns null when the file cannot be opened, otherwise whatever decodeStream yields.
     */
    public static Bitmap decodeBitmap(String iconPath) {
        FileInputStream is;
        try {
            is = new FileInputStream(iconPath);
            return BitmapFactory.decodeStream(is);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void loadAllData() {
        loadGiftData();
        loadCocosGift();
    }

    /**
     * The result is handled in doOnNext; the bare subscribe only starts the request.
     */
    private void loadGiftData() {
        http.client.request.HttpRequest.get("v3_7_3/getgiftjson.aspx")
                .setApiDomain()
                .parse(GiftData.class)
                .doOnNext(this::applyGiftData)
                .subscribe();
    }

    /**
     * Order matters: icons are checked against the server list before loadActivityGifts prepends
     * activity gifts, and that step needs giftList, giftTabs and giftTabMap already set.
     */
    private void applyGiftData(GiftData giftData) throws Exception {
        giftTabMap = giftData.getGiftTabMap();
        giftList = giftData.getGiftList();
        giftTabs = giftData.getGiftTabs();
        downloadGiftIcons(giftList);
        loadActivityGifts();
    }

    private void loadActivityGifts() {
        // Sends the current user's VIP and grade levels, so userInfo must be set by the time gift
        // data arrives.
        http.client.request.HttpRequest.get("v3_7_3/GetActivityGiftList.aspx")
                .setApiDomain()
                .add("viplevel", AppHolder.getInstance().userInfo.getLevel())
                .add("grade", AppHolder.getInstance().userInfo.getGradeLevel())
                .asList(AdInfo.class)
                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleAdList((List<AdInfo>) o);
                    }

                    public void handleAdList(List<AdInfo> list) throws Exception {
                        // Only adList is cleared; tabs and gifts added by an earlier call remain
                        // in giftTabs, giftList and giftTabMap.
                        adList.clear();
                        // Walks backwards while each add prepends, so kept entries end in server
                        // order: for A, B, C, C is added first and A ends in front. Only room show
                        // types 0 and 1 are kept.
                        for (int i = list.size() - 1; i >= 0; i--) {
                            if (list.get(i).getRoomShowType() == 1 || list.get(i).getRoomShowType() == 0)
                                addActivityGift(list.get(i));
                        }
                    }
                })
                .subscribe();
    }

    /**
     * Every activity gift and tab gets id 200, so several activity tabs share that id; each tab
     * object still maps to its own gift list.
     */
    private void addActivityGift(AdInfo adInfo) {
        adList.add(0, adInfo);
        List<Gift> gifts = adInfo.getGiftlist();
        for (Gift g : gifts) {
            g.setTabId(200);
        }
        // Prepended, so activity gifts come first in giftList and win id lookups in getGiftById.
        giftList.addAll(0, gifts);
        GiftTab g = new GiftTab();
        g.setTitle(adInfo.getTitle());
        g.setId(200);
        g.setRoomShowType(adInfo.getRoomShowType());
        giftTabs.add(0, g);
        giftTabMap.put(g, adInfo.getGiftlist());
    }

    public List<AdInfo> getAdList() {
        return adList;
    }

    public List<Gift> getGiftList() {
        if (giftList == null) {
            giftList = new ArrayList<>();
        }
        return giftList;
    }

    public List<GiftTab> getGiftTabs() {
        return giftTabs;
    }

    /**
     * Side effect: every gift count is zeroed each time the map is fetched.
     */
    public LinkedHashMap<GiftTab, List<Gift>> getGiftTabMap() {
        resetGiftCounts();
        return giftTabMap;
    }

    /**
     * Returns the gifts of the first tab with id 6, or null when data is missing or no such tab
     * exists.
     */
    public List<Gift> getSpecialTabGifts() {
        if (giftTabs == null || giftTabMap == null) {
            return null;
        }
        for (GiftTab tab : giftTabs) {
            if (tab.getId() == 6) {
                return giftTabMap.get(tab);
            }
        }
        return null;
    }

    /**
     * Sets count to 0 on each gift in every tab list; does nothing before data loads.
     */
    public void resetGiftCounts() {
        if (giftTabMap == null) {
            return;
        }
        Collection<List<Gift>> values = giftTabMap.values();
        for (List<Gift> giftList : values) {
            for (int i = 0; i < giftList.size(); i++) {
                giftList.get(i).setCount(0);
            }
        }
    }

    /**
     * Icons live as <giftId>.png in the gift directory, the same name saveGiftIcons writes.
     */
    public String getGiftPath(Gift gift) {
        return getGiftDir() + File.separator + gift.getGiftId() + ".png";
    }

    public String getGiftPathById(int giftId) {
        return getGiftDir() + File.separator + giftId + ".png";
    }

    public Gift getGiftById(int id) {
        if (giftList == null) {
            return null;
        }
        Gift gift;
        for (int i = 0; i < giftList.size(); i++) {
            gift = giftList.get(i);
            if (gift == null) {
                continue;
            }
            if (gift.getGiftId() == id) {
                return giftList.get(i);
            }
        }
        return null;
    }


    private void downloadGiftIcons(List<Gift> gifts) {
        if (gifts == null || gifts.size() == 0) {
            return;
        }
        // Downloads when config entry 5 holds a higher version than the stored one (-1 when
        // unset), or when the directory holds fewer files than there are gifts, for example 40
        // files for 52 gifts. Integer.valueOf throws if the config value is not numeric.
        int oldVersion = KeyValueStore.getInt("tag_gift_version", -1);
        int configVersion = Integer.valueOf(ConfigManager.getInstance().getConfigValue(5));
        File file = new File(FileUtil.getDir(getContext(), "gift").getAbsolutePath());
        if (oldVersion < configVersion || file.listFiles().length < gifts.size()) {
            // Copied so later prepends by addActivityGift do not change what the background task
            // iterates.
            List<Gift> icons = new ArrayList<>(gifts);
            BackgroundExecutor.getInstance()
                    .getExecutor()
                    .execute(() -> saveGiftIcons(icons, configVersion));
        }
    }

    private void saveGiftIcons(List gifts, int configVersion) {
        for (Gift gift : (List<Gift>) gifts) {
            FileUtil.saveToFile(FollowApi.resolveUrl(gift.getIcon()), getGiftDir(), gift.getGiftId() + ".png");
        }
        // Stored after the loop, so a run that throws before finishing keeps the old version and
        // is repeated next load.
        KeyValueStore.putInt("tag_gift_version", configVersion);
    }

    private void loadCocosGift() {
        // Skips unless the config version is higher: stored 3 with config 4 downloads, config 3
        // returns early.
        int oldVersion = KeyValueStore.getInt("cocos_gift_version", -1);
        CocosGift gift = JsonParser.parse(ConfigManager.getInstance().getConfigValue(2), CocosGift.class);
        if (gift == null) {
            return;
        }
        int configVersion = Integer.valueOf(gift.getVersion());
        if (configVersion <= oldVersion) {
            return;
        }
        // Deletes the old bundle first; the new version is recorded only in the download
        // completion callback.
        File file = FileUtil.getDir(getContext(), "cocos_gift");
        FileUtil.delete(file);
        String config = gift.getConfig();
        // The version is appended as a query, and the saved file name is the last path segment, so
        // ".../gift.zip" saves as "gift.zip".
        String url = config + "?" + gift.getVersion();
        String fileName = config.substring(config.lastIndexOf("/") + 1);
        FileDownloader.DownloadBuilder builder = new FileDownloader.DownloadBuilder(getContext());
        FileDownloader download = builder.setUrl(url)
                .setSaveDir(getCocosGiftDir())
                .setFileName(fileName)
                .build();
        download.download(() -> {
            KeyValueStore.putInt("cocos_gift_version", configVersion);
            onCocosGiftReady();
        });
    }

    private static void onCocosGiftReady() {
        //下载完成后无需处理
    }

    private Context getContext() {
        return AppHolder.getInstance();
    }

    /**
     * Returned with a trailing separator, unlike getGiftDir.
     */
    public String getCocosGiftDir() {
        File dir = FileUtil.getDir(getContext(), "cocos_gift");
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Creates the directory when it is missing before returning its path.
     */
    private String getGiftDir() {
        File dir = FileUtil.getDir(getContext(), "gift");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Zeroes all counts, then collects gifts from tabs with id 1 or 2 in giftTabs order; null
     * before data loads.
     */
    public List<Gift> getBagGifts() {
        if (giftTabs == null || giftTabMap == null) {
            return null;
        }
        resetGiftCounts();
        List<Gift> list = new ArrayList<>();
        for (GiftTab giftTab : giftTabs) {
            if (giftTab.getId() != 1 && giftTab.getId() != 2) {
                continue;
            }
            list.addAll(giftTabMap.get(giftTab));
        }
        return list;
    }

}
