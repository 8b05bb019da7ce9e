/*
 * Keeps the user's prop backpack in memory as one shared instance and reports changes to the UI
 * through LiveData. loadPackageList fetches the full prop catalogue over HTTP into properties and
 * starts icon downloads. It then matches the caller's owned items against that catalogue to set
 * remaining counts, and stores them as Gift objects under the single default tab. Socket callbacks
 * for prop use change local counts only when the sender is the current user, then forward room
 * events. Rewards add counts to the default tab's list and record system notices. Most lookups
 * need a finished load, because properties starts out null.
 */
package com.tg.live.manager;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.drip.live.R;
import com.google.gson.Gson;
import com.tg.live.AppHolder;
import com.tg.live.entity.Gift;
import com.tg.live.entity.GiftItem;
import com.tg.live.entity.GiftTab;
import com.tg.live.entity.PackageGiftUse;
import com.tg.live.entity.PackageVoiceGiftUse;
import com.tg.live.entity.PropertyInfo;
import com.tg.live.entity.PropertyTempInfo;
import com.tg.live.entity.UniqueProperty;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.mytask.Reward;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.im.db.ChatMessageManager;
import com.tg.live.im.entity.SystemNotice;
import com.tg.live.net.FollowApi;
import com.tg.live.util.FileUtil;
import com.tg.live.util.KeyValueStore;
import com.tg.live.util.NobleLevelHelper;
import com.zalveren.codec.BinaryCodec;

import http.client.request.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class BackpackManager {

    private static BackpackManager instance;
    /**
     * Backing list of the default tab. toGifts appends to it and the same list object is put into
     * giftsByTab, so removals made here in updateSurplusNum also show in the tab map.
     */
    private List<Gift> gifts;
    /**
     * Full catalogue from the last server response, replaced on each load. Until the first
     * response it is null, and the null-checking lookups return null.
     */
    private List<PropertyInfo> properties;
    /**
     * Set once in getInstance to an immutable one-element list holding the tab with id -1. Every
     * tab lookup in this class uses index 0.
     */
    private List<GiftTab> tabs;
    //最新道具库存列表
    private LinkedHashMap<GiftTab, List<Gift>> giftsByTab = new LinkedHashMap<>();
    //背包道具列表
    private List<PropertyInfo> ownedProperties = new ArrayList<>();
    /**
     * Each post hands out the same giftsByTab map instance, not a snapshot.
     */
    private MutableLiveData<LinkedHashMap<GiftTab, List<Gift>>> giftsLiveData = new MutableLiveData<>();
    /**
     * Posts true after a reward adds props. loadPackageList also posts the per-user stored flag.
     */
    private MutableLiveData<Boolean> propsUpdatedLiveData = new MutableLiveData<>();
    //背包道具增加或减少后用于更新ui
    private MutableLiveData<PropertyInfo> updatedPropLiveData = new MutableLiveData<>();

    private BackpackManager() {
    }

    /**
     * The default tab is built inside the lock together with the instance, so every caller that
     * gets the instance also finds tabs set.
     */
    public static BackpackManager getInstance() {
        if (instance == null) {
            synchronized (BackpackManager.class) {
                if (instance == null) {
                    instance = new BackpackManager();

                    GiftTab tab = new GiftTab();
                    tab.setId(-1);//tab的id
                    tab.setTitle("道具");//tab的title
                    instance.tabs = Collections.singletonList(tab);
                }
            }
        }
        return instance;
    }

    public MutableLiveData<LinkedHashMap<GiftTab, List<Gift>>> getGiftsLiveData() {
        return giftsLiveData;
    }

    public MutableLiveData<Boolean> getPropsUpdatedLiveData() {
        return propsUpdatedLiveData;
    }

    /**
     * 加载库存列表
     */
    public void loadPackageList(final List<PropertyTempInfo.PropItemBean> propItemBeans) {
        // The request runs asynchronously and applyPropertyList runs in doOnNext before the empty
        // subscriber. Errors are only printed. Each load appends to ownedProperties and gifts, and
        // only clearAll empties them.
        HttpRequest.createVoice("/SearchRoom/GetMobilePackageList")
                .setVoiceDomain()
                .asList(PropertyInfo.class)
                .doOnNext(propertyInfos -> applyPropertyList(propItemBeans, propertyInfos))
                .subscribe(propertyInfos -> {
                }, Throwable::printStackTrace);

        // Reads the flag keyed by the user index, which applyReward sets to true. It is posted at
        // once, without waiting for the request.
        boolean show = KeyValueStore.getBoolean(String.valueOf(AppHolder.getInstance().getUserIdx()), false);
        propsUpdatedLiveData.postValue(show);
    }

    /**
     * properties must be assigned first, because downloadIcons and collectProperties both read the
     * field.
     */
    private void applyPropertyList(List<PropertyTempInfo.PropItemBean> propItemBeans, List<PropertyInfo> propertyInfos) throws Exception {
        properties = propertyInfos;

        //加载多个道具图标
        downloadIcons();
        // This local variable shadows the field. It holds only the owned items with their counts,
        // while the field keeps the whole catalogue.
        List<PropertyInfo> properties = collectProperties(propItemBeans);

        List<Gift> gifts = toGifts(properties);
        // Because getGifts returns the same list until clearAll, a later load puts the same list
        // object under the tab again.
        giftsByTab.put(tabs.get(0), gifts);
    }

    /**
     * 清除数据
     */
    public void clearAll() {
        // Lists are emptied in place rather than replaced, so any holder of these lists, including
        // the tab map entry for gifts, sees them empty. Any exception is ignored.
        try {
            if (gifts != null) {
                gifts.clear();
            }
            if (properties != null) {
                properties.clear();
            }
            giftsByTab.clear();
            ownedProperties.clear();
        } catch (Exception ignored) {
        }
    }

    /**
     * 获取道具列表的列表
     */
    public List<Gift> getGifts() {
        if (gifts == null) {
            gifts = new ArrayList<>();
        }
        return gifts;
    }

    /**
     * 获取指定道具
     *
     * @param giftId 礼物ID
     */
    public PropertyInfo findProperty(int giftId) {
        // Linear search over the catalogue; the first entry with a matching giftid wins.
        if (properties == null) {
            return null;
        }
        for (PropertyInfo propertyInfo : properties) {
            if (propertyInfo.getGiftid() == giftId) {
                return propertyInfo;
            }
        }
        return null;
    }

    /**
     * 获取道具标签列表
     */
    public List<GiftTab> getTabs() {
        if (tabs == null) {
            tabs = new LinkedList<>();
        }
        return tabs;
    }

    /**
     * 获取按标签分组好的各套道具
     */
    public LinkedHashMap<GiftTab, List<Gift>> getGiftsByTab() {
        // With giftId 0 nothing matches, so this call only runs dedupeGifts on every tab list
        // before the map is handed out.
        applySurplusNum(0, 0);
        if (giftsByTab == null) {
            giftsByTab = new LinkedHashMap<>();
        }
        return giftsByTab;
    }

    /**
     * 修改相应道具的库存数，如果有的话
     *
     * @param giftId   道具ID
     * @param surplus: 道具背包剩余数
     */
    private void applySurplusNum(int giftId, int surplus) {
        if (giftsByTab == null) {
            return;
        }

        for (List<Gift> giftList : giftsByTab.values()) {
            // Duplicates are removed before the counts are updated, so at most one Gift per id is
            // touched.
            dedupeGifts(giftList);
            //同一列表中，更新同ID道具的剩余数，为0时移除
            Iterator<Gift> iterator = giftList.iterator();
            while (iterator.hasNext()) {
                Gift gift = iterator.next();
                // Id 0 acts as a no-op marker. For example, (7, 3) sets the count of gift 7 to 3
                // and keeps it, while (7, 0) sets 0 and removes it from the list.
                if (giftId != 0 && giftId == gift.getGiftId()) {
                    gift.setSurplusNum(surplus);
                    gift.setAutoSelect(false);
                    if (surplus == 0) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * 按道具ID去重
     *
     * @param giftList 道具列表
     */
    private void dedupeGifts(List<Gift> giftList) {
        // A later gift with the same id overwrites an earlier one, so the last one wins. For
        // example, ids [5, 3, 5] leave the second 5 and the 3. The result follows the map's
        // iteration order, not the original list order.
        Map<Integer, Gift> giftMap = new ConcurrentHashMap<>();
        for (Gift gift : giftList) {
            giftMap.put(gift.getGiftId(), gift);
        }
        List<Gift> giftListDeDuped = new ArrayList<>(giftMap.size());
        for (Gift gift : giftMap.values()) {
            giftListDeDuped.add(gift);
        }
        // The list is cleared and refilled in place, so the map entry and the gifts field keep
        // pointing at it.
        giftList.clear();
        giftList.addAll(giftListDeDuped);
    }

    /**
     * 收集背包中已有的道具并设置剩余数
     */
    private List<PropertyInfo> collectProperties(List<PropertyTempInfo.PropItemBean> props) {
        // Returns null when either the owned items or the catalogue is missing.
        if (props == null || properties == null) {
            return null;
        }

        // For each owned item, the item's propNum is copied onto the matching catalogue entry,
        // which is then appended to ownedProperties. The returned list is that shared field.
        for (PropertyTempInfo.PropItemBean prop : props) {
            PropertyInfo findedProperty = findPropertyForItem(prop);
            if (findedProperty != null) {
                findedProperty.setSurplusNum(prop.getPropNum());
                ownedProperties.add(findedProperty);
            }
        }
        return ownedProperties;
    }

    /**
     * 按ID查找道具
     *
     * @param item 背包道具
     */
    private PropertyInfo findPropertyForItem(PropertyTempInfo.PropItemBean item) {
        // Matches the item's propId against each catalogue giftid; the first hit is returned.
        for (PropertyInfo info : properties) {
            if (info.getGiftid() == item.getPropId()) {
                return info;
            }
        }
        return null;
    }

    /**
     * Maps property to gift.
     *
     * @param properties properties
     * @return gifts of the tab
     */
    private List<Gift> toGifts(List<PropertyInfo> properties) {
        // Checks the field, not the parameter. Each PropertyInfo becomes a new Gift appended to
        // the shared gifts list.
        if (this.properties == null) {
            return null;
        }

        List<Gift> gifts = getGifts();
        for (PropertyInfo property : properties) {
            gifts.add(new Gift(property));
        }
        return gifts;
    }

    /**
     * downloadIcon gift icons.
     */
    private synchronized void downloadIcons() {
        if (properties == null) {
            return;
        }

        // Submits one download task per catalogue entry. synchronized covers only the submission
        // loop; the downloads run afterwards on the executor.
        for (final PropertyInfo info : properties) {
            BackgroundExecutor
                    .getInstance()
                    .getExecutor()
                    .execute(() -> downloadIcon(info));
        }
    }

    /**
     * downloadIcon gift icon.
     *
     * @param info gift info
     */
    private void downloadIcon(PropertyInfo info) {
        // The file is named <giftid>.png in the gift directory, the same name that getIconPath
        // builds.
        FileUtil.saveFile(FollowApi.resolveUrl(info.getIcon()), getIconDir(), info.getGiftid() + ".png");
    }

    private Context getContext() {
        return AppHolder.getInstance();
    }

    /**
     * download完 icon 会在这个文件里
     */
    private String getIconDir() {
        // Creates the directory on first use, so downloads and path lookups share it.
        File dir = FileUtil.getSubDir(getContext(), "gift");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 本地图片路径
     */
    public String getIconPath(int giftId) {
        // Returns the expected path whether or not the download has finished.
        return getIconDir() + File.separator + giftId + ".png";
    }

    /**
     * Gets icon url by gift ID from properties.
     *
     * @param giftId gift ID
     * @return icon url
     */
    public String getIconUrl(int giftId) {
        // Skips null entries and returns the icon of the first entry with a matching giftid.
        for (PropertyInfo property : properties) {
            if (property != null && property.getGiftid() == giftId) {
                return property.getIcon();
            }
        }
        return null;
    }

    /**
     * Gets property by gift ID from properties.
     *
     * @param giftId gift ID
     * @return property
     */
    public PropertyInfo getPropertyByGiftId(int giftId) {
        for (PropertyInfo property : properties) {
            if (property != null && property.getGiftid() == giftId) {
                return property;
            }
        }
        return null;
    }

    /**
     * gift after using surplus数量改变
     */
    public void updateSurplusNum(int giftId, int surplus) {
        // Sets the same count on the Gift and on the catalogue entry. At zero, both are dropped
        // from gifts (the default tab's list) and from ownedProperties. The changed prop and the
        // whole map are then posted.
        PropertyInfo updatedProp = getPropertyByGiftId(giftId);
        Gift updatedGift = getGiftById(giftId);
        updatedGift.setSurplusNum(surplus);
        updatedProp.setSurplusNum(surplus);
        if (surplus == 0) {
            gifts.remove(updatedGift);
            ownedProperties.remove(updatedProp);
        }
        updatedPropLiveData.postValue(updatedProp);
        giftsLiveData.postValue(giftsByTab);
    }

    public MutableLiveData<PropertyInfo> getUpdatedPropLiveData() {
        return updatedPropLiveData;
    }

    /**
     * 按ID查找道具
     */
    public Gift getGiftById(int giftId) {
        // Searches only the default tab's gifts list, not the catalogue.
        for (Gift gift : gifts) {
            if (gift != null && gift.getGiftId() == giftId) {
                return gift;
            }
        }
        return null;
    }

    /**
     * 道具使用后的回调，如果是自己则进行刷新
     */
    public void onPackageGiftUse(byte[] data) {
        // Only a positive ret is acted on. Local counts change only for the current user's own
        // use, but the room event below is posted for any sender.
        PackageGiftUse packageGiftUse = BinaryCodec.decode(data, PackageGiftUse.class);
        if (packageGiftUse.getRet() > 0) {
            if (packageGiftUse.getFromidx() == AppHolder.getInstance().getUserIdx()) {
                applySurplusNum(packageGiftUse.getIndex(), packageGiftUse.getLastNum());
                giftsLiveData.postValue(giftsByTab);
            }

            RoomMessageDeliver delviver = new RoomMessageDeliver();
            GiftItem giftItem = new GiftItem();
            // Fun types 1 and 21 to 25 share one path, which builds a GiftItem with a level
            // derived from the fun type. Type 15 posts a Gift instead. Any other type posts
            // nothing.
            switch (packageGiftUse.getFunType()) {
                case 1:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                    giftItem.itemIndex = packageGiftUse.getIndex();
                    giftItem.sendNum = packageGiftUse.getNum();
                    giftItem.fromUserID = packageGiftUse.getFromidx();
                    giftItem.toUserID = packageGiftUse.getToidx();
                    // useType 0 maps to fromType 0; any other value maps to 1.
                    giftItem.fromType = packageGiftUse.getUseType() == 0 ? 0 : 1;
                    giftItem.level = NobleLevelHelper.getLevelFromRank(packageGiftUse.getFunType());
                    delviver.setCode(1128);
                    delviver.setArg1(1);
                    delviver.setArg2(giftItem);
                    EventBus.getDefault().post(delviver);
                    break;

                case 15:
                    Gift gift = new Gift(packageGiftUse);
                    delviver = new RoomMessageDeliver();
                    delviver.setCode(1253);
                    delviver.setArg1(gift);
                    EventBus.getDefault().post(delviver);
                    break;
            }
        }
    }

    /**
     * 唯一道具
     */
    public void onUniqueProperty(byte[] data) {
        // Builds a Gift straight from the raw bytes and posts it; no local counts change.
        UniqueProperty property = new UniqueProperty(data);
        Gift gift = new Gift(property);
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(1221);
        deliver.setArg1(gift);
        EventBus.getDefault().post(deliver);
    }

    public void onVoiceGiftUse(byte[] data) {
        // The payload is JSON text, trimmed before parsing. Only nResult 1 is handled, and as with
        // binary use, only the current user's own use changes local counts.
        String content = new String(data).trim();
        PackageVoiceGiftUse gift = new Gson().fromJson(content, PackageVoiceGiftUse.class);
        if (gift.getNResult() == 1) {
            if (gift.getNFromidx() == AppHolder.getInstance().getUserIdx()) {
                applySurplusNum(gift.getNIndex(), gift.getNRemainNum());
                giftsLiveData.postValue(giftsByTab);
            }
            // Every successful use is passed on to VoiceRoom, whoever sent it.
            VoiceRoom.getInstance().voiceProperty(gift);
        }
    }

    public void applyReward(Reward reward) {
        // Prop id 0 means no prop. An id missing from the catalogue is dropped as well.
        if (reward.getPropId() == 0) {
            return;
        }

        PropertyInfo p = findProperty(reward.getPropId());
        if (p == null) {
            return;
        }
        // This Gift only carries the id and the count. It is added to the list only when no gift
        // with that id is there yet.
        Gift gift = new Gift(p);
        gift.setSurplusNum(reward.getPropNum());

        // Needs the list loaded for the default tab; before loadPackageList it is null and the
        // reward is not applied.
        List<Gift> giftList = giftsByTab.get(tabs.get(0));
        if (giftList == null) {
            return;
        }
        boolean added = false;
        // Adds the reward to each matching entry and clears selection on all gifts. For example,
        // an existing count of 3 plus a reward of 2 gives 5.
        for (Gift existingGift : giftList) {
            if (existingGift.getGiftId() == gift.getGiftId()) {
                added = true;
                existingGift.setSurplusNum(existingGift.getSurplusNum() + gift.getSurplusNum());
            }
            if (existingGift.isSelect()) {
                existingGift.setAutoSelect(false);
                existingGift.setSelect(false);
            }
        }
        if (!added) {
            giftList.add(gift);
        }

        giftsLiveData.postValue(giftsByTab);
        propsUpdatedLiveData.postValue(true);
        // Stored under the user index key, so the next loadPackageList posts true for new props.
        KeyValueStore.putBoolean(String.valueOf(AppHolder.getInstance().getUserIdx()), true);
    }

    public void onRewardJson(JSONObject json) {
        try {
            // Each PropItem entry becomes one reward. An exception ends the loop, so rewards
            // already applied stay and later entries are skipped.
            JSONArray array = json.getJSONArray("PropItem");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                Reward reward = new Reward(obj.getInt("propId"), obj.getInt("PropNum"));
                applyReward(reward);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleSystemNotice(SystemNotice notice, JSONObject json) {
        // Every parsed reward is applied; dialogRewards selects which ones are announced.
        List<Reward> dialogRewards = new LinkedList<>();
        List<Reward> rewards = new LinkedList<>();
        try {
            JSONArray array = json.getJSONArray("PropItem");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                Reward reward = new Reward(obj.getInt("propId"), obj.getInt("PropNum"));
                // For jump type 9, only entries with a non-zero show are announced, and an entry
                // without show throws and ends parsing. All other jump types announce every
                // reward.
                if (notice.getJumpType() == 9) {
                    rewards.add(reward);
                    if (obj.getInt("show") != 0) {
                        dialogRewards.add(reward);
                    }
                } else {
                    rewards.add(reward);
                    dialogRewards.add(reward);
                }
            }
        } catch (Exception e) {
        }

        for (Reward reward : rewards) {
            applyReward(reward);
        }

        if (dialogRewards.isEmpty()) {
            return;
        }

        // Jump type 7 builds one combined notice: prefix, one line per known prop, then suffix.
        // Props missing from the catalogue are skipped.
        if (notice.getJumpType() == 7) {//合并所有同时奖励到系统公告
            StringBuffer buffer = new StringBuffer();
            buffer.append(getContext().getString(R.string.app_property_system_pre));
            for (Reward reward : dialogRewards) {
                PropertyInfo p = findProperty(reward.getPropId());
                if (p == null) {
                    continue;
                }
                buffer.append(getContext().getString(R.string.app_property_system_info, p.getName(), reward.getPropNum()));
            }
            buffer.append(getContext().getString(R.string.app_property_system_next));
            notice.setContent(buffer.toString());
            ChatMessageManager.getInstance().saveSystemNotice(notice);
        } else {//每个道具都显示系统公告
            // Any other jump type saves one notice per prop. Each notice is a clone, so they are
            // saved separately, and a failed clone skips only that reward.
            for (Reward reward : dialogRewards) {
                try {
                    SystemNotice systemNotice = (SystemNotice) notice.clone();
                    PropertyInfo p = getPropertyByGiftId(reward.getPropId());
                    if (p == null) {
                        continue;
                    }
                    systemNotice.setContent(new StringBuffer().append("恭喜你，在" + systemNotice.getSystemName() + "获得").append(p.getName()).append("X" + reward.getPropNum()).toString());
                    ChatMessageManager.getInstance().saveSystemNotice(systemNotice);
                } catch (CloneNotSupportedException e) {
                }
            }
        }
    }
}
