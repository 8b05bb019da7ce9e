/*
 * A singleton cache of server-side configuration. It fires several independent HTTP requests and
 * stores each result in a field that the getters read later. loadAllConfigs resets the id-keyed
 * Config map and starts the other loads. When the main config list arrives on the main thread, it
 * fills the map and only then asks the live-gift, gift and emoji managers to load. Results arrive
 * asynchronously in no fixed order, so any getter may see null or defaults until its request
 * completes. The beauty license is fetched on a background thread and mirrored to a local file.
 */
package com.tg.live.manager;

import android.util.SparseArray;

import com.tg.live.AppHolder;
import com.tg.live.base.BaseObserver;
import com.tg.live.entity.Config;
import com.tg.live.entity.ConfigList;
import com.tg.live.entity.ConfigReal;
import com.tg.live.entity.FasterMessage;
import com.tg.live.entity.GameConfig;
import com.tg.live.entity.NetIp;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.VipCarInfo;
import com.tg.live.net.FollowApi;
import com.tg.live.util.ChatLogger;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.FileUtil;
import com.tg.live.util.StringUtils;

import http.client.request.HttpRequest;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class ConfigManager {
    private static ConfigManager instance;
    /**
     * Config entries keyed by their id. The map is replaced with a new empty one on each
     * loadAllConfigs or loadConfigList call.
     */
    private SparseArray<Config> configs;
    /**
     * Set only by loadConfigList, from the second entry of that list; it stays 0 until then.
     */
    private int maxCount;
    private List<FasterMessage> quickMessages;
    /**
     * The address reported by the IP lookup request; it is null until that request answers.
     */
    private String ipAddress;
    private List<VipCarInfo> vipCars;
    private GameConfig gameConfig;
    /**
     * The license text; it stays null until the background download or the local file read
     * finishes.
     */
    private String beautyLicense;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null)
                    instance = new ConfigManager();
            }
        }
        return instance;
    }

    public void loadAllConfigs() {
        // The map is replaced before the request starts. Until the response arrives,
        // getConfigValue returns "0" and getConfigData returns null for every id.
        configs = new SparseArray<>();
        downloadBeautyLicense();
        loadPayOpen();
        loadQuickMessages();
        loadVipCars();
        loadNetIp();
        loadGameConfig();

        HttpRequest.get("/live/get_config_12.aspx")
                .setLiveDomain()
                .asList(Config.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyConfigs);
    }

    /**
     * An empty or null response leaves the map empty and skips the three dependent loads entirely.
     * Entries with a duplicate id overwrite earlier ones, because SparseArray.put replaces by key.
     */
    private void applyConfigs(List res) throws Exception {
        if (StringUtils.isEmpty(res)) {
            return;
        }
        for (Config cfg : (List<Config>) res) {
            configs.put(cfg.getId(), cfg);
        }
        // These calls run only after the map is filled, so the managers they trigger can read
        // config values through this class.
        LiveGiftManager.getInstance().loadAllData();
        GiftManager.getInstance().loadGifts();
        EmojiManager.getInstance().refresh();
    }

    /**
     * Makes sure the beautylic directory exists on the calling thread, then hands the network
     * fetch to the shared background executor so the caller does not wait for it.
     */
    private void downloadBeautyLicense() {
        File file = FileUtil.getDir(AppHolder.getInstance(), "beautylic");
        if (!file.isDirectory()) {
            file.mkdirs();
        }
        ChatLogger.d("下载", file.getAbsolutePath());
        BackgroundExecutor.getInstance().getExecutor().submit(() -> loadBeautyLicense(file));
    }

    /**
     * Runs on the executor thread. A successful download is written as SENSEME.lic into the given
     * directory, so a later failed download can still read that copy. If both the download and the
     * saved copy are unavailable, the license stays empty.
     */
    private void loadBeautyLicense(File file) {
        beautyLicense = FileUtil.downloadText(FollowApi.resolveUrl(DomainConfig.fileUrl("/images/android/SenseME.lic")));
        // fall back to the locally stored license when the download fails
        if (StringUtils.isEmpty(beautyLicense)) {
            File licFile = new File(file, "SENSEME.lic");
            if (licFile.exists()) {
                try {
                    // The exists check just above makes this path rare; if the file vanishes in
                    // between, only the stack trace is printed and the empty download result
                    // remains.
                    beautyLicense = FileUtil.readStream(new FileInputStream(licFile));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }else {
            FileUtil.saveFile(beautyLicense, file.getAbsolutePath(), "SENSEME.lic");
        }
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Calls the older config endpoint only to set maxCount. It also clears the id map, so calling
     * it after loadAllConfigs discards those entries.
     */
    public void loadConfigList() {
        configs = new SparseArray<>();
        HttpRequest.get("/live/get_config.aspx")
                .setLiveDomain()
                .asObject(ConfigList.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> applyConfigList(l));
    }

    private void applyConfigList(ConfigList l) throws Exception {
        // Takes the element at index 1 and parses its data as an int. A list with fewer than two
        // entries, or data that is not numeric, throws inside the subscriber and leaves maxCount
        // unchanged.
        maxCount = Integer.parseInt(l.getList().get(1).getData());
    }

    /**
     * Returns the entry's data as a string. It falls back to "0" when the map is empty, the id is
     * absent or the data is null. Example: id 5 with data 12 yields "12"; an unknown id yields
     * "0".
     */
    public String getConfigValue(int id) {
        String data = "0";
        if (configs != null && configs.size() > 0) {
            Config cfg = configs.get(id);
            data = cfg != null && cfg.getData() != null ? cfg.getData().toString() : null;
        }
        return data != null ? data : "0";
    }

    /**
     * The raw form of getConfigValue: it returns null instead of "0" for a missing entry, and
     * returns the data object as stored.
     */
    public Object getConfigData(int id) {
        if (configs != null && configs.size() > 0) {
            Config cfg = configs.get(id);
            return cfg != null ? cfg.getData() : null;
        }
        return null;
    }

    private void loadPayOpen() {
        HttpRequest.get("/V/AcmeH5PayRoom/IsopenMob.aspx")
                .setPayDomain()
                .parse(Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ConfigManager::applyPayOpen);
    }

    /**
     * Hands the server's integer to AppHolder.setRetryCount on the main thread.
     */
    private static void applyPayOpen(Integer integer) throws Exception {
        AppHolder.getInstance().setRetryCount(integer);
    }

    private void loadQuickMessages() {
        HttpRequest.create("/index/GetQuickSpeaking")
                .setVoiceDomain()
                .asList(FasterMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        // Each response replaces the whole quick-message list; nothing is merged
                        // with the earlier list.
                        handleQuickMessages((List) o);
                    }

                    private void handleQuickMessages(List<FasterMessage> fasterMessages) {
                        quickMessages = fasterMessages;
                    }
                });
    }

    /**
     * Builds a fresh list of message texts in server order, so callers may modify it. The list is
     * empty when nothing has loaded yet.
     */
    public List<String> getQuickMessages() {
        List<String> res = new ArrayList<>();
        if (quickMessages == null) return res;
        for (FasterMessage m : quickMessages) {
            res.add(m.getContent());
        }
        return res;
    }

    /**
     * The result is applied in doOnNext, and the empty subscribe call only starts the request.
     */
    private void loadNetIp() {
        HttpRequest.get(DomainConfig.ipLookupUrl)
                .parse(NetIp.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::applyNetIp)
                .subscribe();
    }

    private void applyNetIp(NetIp netIp) throws Exception {
        ipAddress = netIp.getIp();
    }

    /**
     * Never returns null; an address that is unset or empty becomes the empty string.
     */
    public String getIpAddress() {
        return ipAddress != null && !ipAddress.isEmpty() ? ipAddress : "";
    }

    /**
     * Errors go to ignoreError, so a failed request leaves vipCars as it was, which is null if the
     * list never loaded.
     */
    private void loadVipCars() {
        HttpRequest.create("/MyCar/CarInfoList.aspx")
                .setLiveDomain()
                .asList(VipCarInfo.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleVipCars((List<VipCarInfo>) o);
                    }

                    private void handleVipCars(List<VipCarInfo> vipCarInfos) throws Exception {
                        vipCars = vipCarInfos;
                    }
                }, ConfigManager::ignoreError);
    }

    private void loadGameConfig() {
        // The user info is dereferenced at once, so AppHolder must already hold a user before
        // loadAllConfigs runs. Its index, grade and level are sent as query parameters.
        UserInfo ui = AppHolder.getInstance().getUserInfo();
        HttpRequest.create("mobile/LeisureControl.aspx")
                .setLiveDomain()
                .add("useridx", ui.getIdx())
                .add("grade", ui.getGradeLevel())
                .add("level", ui.getLevel())
                .asObject(GameConfig.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyGameConfig);

    }

    /**
     * An empty error consumer; a failed car-list load changes nothing.
     */
    private static void ignoreError(Throwable throwable) throws Exception {

    }

    private void applyGameConfig(GameConfig gameConfig) throws Exception {
        this.gameConfig = gameConfig;
    }

    public GameConfig getGameConfig() {
        return gameConfig;
    }

    /**
     * A linear search by car id. An id of 0 or an unloaded list returns null without searching, as
     * does an id that is not in the list.
     */
    public VipCarInfo getVipCarInfo(int carID) {
        if (carID == 0) return null;
        if (vipCars == null) return null;
        for (VipCarInfo vc : vipCars) {
            if (vc.getId() == carID) {
                return vc;
            }
        }
        return null;
    }

    public String getBeautyLicense() {
        return beautyLicense;
    }
}
