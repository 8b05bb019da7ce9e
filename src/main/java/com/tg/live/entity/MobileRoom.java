/*
 * Holds the client-side state of one live room and turns incoming events into queues that the UI
 * drains. Setting the room picks relay addresses for the phone's carrier group. Copying a user
 * snapshot fills a user list, an index map keyed by the idx as a string, and a main/slave anchor
 * pairing kept position-aligned in two parallel lists. Red packets, barrages, VIP entries and
 * gifts queue in arrival order. Gift, barrage and lucky-win arrivals post EventGift messages on
 * the default EventBus, and getShowGift, getBigGift, getNextBarrage and adjustGiftData then pull
 * or release items. Two display slots, top and bottom, track the small gifts on screen.
 */
package com.tg.live.entity;

import android.content.Context;
import android.os.StrictMode;
import android.telephony.TelephonyManager;

import androidx.collection.ArrayMap;
import androidx.lifecycle.MutableLiveData;

import com.tg.live.AppHolder;
import com.tg.live.entity.event.EventGift;
import com.tg.live.entity.event.EventRedPacket;
import com.tg.live.manager.GiftManager;
import com.tg.live.util.FileUtil;
import com.tg.live.util.KeyValueStore;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * Most lists are created lazily by their getter or adder. pcAnchorList and mergeAnchorList exist
 * only after resetPcList, isInPcList or addNewPcAnchor has run, and getMergeAnchor, getMainAnchor,
 * getPcAnchorWithId and getMainAnchorIdx read their lists directly, so they need those lists
 * created first.
 */
public class MobileRoom implements Serializable {

    /**
     * Action strings set on each posted EventGift, so subscribers can tell the kinds of event
     * apart.
     */
    public static final String EVENT_SHOW_LUCKY_WIN = "eventShowLuckyWin";
    public static final String EVENT_SHOW_BARRAGE = "eventShowBarrage";
    public static final String EVENT_SHOW_COCOS_GIFT = "eventShowCocosGift";
    public static final String EVENT_REMIND_SHOW_GIFT = "eventRemindShow";
    public static final String EVENT_UPDATE_GIFT = "eventUpdateGift";
    public static final String EVENT_CLOSE_GIFT = "eventCloseGift";

    public static String getEventRemindShowGift() {
        return EVENT_REMIND_SHOW_GIFT;
    }

    private Room room;
    private String redPacketName;
    private String redPacketPhoto;
    private int watchAnchorId;
    /**
     * Mirrors watchAnchorId for observers and is transient, so it is not part of the serialized
     * state. setWatchAnchorId calls setValue on it, which LiveData only allows on the main thread.
     */
    private transient MutableLiveData<Integer> watchAnchorIdLiveData = new MutableLiveData<>();
    private int watchGoodId;
    private int voiceAnchorId;
    private boolean up;// 自己在推流
    private boolean openKeyBoard;
    private String transIP;
    private List<String> transIpList;

    /**
     * Bare relay hosts without a port for the current carrier group, filled by
     * setRoomVideoTransIp. Unlike transIpList it is created eagerly, and clearRoomData does not
     * empty it.
     */
    private List<String> superTransIP = new ArrayList<>();

    private int currentVideo;// 当前播放流

    /**
     * Keyed by String.valueOf(idx): user 1024 is stored under "1024", so every lookup must convert
     * the int the same way.
     */
    private Map<String, RoomUser> userIndexMap;// 房间内所有用户列表

    private List<EventRedPacket> redPacketList;

    private AudioInfo audioInfo;

    private List<RoomUser> roomUserList;//房间内所有用户列表

    /**
     * When the room is not a mobile room, resetPcList and addNewPcAnchor insert PC anchors at the
     * front, so they come before the other anchors.
     */
    private List<RoomUser> anchorList;// 房间内主播位图列表

    /**
     * Parallel to mergeAnchorList: position i of mergeAnchorList holds the slave anchor of the
     * main anchor at position i here. Free slots hold a new RoomUser(), and addNewPcAnchor treats
     * a slot whose idx is 0 as free.
     */
    private List<RoomUser> pcAnchorList;

    private List<RoomUser> mergeAnchorList;

    private List<Chat> publicChatList;// 公屏消息列表

    private List<RoomUser> chatUserList;// 可发公屏的用户

    private List<Gift> bigGiftList; // 豪华礼物显示

    /**
     * Ordinary gifts waiting for a display slot. addGift inserts a gift that involves the current
     * user ahead of gifts that do not.
     */
    private List<Gift> giftList; //将会显示礼物列表

    private List<Barrage> barrageList;// 弹幕显示列表

    private List<RoomUser> vipUserList;// 贵族入场列表

    private RoomUser publicAnchor;// 公用主播
    private boolean isLive;
    /**
     * The gifts now shown in the two slots. When both are null, nothing is on screen.
     */
    private Gift topDisplayGift;
    private Gift bottomDisplayGift;
    /**
     * Gifts taken off screen while no same gift was still queued, keyed by getGiftKey and stamped
     * with the time they left. A repeat of one of them within 5 seconds continues its count.
     */
    private Map<String, Gift> showedGiftMap;// 显示过的礼物列表map
    private VideoInfo videoInfo = new VideoInfo();

    private boolean forbidPublicChat;

    public MobileRoom() {
        // Fixed capture and encode defaults for every new room: 360x640 video at 8 frames with bit
        // rate 80, and audio at 32000 samples, 1 channel, 16 bits, bit rate 48000, audio on,
        // buffer time 1000.
        videoInfo.nCodecType = 0;
        videoInfo.nCapWidth = 360;
        videoInfo.nCapHeight = 640;
        videoInfo.nCapFrame = 8;
        videoInfo.nBitRate = 80;

        audioInfo = new AudioInfo();
        audioInfo.nCodecType = 7;
        audioInfo.nSample = 32000;
        audioInfo.nChannels = 1;
        audioInfo.nBitSample = 16;
        audioInfo.nBitRate = 48000;
        audioInfo.bOpenAudio = 1;
        audioInfo.nSetBufferTime = 1000;
    }

    public String getRedPacketName() {
        return redPacketName;
    }

    public void setRedPacketName(String redPacketName) {
        this.redPacketName = redPacketName;
    }

    public String getRedPacketPhoto() {
        return redPacketPhoto;
    }

    public void setRedPacketPhoto(String redPacketPhoto) {
        this.redPacketPhoto = redPacketPhoto;
    }

    public Room getRoom() {
        return room;
    }

    /**
     * Stores the room and, for mobile rooms only, builds relay addresses from the IP string of the
     * SIM's carrier group. Each ';'-separated host is added bare to superTransIP and as host:port
     * to transIpList, and then one entry is picked at random as transIP. Entries are appended, so
     * a second call without clearRoomData adds to the earlier ones. For example, IPs "a;b" with
     * port 8000 give ["a:8000", "b:8000"], and transIP is one of the two.
     */
    public void setRoomVideoTransIp(Room room) {
        this.room = room;
        if (transIpList == null) {
            transIpList = new ArrayList<>();
        }
        if (room.isMobileRoom()) {
            // getNetworkType returns one value, so only one of the three carrier branches below
            // matches and only that group's IPs are used.
            int networkType = getNetworkType();
            if (networkType == 0 && room.getCommonIps() != null) {
                String[] transArray = room.getCommonIps().split(";");
                // Arrays.asList wraps the split array as a fixed-size list, and addAll copies its
                // elements into superTransIP.
                List addresses = Arrays.asList(transArray);
                superTransIP.addAll(addresses);
            }
            if (networkType == 2 && room.getCmccIps() != null) {
                String[] transArray = room.getCmccIps().split(";");
                List addresses = Arrays.asList(transArray);
                superTransIP.addAll(addresses);

            }
            if (networkType == 1 && room.getCncIps() != null) {
                String[] transArray = room.getCncIps().split(";");
                List addresses = Arrays.asList(transArray);
                superTransIP.addAll(addresses);
            }

            // Same split as above, now paired with the port to give playable addresses.
            if (networkType == 0 && room.getCommonIps() != null) {
                String[] transArray = room.getCommonIps().split(";");
                for (int i = 0; i < transArray.length; i++) {
                    transIpList.add(transArray[i] + ":" + room.getTrnasPort());
                }
            }

            if (networkType == 2 && room.getCmccIps() != null) {
                String[] transArray = room.getCmccIps().split(";");
                for (int i = 0; i < transArray.length; i++) {
                    transIpList.add(transArray[i] + ":" + room.getTrnasPort());
                }
            }

            if (networkType == 1 && room.getCncIps() != null) {
                String[] transArray = room.getCncIps().split(";");
                for (int i = 0; i < transArray.length; i++) {
                    transIpList.add(transArray[i] + ":" + room.getTrnasPort());
                }
            }
            // When the carrier's IP string is missing, the list stays empty, so transIP keeps its
            // old value and quick show is not set.
            if (transIpList.size() > 0) {
                // 快速显示视频
                room.setQuickShowVideo(true);
                Random random = new Random();
                // nextInt(size) returns 0 to size-1, so 3 entries pick index 0, 1 or 2, which
                // spreads viewers across the relays.
                transIP = transIpList.get(random.nextInt(transIpList.size()));
            }
        }
    }

    /**
     * The carrier of the SIM: 2 for China Mobile, 1 for China Unicom, 0 for any other (common).
     */
    private static int getNetworkType() {
        TelephonyManager manager = (TelephonyManager) AppHolder.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        // When no TelephonyManager is returned, the operator is null, matches none of the codes
        // and gives 0.
        String operator = manager == null ? null : manager.getSimOperator();
        if ("46000".equals(operator) || "46002".equals(operator) || "46007".equals(operator)) {
            return 2;
        }
        if ("46001".equals(operator) || "46006".equals(operator)) {
            return 1;
        }
        return 0;
    }

    public List<String> getTransIpList() {
        return transIpList;
    }

    public void setTransIpList(List<String> transList) {
        this.transIpList = transList;
    }

    public AudioInfo getAudioInfo() {
        return audioInfo;
    }

    public void addRedPacket(EventRedPacket redPacket) {
        // Red packets are appended here and taken from the front by getNextRedPacket, so they show
        // in arrival order.
        if (redPacketList == null) {
            redPacketList = new ArrayList<>();
        }
        redPacketList.add(redPacket);
    }

    public EventRedPacket getNextRedPacket() {
        // Returns null when nothing is queued. remove(Object) drops the first equal element, which
        // is the head just read.
        EventRedPacket showRedPacket = null;
        if (redPacketList != null && redPacketList.size() > 0) {
            showRedPacket = redPacketList.get(0);
            redPacketList.remove(showRedPacket);
        }
        return showRedPacket;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setTransIP(String transIP) {
        this.transIP = transIP;
    }

    public String getTransIP() {
        return transIP;
    }

    public int getWatchAnchorId() {
        return watchAnchorId;
    }

    public void setWatchAnchorId(int watchAnchorId) {
        // Updates the plain field and notifies LiveData observers. LiveData requires setValue to
        // be called on the main thread.
        this.watchAnchorId = watchAnchorId;
        watchAnchorIdLiveData.setValue(watchAnchorId);
    }

    public MutableLiveData<Integer> getWatchAnchorIdLiveData() {
        return watchAnchorIdLiveData;
    }

    public int getWatchGoodId() {
        return watchGoodId;
    }

    public void setWatchGoodId(int watchGoodId) {
        this.watchGoodId = watchGoodId;
    }

    public void setUp(boolean up) {
        this.up = up;
    }

    public boolean isOpenKeyBoard() {
        return openKeyBoard;
    }

    public void setOpenKeyBoard(boolean openKeyBoard) {
        this.openKeyBoard = openKeyBoard;
    }

    public int getVoiceAnchorId() {
        return voiceAnchorId;
    }

    public void setVoiceAnchorId(int voiceAnchorId) {
        this.voiceAnchorId = voiceAnchorId;
    }

    public List<RoomUser> getRoomUserList() {
        if (roomUserList == null) {
            roomUserList = new ArrayList<>();
        }
        return roomUserList;
    }

    public Map<String, RoomUser> getUserIndexMap() {
        if (userIndexMap == null) {
            userIndexMap = new ArrayMap<>();
        }
        return userIndexMap;
    }

    public List<RoomUser> getAnchorList() {
        if (anchorList == null) {
            anchorList = new ArrayList<>();
        }
        return anchorList;
    }

    /**
     * Returns the idx of the first anchor flagged as main mic, or 0 when none is. It reads
     * anchorList directly, so getAnchorList or copyUserList must have created the list first.
     */
    public int getMainAnchorIdx() {
        int mainAnchorIdx = 0;
        for (RoomUser anchor : anchorList) {
            if (anchor.isMainMic()) {
                mainAnchorIdx = anchor.getIdx();
                break;
            }
        }
        return mainAnchorIdx;
    }

    public List<RoomUser> getMergeAnchorList() {
        if (mergeAnchorList == null) {
            mergeAnchorList = new ArrayList<>();
        }
        return mergeAnchorList;
    }

    public RoomUser getPublicAnchor() {
        return publicAnchor;
    }

    public void setPublicAnchor(RoomUser publicAnchor) {
        this.publicAnchor = publicAnchor;
    }

    public List<Chat> getPublicChatList() {
        if (publicChatList == null) {
            publicChatList = new ArrayList<>();
        }
        return publicChatList;
    }

    public List<RoomUser> getChatUserList() {
        if (chatUserList == null) {
            chatUserList = new ArrayList<>();
        }
        return chatUserList;
    }

    public void setChatUserList(List<RoomUser> chatUserList) {
        this.chatUserList = chatUserList;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public int getCurrentVideo() {
        return currentVideo;
    }

    public void setCurrentVideo(int currentVideo) {
        this.currentVideo = currentVideo;
    }

    public boolean isForbidPublicChat() {
        return forbidPublicChat;
    }

    public void setForbidPublicChat(boolean forbidPublicChat) {
        this.forbidPublicChat = forbidPublicChat;
    }

    /**
     * Fills the user list and index map from the snapshot, then rebuilds the PC anchor lists and
     * sorts the users. Users are appended, so without a prior clearRoomData the same user appears
     * twice in roomUserList, while the map simply overwrites by key.
     */
    public void copyUserList(RoomInfo roomInfo) {
        if (roomUserList == null) {
            roomUserList = new ArrayList<>();
        }
        if (userIndexMap == null) {
            userIndexMap = new ArrayMap<>();
        }
        if (anchorList == null) {
            anchorList = new ArrayList<>();
        }
        // Raw ArrayMap copy of mapUserList whose values are cast to UserInfo, so the snapshot map
        // must hold only UserInfo values.
        Map userMap = new ArrayMap<>();
        userMap.putAll(roomInfo.mapUserList);
        for (UserInfo userInfo : (Collection<UserInfo>) userMap.values()) {
            RoomUser roomUser = new RoomUser(userInfo);
            roomUserList.add(roomUser);
            userIndexMap.put(roomUser.getIdx() + "", roomUser);
        }
        //拷贝主mic
        resetPcList(roomInfo);
        sortUserList();
    }

    public boolean isInPcList(int userIdx) {
        // Creates the PC list on first use, then scans it linearly for the idx.
        if (pcAnchorList == null) {
            pcAnchorList = new ArrayList<>();
        }
        for (RoomUser roomUser : pcAnchorList) {
            if (userIdx == roomUser.getIdx()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the three PC positions from the snapshot's compereID and slaveCompereID. Old PC
     * anchors are first taken out of anchorList. Each compere found in userIndexMap is marked
     * online with user type 0 and paired with its slave, or with an empty user if the slave is not
     * found. Both lists are then padded to exactly three. Requires room to be set, as
     * setRoomVideoTransIp does, and anchorList to exist.
     */
    public void resetPcList(RoomInfo roomInfo) {
        if (pcAnchorList == null) {
            pcAnchorList = new ArrayList<>();
        }
        if (mergeAnchorList == null) {
            mergeAnchorList = new ArrayList<>();
        }
        // Must run before clear; otherwise the previous PC anchors could no longer be identified
        // and would stay in anchorList.
        anchorList.removeAll(pcAnchorList);
        pcAnchorList.clear();
        mergeAnchorList.clear();
        // Reads indexes 0 to 2, so both ID arrays need at least three entries. Comperes not in the
        // map are skipped, so found ones pack to the front: IDs [x, 7, 9], with x missing and 7
        // and 9 known, give [7, 9, empty].
        for (int i = 0; i < 3; i++) {
            int userIdx = roomInfo.compereID[i];
            RoomUser pcAnchor = userIndexMap.get(String.valueOf(userIdx));
            if (pcAnchor != null) {
                pcAnchor.setOnline(1);
                pcAnchor.setUserType(0);
                pcAnchorList.add(pcAnchor);

                RoomUser slaveCompere = userIndexMap.get(String.valueOf(roomInfo.slaveCompereID[i]));
                if (slaveCompere == null) {
                    slaveCompere = new RoomUser();//添加一个空主播
                }
                // Added only when the main anchor was found, which keeps mergeAnchorList aligned
                // index for index with pcAnchorList.
                mergeAnchorList.add(slaveCompere);
            }
        }
        if (pcAnchorList.size() < 3) {
            for (int i = pcAnchorList.size(); i < 3; i++) {
                pcAnchorList.add(new RoomUser());
                mergeAnchorList.add(new RoomUser());
            }
        }
        //如果是移动房不需要拷贝pc主播mic
        if (!room.isMobileRoom()) {
            // Inserted as a block at index 0, so PC anchors come before the other anchors in
            // anchorList.
            anchorList.addAll(0, pcAnchorList);
        }
    }

    public List<RoomUser> getPcAnchorList() {
        return pcAnchorList;
    }

    /**
     * Needs pcAnchorList created. Returns null when no position holds this idx.
     */
    public RoomUser getPcAnchorWithId(int userIdx) {
        for (RoomUser anchor : pcAnchorList) {
            if (anchor.getIdx() == userIdx) {
                return anchor;
            }
        }
        return null;
    }

    /**
     * Anchors on the mic from a phone (user type 1), in anchor-list order.
     */
    public List<RoomUser> getMobileAnchorList() {
        // Builds a new list on each call, so changing it does not affect anchorList.
        List<RoomUser> mobileAnchors = new ArrayList<>();
        for (RoomUser anchor : getAnchorList()) {
            if (anchor.getUserType() == 1) {
                mobileAnchors.add(anchor);
            }
        }
        return mobileAnchors;
    }

    /**
     * A PC anchor who came on takes the first empty position (or a new one at the end); the slave
     * list keeps an empty user at the same position.
     */
    public void addNewPcAnchor(RoomUser user) {
        // Returns early when the idx is already in the PC list, so the same anchor is never placed
        // twice.
        if (pcAnchorList == null) {
            pcAnchorList = new ArrayList<>();
        }
        if (mergeAnchorList == null) {
            mergeAnchorList = new ArrayList<>();
        }
        if (isInPcList(user.getIdx())) {
            return;
        }
        user.setOnline(1);
        user.setUserType(0);
        // The default position is the end, and the loop moves it to the first slot whose idx is 0.
        // For example, [5, 0, 8] puts the new anchor at index 1, and [5, 8] appends it at index 2.
        int position = pcAnchorList.size();
        for (int i = 0; i < pcAnchorList.size(); i++) {
            if (pcAnchorList.get(i).getIdx() == 0) {
                position = i;
                break;
            }
        }
        if (position < pcAnchorList.size()) {
            pcAnchorList.set(position, user);
        } else {
            pcAnchorList.add(user);
        }
        // Pads the slave list so that set(position) below stays in range and both lists keep the
        // same length.
        while (mergeAnchorList.size() < pcAnchorList.size()) {
            mergeAnchorList.add(new RoomUser());
        }
        mergeAnchorList.set(position, new RoomUser());
        // Mobile rooms keep PC anchors out of anchorList. The contains check relies on RoomUser
        // equality to avoid inserting the same anchor twice.
        if (room != null && !room.isMobileRoom() && !getAnchorList().contains(user)) {
            anchorList.add(0, user);
        }
    }

    /**
     * The PC anchor who left leaves an empty user at its position, so the positions of the others
     * and of their slave anchors stay as they were.
     */
    public void delPcAnchor(int idx) {
        // When no list exists or no slot matches, nothing changes.
        if (pcAnchorList == null) {
            return;
        }
        for (int i = 0; i < pcAnchorList.size(); i++) {
            RoomUser pcAnchor = pcAnchorList.get(i);
            if (pcAnchor.getIdx() == idx) {
                // Only the first match is replaced, and the method returns right after.
                pcAnchorList.set(i, new RoomUser());
                if (mergeAnchorList != null && mergeAnchorList.size() > i) {
                    mergeAnchorList.set(i, new RoomUser());
                }
                // remove(Object) does nothing when the anchor is not in anchorList, as in mobile
                // rooms.
                getAnchorList().remove(pcAnchor);
                return;
            }
        }
    }

    /**
     * Drops the slave anchor paired with the main anchor with this idx.
     */
    public void removeSlaveCompere(int idx) {
        // The main anchor keeps its position; only its paired slot in mergeAnchorList becomes an
        // empty user.
        if (pcAnchorList == null || mergeAnchorList == null) {
            return;
        }
        // Bounded by both sizes, so a shorter slave list cannot cause an out-of-range index.
        for (int i = 0; i < pcAnchorList.size() && i < mergeAnchorList.size(); i++) {
            if (pcAnchorList.get(i).getIdx() == idx) {
                mergeAnchorList.set(i, new RoomUser());
                return;
            }
        }
    }

    /**
     * Makes the PC anchor with newId the watched one: it changes places with the watched anchor in
     * the PC list (its slave anchor moves with it). Returns false when newId is not in the list or
     * is already watched.
     */
    public boolean swapAnchor(int newId) {
        // The loop records the last match of each idx. If the watched anchor is not in the PC
        // list, only the watched id changes and the positions stay. For example, [4, 7, 9]
        // watching 4 with swapAnchor(9) gives [9, 7, 4] and watches 9.
        if (pcAnchorList == null || newId == watchAnchorId) {
            return false;
        }
        int newPosition = -1;
        int oldPosition = -1;
        for (int i = 0; i < pcAnchorList.size(); i++) {
            int idx = pcAnchorList.get(i).getIdx();
            if (idx == newId) {
                newPosition = i;
            } else if (idx == watchAnchorId) {
                oldPosition = i;
            }
        }
        if (newPosition < 0) {
            return false;
        }
        if (oldPosition >= 0) {
            Collections.swap(pcAnchorList, newPosition, oldPosition);
            // Swapped only when both indexes exist in the slave list, so each slave stays paired
            // with its main anchor.
            if (mergeAnchorList != null && mergeAnchorList.size() > Math.max(newPosition, oldPosition)) {
                Collections.swap(mergeAnchorList, newPosition, oldPosition);
            }
        }
        // Set last, so LiveData observers see the lists already reordered.
        setWatchAnchorId(newId);
        return true;
    }

    public RoomUser getMergeAnchor(int idx) {
        // Lookup by position: the main anchor's index in pcAnchorList gives its slave in
        // mergeAnchorList. Returns null when the idx is absent or the slave list is shorter.
        for (int i = 0; i < pcAnchorList.size(); i++) {
            RoomUser mainMic = pcAnchorList.get(i);
            if (mainMic.getIdx() == idx) {
                if (mergeAnchorList.size() > i) {
                    return mergeAnchorList.get(i);
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    public RoomUser getMainAnchor(int idx) {
        // Reverse lookup: a slave's index in mergeAnchorList gives the main anchor at the same
        // index in pcAnchorList. Both lists must exist.
        for (int i = 0; i < mergeAnchorList.size(); i++) {
            RoomUser mergeAnchor = mergeAnchorList.get(i);
            if (mergeAnchor.getIdx() == idx) {
                if (pcAnchorList.size() > i) {
                    return pcAnchorList.get(i);
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Orders users by level descending, then grand level descending, then idx ascending. Levels 36
     * and 130 rank as 10, so a level-36 user sorts with level-10 users, below a level-12 one.
     */
    public void sortUserList() {
        if (roomUserList != null && roomUserList.size() > 0) {
            // Sets the system property java.util.Arrays.useLegacyMergeSort to true before sorting.
            // The property is process-wide and not scoped to this call.
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            Collections.sort(roomUserList, new Comparator<RoomUser>() {
                @Override
                public int compare(RoomUser lhs, RoomUser rhs) {
                    int lhsLevel = lhs.getLevel() == 36 || lhs.getLevel() == 130 ? 10 : lhs.getLevel();
                    int rhsLevel = rhs.getLevel() == 36 || rhs.getLevel() == 130 ? 10 : rhs.getLevel();
                    // The arguments are reversed, rhs first, to get descending order.
                    int result = Integer.valueOf(rhsLevel).compareTo(lhsLevel);
                    if (result == 0) {
                        int lhsGradeLevel = lhs.getGrandLevel();
                        int rhsGradeLevel = rhs.getGrandLevel();
                        result = Integer.valueOf(rhsGradeLevel).compareTo(lhsGradeLevel);
                    }
                    if (result == 0) {
                        int lhsInt = lhs.getIdx();
                        int rhsInt = rhs.getIdx();
                        // The final tie-break on idx ascending gives a total order to users whose
                        // levels are equal.
                        result = Integer.valueOf(lhsInt).compareTo(rhsInt);
                    }
                    return result;
                }
            });
        }
    }

    public void sortAnchorList() {
        // Order comes entirely from RoomUser.compare. A null or empty list is left as it is.
        if (anchorList != null && anchorList.size() > 0) {
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            Collections.sort(anchorList, new Comparator<RoomUser>() {
                @Override
                public int compare(RoomUser lhs, RoomUser rhs) {
                    return lhs.compare(rhs);
                }
            });
        }
    }

    /**
     * Empties the user, index, anchor and relay lists. pcAnchorList, mergeAnchorList,
     * superTransIP, chats and all queues keep their contents.
     */
    public void clearRoomData() {
        if (roomUserList != null) {
            roomUserList.clear();
        }
        if (userIndexMap != null) {
            userIndexMap.clear();
        }
        if (anchorList != null) {
            anchorList.clear();
        }

        if (transIpList != null) {
            transIpList.clear();
        }
    }

    /**
     * @return whether the chat was kept in the public list
     */
    public boolean addChat(Chat chat) {
        // When filtering is on, meaning live with the talk filter or the stored message_filter
        // flag set, only red packets, system, like, reward, user-enter and gift messages are kept,
        // plus chats from or to the current user or the watched anchor. Anything else returns
        // false and is not stored. For example, with the filter on, a chat between two other
        // viewers returns false.
        if (publicChatList == null) {
            publicChatList = new ArrayList<>();
        }
        if ((isLive && LiveActionStatus.isFilterTalk)
                || KeyValueStore.getBoolean("message_filter", false)) {
            // The current user's idx is compared with both the sender and the receiver of the
            // chat.
            int myIdx = AppHolder.getInstance().getUserIdx();
            if (chat.isRedPacket() || chat.isSystemMsg() || chat.isLikeMsg() || chat.isRewardMsg() || chat.isUserEnterMsg()
                    || chat.getFromUserIdx() == myIdx || chat.getToUserIdx() == myIdx || chat.getFromUserIdx() == watchAnchorId
                    || chat.getToUserIdx() == watchAnchorId) {
                publicChatList.add(chat);
            } else if (chat.isGiftMsg()) {
                publicChatList.add(chat);
            } else {
                return false;
            }

        } else {
            publicChatList.add(chat);
        }
        return true;
    }

    public Chat findLastChat() {
        // The most recent chat, since addChat appends. Null when there are none.
        if (publicChatList == null || publicChatList.isEmpty()) {
            return null;
        }
        return publicChatList.get(publicChatList.size() - 1);
    }

    public void removeChat(Chat chat) {
        if (publicChatList != null) {
            publicChatList.remove(chat);
        }
    }

    public int getUserIdxFromPacketIndex(int packetIndex) {
        // Scans in insertion order for the first red-packet chat with this index. A result of 0
        // means no such chat was found.
        int userIdx = 0;
        if (publicChatList != null && publicChatList.size() > 0) {
            for (Chat chat : publicChatList) {
                if (chat.isRedPacket() && chat.getRedPacketIndex() == packetIndex) {
                    userIdx = chat.getFromUserIdx();
                    break;
                }
            }
        }
        return userIdx;
    }

    /**
     * Takes the gift's file name from GiftManager's cached gift and drops unknown gifts or gifts
     * without a file. Luxurious and cocos gifts go to bigGiftList and post EVENT_SHOW_COCOS_GIFT
     * at once. Other gifts are merged into giftList, and then a show, update or close event is
     * posted depending on the two display slots.
     */
    public void addGift(Gift gift) {

        if (gift == null) return;
        Gift cacheGift = GiftManager.getInstance().findGiftById(gift.getGiftId());
        if (cacheGift == null) return;

        String fileName = cacheGift.getFileName();
        if (fileName == null) return;

        // The received gift takes the cached file name, so later display code can read it from the
        // gift itself.
        gift.setFileName(fileName);
        if (giftList == null) {
            giftList = new ArrayList<>();
        }
        if (showedGiftMap == null) {
            showedGiftMap = new ArrayMap<>();
        }
        if (bigGiftList == null) {
            bigGiftList = new ArrayList<>();
        }

        EventGift eventGift = new EventGift();
        if (gift.isLuxurious() || gift.isCocosGift()) {

            //下载用户头像到本地文件
            downloadGiftUserHeads(gift);
            // Added before posting, so getBigGift already finds it when a subscriber handles the
            // event on the posting thread.
            bigGiftList.add(gift);

            eventGift.setAction(EVENT_SHOW_COCOS_GIFT);
            eventGift.setGift(gift);
            EventBus.getDefault().post(eventGift);//显示大礼物


        } else {

            String key = gift.getGiftKey();
            Gift originGift = showedGiftMap.get(key);
            if (originGift != null) {//5秒内显示过，就给出一个起始显示值,和结束显示区间
                // For example, if the same gift left the screen 3 s ago ending at 10, a new gift
                // with count 5 gets start 10 and end 15. The stale entry is removed either way, so
                // it can be continued only once.
                if ((System.currentTimeMillis() - originGift.getLastShowTime()) < 5 * 1000) {
                    gift.setStartNum(originGift.getEndNum());
                    gift.setEndNum(gift.getStartNum() + gift.getCount());
                }
                showedGiftMap.remove(key);
            }

            // The current user's idx decides where the new gift goes among the queued gifts.
            int userIdx = AppHolder.getInstance().getUserIdx();
            if (giftList.size() != 0) {
                for (int i = 0; i < giftList.size(); i++) {
                    Gift g = giftList.get(i);
                    // A same gift in the queue absorbs the new count and end number. From here on,
                    // gift points at that queued object, so the steps below update it.
                    if (g.isSameGift(gift)) {
                        //相同礼物累加
                        Gift showGift = g;
                        showGift.setCount(showGift.getCount() + gift.getCount());
                        showGift.setEndNum(showGift.getEndNum() + gift.getCount());
                        gift = g;//update g
                        break;
                    } else {
                        // A gift sent by the current user goes before the first queued gift not
                        // sent by them. A gift received by the current user goes before the first
                        // queued gift that involves them neither as sender nor as receiver.
                        // Otherwise the loop runs to the end.
                        if (g.getFromUserIdx() != userIdx) {
                            if (gift.getFromUserIdx() == userIdx) {
                                //礼物赠送方有自己，优先显示
                                giftList.add(i, gift);
                                break;
                            } else {
                                if (g.getToUserIdx() != userIdx) {
                                    //礼物接收方有自己，优先显示
                                    if (gift.getToUserIdx() == userIdx) {
                                        giftList.add(i, gift);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                // Appended at the tail when it was neither merged nor inserted. Merged gifts are
                // skipped because gift now points at the queued object.
                if (!giftList.contains(gift)) {
                    giftList.add(gift);
                }
            } else {
                giftList.add(gift);
            }

            if (topDisplayGift == null && bottomDisplayGift == null) {//都未显示提醒显示礼物
                eventGift.setAction(EVENT_REMIND_SHOW_GIFT);
                eventGift.setGift(gift);
                EventBus.getDefault().post(eventGift);
            } else {
                if ((topDisplayGift != null && topDisplayGift.isSameGift(gift)) || (bottomDisplayGift != null && bottomDisplayGift.isSameGift(gift))) {//有一个显示着相同的礼物，累加并提醒显示更新礼物

                    // Continues the count from the slot's end number and stretches the slot's end:
                    // a slot ending at 20 plus a count of 3 becomes 20 to 23.
                    if (topDisplayGift != null && topDisplayGift.isSameGift(gift)) {
                        gift.setStartNum(topDisplayGift.getEndNum());
                        gift.setEndNum(gift.getStartNum() + gift.getCount());
                        topDisplayGift.setEndNum(gift.getEndNum());
                    } else {
                        gift.setStartNum(bottomDisplayGift.getEndNum());
                        gift.setEndNum(gift.getStartNum() + gift.getCount());
                        bottomDisplayGift.setEndNum(gift.getEndNum());
                    }
                    //已在显示，从队列移除
                    giftList.remove(gift);

                    eventGift.setAction(EVENT_UPDATE_GIFT);
                    eventGift.setGift(gift);
                    EventBus.getDefault().post(eventGift);
                } else if (topDisplayGift != null && bottomDisplayGift != null) {//两个不同礼物都在显示

                    // With both slots busy showing other gifts, a close event is posted only when
                    // this gift is the only one waiting. When more gifts are queued, nothing is
                    // posted.
                    if (giftList.size() == 1) {//提醒关闭显示礼物
                        eventGift.setAction(EVENT_CLOSE_GIFT);
                        eventGift.setGift(gift);
                        EventBus.getDefault().post(eventGift);
                    }
                } else if ((topDisplayGift == null || bottomDisplayGift == null)) {//有一个不显示,提醒显示礼物
                    eventGift.setAction(EVENT_REMIND_SHOW_GIFT);
                    eventGift.setGift(gift);
                    EventBus.getDefault().post(eventGift);
                }
            }
        }


    }

    /**
     * @param fadeOut 要关闭的显示礼物
     * @return 要显示的礼物
     */
    public Gift getShowGift(Gift fadeOut) {
        // Takes the head of the queue, or null if the queue is empty, and puts it in a slot. With
        // fadeOut, it goes into the slot that showed fadeOut; without one, it fills the bottom
        // slot first and then the top. A same gift still queued continues from fadeOut's end
        // number. Otherwise fadeOut is stored in showedGiftMap with the current time.
        Gift showGift = null;
        if (giftList != null) {
            if (giftList.size() > 0) {
                showGift = giftList.get(0);
                giftList.remove(showGift);
            }
            if (fadeOut != null) {
                if (bottomDisplayGift != null && bottomDisplayGift.isSameGift(fadeOut)) {
                    bottomDisplayGift = showGift;
                } else if (topDisplayGift != null && topDisplayGift.isSameGift(fadeOut)) {
                    topDisplayGift = showGift;
                }
                boolean isShowing = false;
                // Runs after the head was removed, so it only looks at gifts still waiting.
                for (Gift gift : giftList) {
                    if (gift.isSameGift(fadeOut)) {
                        isShowing = true;
                        gift.setStartNum(fadeOut.getEndNum());
                        gift.setEndNum(gift.getStartNum() + gift.getCount());
                        break;
                    }
                }
                if (!isShowing) {//队列中不存在相同的礼物了，记住以便以后出现相同礼物累计，记录开始，结束数字
                    String key = fadeOut.getGiftKey();
                    fadeOut.setLastShowTime(System.currentTimeMillis());
                    if (showedGiftMap == null) {
                        showedGiftMap = new ArrayMap<>();
                    }
                    showedGiftMap.put(key, fadeOut);
                }
            } else {
                if (bottomDisplayGift == null) {
                    bottomDisplayGift = showGift;
                } else if (topDisplayGift == null) {
                    topDisplayGift = showGift;
                }
            }
        }
        return showGift;
    }

    /**
     * Returns 1500 when the end number is 99 or less and 3000 from 100 up, so end 100 gives 3000.
     * A null gift gives 0.
     */
    public static int getGiftShowTime(Gift gift) {
        if (gift == null) {
            return 0;
        }
        if (gift.getEndNum() <= 99) {
            return 1500;
        }
        return 3000;
    }

    /**
     * Removes and returns the oldest big gift of the requested kind: true picks luxurious gifts,
     * false picks the others. Removing inside the for-each is followed at once by a return, so the
     * iterator is never advanced again.
     */
    public Gift getBigGift(boolean lux) {
        if (bigGiftList != null && bigGiftList.size() > 0) {
            for (Gift gift : bigGiftList) {
                if ((gift.isLuxurious() && lux) || (!gift.isLuxurious() && !lux)) {
                    bigGiftList.remove(gift);
                    return gift;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    private boolean winBelongToGift(LuckyWin luckyWin, Gift showGift) {
        // A win matches a gift when sender, receiver and gift id are all equal. A null gift never
        // matches.
        return showGift != null && luckyWin.getFromUserIdx() == showGift.getFromUserIdx()
                && luckyWin.getToUserIdx() == showGift.getToUserIdx()
                && luckyWin.getGiftId() == showGift.getGiftId();
    }

    /**
     * Looks for the win's gift in the top slot, then the bottom slot, then the queue. A gift on
     * screen gets the win posted at once. A queued gift stores the win for when it shows. A win
     * with no matching gift anywhere is dropped.
     */
    public void addLuckyWin(LuckyWin luckyWin) {
        Gift showGift = null;
        if (winBelongToGift(luckyWin, topDisplayGift)) {//是否在上方显示
            showGift = topDisplayGift;
        } else if (winBelongToGift(luckyWin, bottomDisplayGift)) {//是否在下方显示
            showGift = bottomDisplayGift;
        } else {
            if (giftList != null) {
                for (Gift gift : giftList) {
                    if (winBelongToGift(luckyWin, gift)) {//是否在队列中
                        showGift = gift;
                        break;
                    }
                }
            }
        }
        if (showGift == topDisplayGift || showGift == bottomDisplayGift) {
            //禮物在顯示，直接彈出幸運
            EventGift eventGift = new EventGift();
            eventGift.setAction(EVENT_SHOW_LUCKY_WIN);
            eventGift.setGift(showGift);
            eventGift.setLuckyWin(luckyWin);
            EventBus.getDefault().post(eventGift);
        } else {
            if (showGift != null) {
                List<LuckyWin> luckyWinList = new ArrayList<>();
                luckyWinList.add(luckyWin);
                showGift.addWins(luckyWinList);
            }
        }
    }

    public void adjustGiftData(Gift fadeOut) {
        // Frees every slot that shows a gift the same as fadeOut, so both slots are cleared when
        // both match.
        if (topDisplayGift != null && topDisplayGift.isSameGift(fadeOut)) {
            topDisplayGift = null;
        }
        if (bottomDisplayGift != null && bottomDisplayGift.isSameGift(fadeOut)) {
            bottomDisplayGift = null;
        }
    }

    /**
     * Linear search of the anchor list. Returns null when the idx is absent or the list was never
     * created.
     */
    public RoomUser getAnchorWithId(int userIdx) {
        if (anchorList != null) {
            for (RoomUser anchor : anchorList) {
                if (anchor.getIdx() == userIdx) {
                    return anchor;
                }
            }
        }
        return null;
    }

    /**
     * Linear search of the user list. Returns null when the idx is absent or the list was never
     * created.
     */
    public RoomUser getRoomUserWithId(int userIdx) {
        if (roomUserList != null) {
            for (RoomUser user : roomUserList) {
                if (user.getIdx() == userIdx) {
                    return user;
                }
            }
        }
        return null;
    }

    public void addBarrage(Barrage barrage) {
        // Queues the barrage and posts EVENT_SHOW_BARRAGE with no gift attached. getNextBarrage
        // then returns barrages in arrival order.
        if (barrageList == null) {
            barrageList = new ArrayList<>();
        }
        barrageList.add(barrage);

        EventGift eventGift = new EventGift();
        eventGift.setAction(EVENT_SHOW_BARRAGE);
        EventBus.getDefault().post(eventGift);
    }

    public Barrage getNextBarrage() {
        Barrage barrage = null;
        if (barrageList != null && barrageList.size() > 0) {
            barrage = barrageList.get(0);
            barrageList.remove(barrage);
        }
        return barrage;
    }

    public void addVipUser(RoomUser vipUser) {
        // VIP entries queue in arrival order and leave through getNextVipUser.
        if (vipUserList == null) {
            vipUserList = new ArrayList<>();
        }
        vipUserList.add(vipUser);

    }

    public List<RoomUser> getVipUsers() {
        // Returns the queue object itself, so changes made through it affect what getNextVipUser
        // returns.
        if (vipUserList == null) {
            vipUserList = new ArrayList<>();
        }
        return vipUserList;
    }

    public RoomUser getNextVipUser() {
        RoomUser vipUser = null;
        if (vipUserList != null && vipUserList.size() > 0) {
            vipUser = vipUserList.get(0);
            vipUserList.remove(vipUser);
        }
        return vipUser;
    }

    private void downloadGiftUserHeads(Gift gift) {
        // Runs only for cocos gifts. For the sender (i = 0) and receiver (i = 1) avatars, the
        // local path is the head_gift directory plus the last URL segment, and FileUtil.saveFile
        // fetches the file when it is missing. The path is set even when the download later fails.
        // Each avatar has its own try, so a failure on the first still lets the second be tried.
        if (gift.isCocosGift()) {
            boolean hasSetPolicy = false;
            for (int i = 0; i < 2; i++) {
                try {
                    String url = "";
                    if (i == 0) {
                        url = gift.getHeadUrl();
                    } else {
                        url = gift.getToHeadUrl();
                    }
                    String path = getGiftHeadPath() + File.separator;
                    // A URL ending in /u/42.jpg gives the name 42.jpg. A URL without '/' keeps the
                    // whole string, since lastIndexOf returns -1.
                    String fileName = url.substring(url.lastIndexOf("/") + 1);
                    String fullPath = path + fileName;
                    if (i == 0) {
                        gift.setLocalHeadPath(fullPath);
                    } else {
                        gift.setToLocalHeadPath(fullPath);
                    }
                    if (!new File(fullPath).exists()) {
                        // Set once per call, before the first missing file is fetched. The thread
                        // policy logs disk and network access on the calling thread, and the VM
                        // policy ends the process on leaked SQLite objects.
                        if (!hasSetPolicy) {
                            hasSetPolicy = true;
                            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads()
                                    .detectDiskWrites().detectNetwork().penaltyLog().build());
                            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
                                    .penaltyLog().penaltyDeath().build());
                        }
                        FileUtil.saveFile(url, path, fileName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private String getGiftHeadPath() {
        // Directory named head_gift from FileUtil.getDir; its absolute path is the base for avatar
        // files.
        File file = FileUtil.getDir(AppHolder.getInstance(), "head_gift");
        return file.getAbsolutePath();

    }

    public List<String> getSuperTransIP() {
        // Returns the list object itself, which keeps growing with each setRoomVideoTransIp call
        // on a mobile room.
        return superTransIP;
    }
}
