/*
 * Holds a Gson-parsed gift catalog: per-tab gift lists under tab, tab definitions under type, and
 * a flat list under dt. Tabs are paired with their lists by comparing each list's first gift tabId
 * with GiftTab.getId.
 */
package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class GiftData {
    @SerializedName("tab")
    private List<List<Gift>> mGiftTabList;
    @SerializedName("type")
    private List<GiftTab> mGiftTabs;
    @SerializedName("dt")
    private List<Gift> mGiftList;

    public List<Gift> getGiftList() {
        return mGiftList;
    }

    public List<GiftTab> getGiftTabs() {
        return mGiftTabs;
    }

    /**
     * Lists that are null, empty or match no tab are skipped. Map order follows the tab lists, and
     * the first matching tab wins.
     */
    public LinkedHashMap<GiftTab, List<Gift>> getGiftTabMap() {
        LinkedHashMap<GiftTab, List<Gift>> giftTabHashMap = new LinkedHashMap<>();
        for(List<Gift> giftList: mGiftTabList){
            if(null != giftList && giftList.size() != 0){
                Gift gift = giftList.get(0);
                for (GiftTab giftTab: mGiftTabs){
                    if(gift.getTabId() == giftTab.getId()){
                        giftTabHashMap.put(giftTab, giftList);
                        break;
                    }
                }
            }
        }
        return giftTabHashMap;
    }

    /**
     * Concatenates every list whose first gift has the given tabId and returns a new list, which
     * is empty when none match.
     */
    public List<Gift> getSpecialGift(int id){
        List<Gift> giftList = new LinkedList<>();
        for(List<Gift> gifts: mGiftTabList){
            if(null != gifts && gifts.size() != 0 && gifts.get(0).getTabId() == id){
                giftList.addAll(gifts);
            }
        }
        return giftList;
    }
}
