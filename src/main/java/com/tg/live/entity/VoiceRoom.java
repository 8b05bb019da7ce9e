/*
 * Holds the state of the current voice room in one shared instance: the users with an index by id,
 * the mic seats, the public chat, a queue of VIP entrants, pending mic requests, the room info and
 * many LiveData streams for the UI. Callers pass its handler methods raw byte payloads or JSON
 * strings. Each handler reads fields at fixed byte offsets through ByteReader, or parses JSON, and
 * updates the shared lists. It then posts a LiveData value or a RoomMessageDeliver with a numeric
 * code on the default EventBus. Every LiveData write uses postValue except setUserIsInGame, which
 * uses setValue. clear() drops the instance, and the next getInstance() builds a fresh one.
 */
package com.tg.live.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.tg.live.AppHolder;
import com.tg.live.entity.event.EventChatNoCoin;
import com.tg.live.entity.mytask.Reward;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.entity.socket.VoiceRoomAdmin;
import com.tg.live.entity.socket.VoiceRoomInfo;
import com.tg.live.manager.GiftManager;
import com.tg.live.manager.BackpackManager;
import com.tg.live.manager.VoiceBgManager;
import com.tg.live.net.FollowApi;
import com.tg.live.text.TextFormatter;
import com.tg.live.util.ByteReader;
import com.tg.live.util.ChatLogger;
import com.tg.live.util.JsonParser;
import com.tg.live.util.KeyValueStore;
import com.tg.live.util.NobleLevelHelper;
import com.tg.live.util.StringUtils;
import com.tg.live.util.ToastUtils;
import com.zalveren.codec.BinaryCodec;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Parcelable and Serializable, but only watchAnchorId and isLive travel through a
 * Parcel. A copy built from a Parcel goes through the protected constructor, which skips init(),
 * so its lists and most LiveData fields stay null.
 */
public class VoiceRoom implements Parcelable, Serializable {

    private static final String TAG = "VoiceRoom";

    /**
     * The singleton slot, filled by getInstance and reset by clear(). roomOpenGuardBarrage also
     * reads it directly to get the current room id.
     */
    private static VoiceRoom voiceRoom;

    /**
     * Builds objects from a Parcel through the protected constructor; each one is a separate
     * object, not the singleton.
     */
    public static final Creator<VoiceRoom> CREATOR = new Creator<VoiceRoom>() {
        @Override
        public VoiceRoom createFromParcel(Parcel in) {
            return new VoiceRoom(in);
        }

        @Override
        public VoiceRoom[] newArray(int size) {
            return new VoiceRoom[size];
        }
    };

    private int watchAnchorId;
    private boolean isLive;
    /**
     * Users present in the room, sorted by sortUserList with the local user moved to index 0.
     * userIndexMap points at the same objects.
     */
    private List<RoomUser> roomUserList;
    /**
     * Maps a user idx to the RoomUser object also held in roomUserList. addUserToList and
     * leaveRoom update both so that lookups by id match the list.
     */
    private SparseArray<RoomUser> userIndexMap;
    /**
     * Mic seats, rebuilt by initAnchorList from the phoneInfo array and looked up by seat number
     * (phoneNo) or by user idx.
     */
    private List<RoomUser> anchorList;
    /**
     * Public chat with the newest message first: addChat inserts at index 0, so findLastChat
     * returns element 0.
     */
    private List<Chat> publicChatList;
    private List<RoomUser> chatUserList;
    /**
     * Queue of VIP entrants: addVipUser appends to the tail and getNextVipUser takes from the
     * head.
     */
    private List<RoomUser> vipUserList;
    /**
     * Pending mic requests, rebuilt by requestPhoneList and edited by the add and remove methods;
     * most changes post code 60020.
     */
    private List<RoomUser> requestPhoneList;
    /**
     * Last room info decoded by setAnnouncement. changeRoomInfo edits this object in place, so
     * setAnnouncement must run first.
     */
    private VoiceRoomInfo mAnnouncement;

    private int roomId;
    private int serverId;
    private int freeBarrageNum;
    private boolean ifSoftKey;

    /**
     * Cached game catalogue. Once it is set, getVoiceGamesObservable serves it without a network
     * call.
     */
    private List<VoiceGame> mVoiceGames;
    /**
     * The game now running in the room. Setting it to null through setRoomRunningGame also clears
     * the in-game flag.
     */
    private VoiceGame roomRunningGame;


    private String roomBg;
    private MutableLiveData<Boolean> isShareLiveData;
    private MutableLiveData<Boolean> muteLiveData;
    private MutableLiveData<Boolean> muteRoomVoiceLiveData;
    private MutableLiveData<Long> roomHotValueLiveData;
    /**
     * Mic state of the local user: initAnchorList posts 0 when it resets and 2 when it finds the
     * user on a seat. isUp treats any positive value as on mic.
     */
    private MutableLiveData<Integer> isUpLiveData;
    /**
     * Room head count, posted by setRoomUserNumber from the int at offset 0.
     */
    private MutableLiveData<Integer> roomUserNumberData;
    private MutableLiveData<Boolean> enableLocalVoice;
    private MutableLiveData<Boolean> openNineLiveData;
    //自动连麦
    private MutableLiveData<Boolean> isOpenAutoUp;
    private MutableLiveData<Boolean> isPwsRoom;
    //团战
    private MutableLiveData<Integer> teamFightState;
    private MutableLiveData<CrownInfo> crownInfoMutableLiveData;
    private MutableLiveData<TeamFightTop3Info> teamFightTop3InfoMutableLiveData;
    private MutableLiveData<TeamFightResultData> fightResultDataMutableLiveData;
    private MutableLiveData<TeamFightInitData> teamFightInitDataMutableLiveData;
    private MutableLiveData<TeamFightDamageData> teamFightDamageDataMutableLiveData;
    private MutableLiveData<TeamFightTime> teamFightTimeMutableLiveData;
    private MutableLiveData<TeamFightSingleBattleValue> teamFightSingleBattleValueMutableLiveData;
    private MutableLiveData<TeamFightTeammateUpdateBattleValue> teamFightTeammateUpdateBattleValueMutableLiveData;
    private MutableLiveData<TeamFightBattleValue> teamFightBattleValueMutableLiveData;
    private MutableLiveData<CriticalHitBean> criticalHitBeanMutableLiveData;
    private MutableLiveData<Integer> criticalHitEndMutableLiveData;
    //房间背景图
    private MutableLiveData<String> bgLiveData;
    //拉取背景图的名称
    private MutableLiveData<String> bgNameLiveData;

    /**
     * Seat holders of another room. setVoiceSlideAnchorListMutableLiveData replaces the whole list
     * and updateSlideAnchorList patches it in place.
     */
    private MutableLiveData<VoiceSlideAnchorList> voiceSlideAnchorListMutableLiveData;

    private boolean isAddAnnounce;

    private  boolean isSwitchModel;

    public boolean isSwitchModel() {
        return isSwitchModel;
    }

    public void setSwitchModel(boolean switchModel) {
        isSwitchModel = switchModel;
    }

    /**
     * Decodes the binary payload into a CrownInfo with BinaryCodec and posts it. If several values
     * are posted before the main thread runs, observers see only the latest one.
     */
    public void setCrownInfoMutableLiveData(byte[] bytes) {
        CrownInfo crownInfo = BinaryCodec.decode(bytes,CrownInfo.class);
        crownInfoMutableLiveData.postValue(crownInfo);
    }

    public MutableLiveData<CrownInfo> getCrownInfoMutableLiveData(){
        return crownInfoMutableLiveData;
    }

    /**
     * Posts the int as received; the value is not checked here.
     */
    public void setCriticalHitEndMutableLiveData(int is3Hitend) {
        criticalHitEndMutableLiveData.postValue(is3Hitend);
    }

    public MutableLiveData<Integer> getCriticalHitEndMutableLiveData(){
        return criticalHitEndMutableLiveData;
    }

    public VoiceGame getRoomRunningGame() {
        return roomRunningGame;
    }

    /**
     * Only a null game touches the in-game flag. That path calls setUserIsInGame, which uses
     * setValue and so must run on the main thread. A non-null game leaves the flag as it is.
     */
    public void setRoomRunningGame(VoiceGame voiceGame) {
        roomRunningGame = voiceGame;
        if (roomRunningGame == null) {
            setUserIsInGame(false);
        }
    }

    /**
     * Created by a field initializer rather than in init(), so it also exists on copies built from
     * a Parcel.
     */
    private MutableLiveData<VoiceRoomTypeInfo> personalRoomInfoMutableLiveData = new MutableLiveData<>();


    public boolean isAddAnnounce() {
        return isAddAnnounce;
    }

    public void setAddAnnounce(boolean addAnnounce) {
        isAddAnnounce = addAnnounce;
    }

    public String getRoomBg() {
        return roomBg;
    }

    public void setRoomBg(String roomBg) {
        this.roomBg = roomBg;
    }

    public boolean isEnterVoiceRoom() {
        return isEnterVoiceRoom;
    }

    public void setEnterVoiceRoom(boolean enterVoiceRoom) {
        isEnterVoiceRoom = enterVoiceRoom;
    }

    private boolean isEnterVoiceRoom;

    public MutableLiveData<Boolean> getMuteLiveData() {
        return muteLiveData;
    }

    public MutableLiveData<Boolean> getMuteRoomVoiceLiveData() {
        return muteRoomVoiceLiveData;
    }

    public MutableLiveData<Boolean> getIsShareLiveData() {
        return isShareLiveData;
    }


    public boolean isIfSoftKey() {
        return ifSoftKey;
    }

    public void setIfSoftKey(boolean ifSoftKey) {
        this.ifSoftKey = ifSoftKey;
    }

    public boolean isWeb() {
        return isWeb;
    }

    public void setWeb(boolean web) {
        isWeb = web;
    }

    /**
     * init() resets this to false whenever a new singleton is built.
     */
    private boolean isWeb;

    public MutableLiveData<TeamFightTop3Info> getTeamFightTop3InfoMutableLiveData() {
        return teamFightTop3InfoMutableLiveData;
    }

    public MutableLiveData<Boolean> getIsOpenAutoUp() {
        return isOpenAutoUp;
    }

    public MutableLiveData<Integer> getTeamFightState() {
        return teamFightState;
    }

    public MutableLiveData<Boolean> getIsPwsRoom() {
        return isPwsRoom;
    }

    public MutableLiveData<String> getBgLiveData() {
        return bgLiveData;
    }

    public MutableLiveData<String> getBgNameLiveData() {
        return bgNameLiveData;
    }

    public MutableLiveData<TeamFightDamageData> getTeamFightDamageDataMutableLiveData() {
        return teamFightDamageDataMutableLiveData;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes an int and then a byte. The Parcel constructor reads them back in this order, so the
     * two must change together.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(watchAnchorId);
        dest.writeByte((byte) (isLive ? 1 : 0));
    }

    /**
     * Builds the singleton lazily under the class lock. The second null check keeps two threads
     * that both saw null from creating two rooms.
     */
    public static VoiceRoom getInstance() {
        if (voiceRoom == null) {
            synchronized (VoiceRoom.class) {
                if (voiceRoom == null) {
                    voiceRoom = new VoiceRoom();
                }
            }
        }
        return voiceRoom;
    }

    /**
     * Runs only while a singleton exists. It empties this object's lists and drops the static
     * reference, so the next getInstance runs init() on a new object. Objects already held
     * elsewhere, including LiveData that observers subscribed to, stay with the old instance.
     */
    public void clear() {
        if (voiceRoom != null) {
            clearRoomData();
            voiceRoom = null;
        }
    }

    /**
     * Empties the users, the id index, chat users, VIP users and mic requests, but keeps seats,
     * public chat and all LiveData values. The null checks cover chatUserList and vipUserList,
     * which init() leaves unset.
     */
    public void clearOtherInfo() {
        if (roomUserList != null) {
            roomUserList.clear();
        }
        if (userIndexMap != null) {
            userIndexMap.clear();
        }
        if (chatUserList != null) {
            chatUserList.clear();
        }
        if (vipUserList != null) {
            vipUserList.clear();
        }
        if (requestPhoneList != null) {
            requestPhoneList.clear();
        }
    }

    /**
     * Adds the seat list to what clearOtherInfo empties; public chat is still kept.
     */
    public void clearRoomData() {
        clearOtherInfo();
        if (anchorList != null) {
            anchorList.clear();
        }
    }

    //拿出申请上麦管理信息
    public List<RoomUser> getRequestPhoneList() {
        return requestPhoneList;
    }

    public int getWatchAnchorId() {
        return watchAnchorId;
    }

    public void setWatchAnchorId(int watchAnchorId) {
        this.watchAnchorId = watchAnchorId;
    }

    /**
     * Creates the list on first use so callers never get null. Later calls return the same object,
     * so callers that edit it change the shared state.
     */
    public List<RoomUser> getRoomUserList() {
        if (roomUserList == null) {
            roomUserList = new ArrayList<>();
        }
        return roomUserList;
    }

    public SparseArray<RoomUser> getUserIndexMap() {
        if (userIndexMap == null) {
            userIndexMap = new SparseArray<>();
        }
        return userIndexMap;
    }

    /**
     * Reads userIndexMap directly, without the lazy creation in getUserIndexMap, so it relies on
     * init() having built the map. An unknown id returns null.
     */
    public RoomUser getRoomUserWithId(int userId) {
        return userIndexMap.get(userId);
    }

    public List<RoomUser> getAnchorList() {
        if (anchorList == null) {
            anchorList = new ArrayList<>();
        }
        return anchorList;
    }

    /**
     * Linear scan of the seats by seat number, returning the first match or null.
     */
    public RoomUser getAnchorWithPhoneNo(int phoneNo) {
        List<RoomUser> anchorList = getAnchorList();
        for (RoomUser anchor : anchorList) {
            if (anchor.getPhoneNo() == phoneNo) {
                return anchor;
            }
        }
        return null;
    }

    /**
     * Same scan as getAnchorWithPhoneNo, but matched on user idx. Seats reset to idx 0 by
     * updateAnchorList match a lookup for 0.
     */
    public RoomUser getAnchorWithId(int idx) {
        List<RoomUser> anchorList = getAnchorList();
        for (RoomUser anchor : anchorList) {
            if (anchor.getIdx() == idx) {
                return anchor;
            }
        }
        return null;
    }

    /**
     * Turns a user idx into their seat number through getAnchorWithId. Returns -1 when the user
     * holds no seat.
     */
    public int getPhoneNoWithId(int id) {

        RoomUser roomUser = getAnchorWithId(id);
        if (roomUser != null) {
            return roomUser.getPhoneNo();
        }
        return -1;
    }

    /**
     * Replaces the first seat whose seat number matches roomUser. A user who is not talking gets
     * idx 0 first, so lookups by their old idx no longer find that seat. With an empty list, the
     * user is added and the loop then sets that same entry again. With a non-empty list and no
     * matching seat, nothing changes. Example: a non-talking user for seat 3 is stored at seat 3's
     * position with idx 0.
     */
    public void updateAnchorList(RoomUser roomUser) {
        if (anchorList == null) {
            anchorList = new ArrayList<>();
        }

        if (anchorList.size() <= 0) {
            anchorList.add(roomUser);
        }

        if (!roomUser.isTalk()) {
            roomUser.setIdx(0);
        }
        for (int i = 0; i < anchorList.size(); i++) {
            RoomUser anchor = anchorList.get(i);
            if (anchor.getPhoneNo() == roomUser.getPhoneNo()) {
                anchorList.set(i, roomUser);
                break;
            }
        }
    }

    public List<Chat> getPublicChatList() {
        if (publicChatList == null) {
            publicChatList = new ArrayList<>();
        }
        return publicChatList;
    }

    /**
     * Element 0 is the newest message because addChat inserts at the head.
     */
    public Chat findLastChat() {
        if (StringUtils.isEmpty(publicChatList)) {
            return null;
        }
        return publicChatList.get(0);
    }

    /**
     * Removes by equals() and returns whether anything was removed; an empty list returns false
     * before remove is tried.
     */
    public boolean removeChat(Chat chat) {
        if (StringUtils.isEmpty(publicChatList)) {
            return false;
        }
        return publicChatList.remove(chat);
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

    /**
     * Pushes the flag into AppHolder's logged-in state before storing it here, so the two values
     * change together.
     */
    public void setLive(boolean live) {
        AppHolder.getInstance().setLoggedIn(live);
        this.isLive = live;
    }

    /**
     * Carries mAnnouncement to observers. setAnnouncement and changeRoomInfo post the same object,
     * edited in place.
     */
    private MutableLiveData<VoiceRoomInfo> mRoomInfoLiveData;

    /**
     * Only getInstance creates objects this way, and init() then builds the lists and LiveData.
     */
    private VoiceRoom() {
        init();
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. init() is not called, so lists and
     * most LiveData stay null on this copy.
     */
    protected VoiceRoom(Parcel in) {
        watchAnchorId = in.readInt();
        isLive = in.readByte() != 0;
    }

    /**
     * Creates the core lists only if they are null, and a new LiveData for every stream, so
     * observers must fetch LiveData from the current instance. chatUserList, vipUserList and
     * publicChatList are left to lazy creation, and userIsInGameLiveData is built by its getter.
     */
    private void init() {
        isWeb = false;
        if (roomUserList == null) {
            roomUserList = new ArrayList<>();
        }
        if (userIndexMap == null) {
            userIndexMap = new SparseArray<>();
        }
        if (anchorList == null) {
            anchorList = new ArrayList<>();
        }
        if (requestPhoneList == null) {
            requestPhoneList = new ArrayList<>();
        }
        roomUserNumberData = new MutableLiveData<>();
        mRoomInfoLiveData = new MutableLiveData<>();
        muteRoomVoiceLiveData = new MutableLiveData<>();
        muteLiveData = new MutableLiveData<>();
        roomHotValueLiveData = new MutableLiveData<>();
        isUpLiveData = new MutableLiveData<>();
        enableLocalVoice = new MutableLiveData<>();
        isShareLiveData = new MutableLiveData<>();
        openNineLiveData = new MutableLiveData<>();
        isOpenAutoUp = new MutableLiveData<>();
        isPwsRoom = new MutableLiveData<>();
        bgLiveData = new MutableLiveData<>();
        bgNameLiveData = new MutableLiveData<>();
        teamFightState = new MutableLiveData<>();
        crownInfoMutableLiveData = new MutableLiveData<>();
        teamFightTop3InfoMutableLiveData = new MutableLiveData<>();
        fightResultDataMutableLiveData = new MutableLiveData<>();
        teamFightTimeMutableLiveData = new MutableLiveData<>();
        teamFightSingleBattleValueMutableLiveData = new MutableLiveData<>();
        teamFightTeammateUpdateBattleValueMutableLiveData = new MutableLiveData<>();
        teamFightBattleValueMutableLiveData = new MutableLiveData<>();
        teamFightDamageDataMutableLiveData = new MutableLiveData<>();
        teamFightInitDataMutableLiveData = new MutableLiveData<>();
        criticalHitBeanMutableLiveData = new MutableLiveData<>();
        criticalHitEndMutableLiveData = new MutableLiveData<>();
        voiceSlideAnchorListMutableLiveData = new MutableLiveData<>();
    }


    /**
     * Applies a mic-up or mic-down delta from another room onto the current slide list. Updates
     * whose other-room idx differs from roomId are ignored. With no earlier full list set,
     * getValue() is null and the update is ignored.
     */
    public void updateSlideAnchorList(String data) {
        VoiceSlideUpDown voiceSlideUpDown = JsonParser.fromJson(data, VoiceSlideUpDown.class);
        if (voiceSlideUpDown != null && voiceSlideUpDown.getOtherroomidx() == getRoomId()) {
            List<VoiceSlideAnchorBean> sildeUpDownList = voiceSlideUpDown.getAnchorlist();
            // Works on the object already posted. getValue can still return an older value if an
            // earlier postValue has not reached the main thread.
            VoiceSlideAnchorList voiceSlideAnchorList = voiceSlideAnchorListMutableLiveData.getValue();
            if (voiceSlideAnchorList == null) {
                return;
            }
            List<VoiceSlideAnchorBean> voicesildeupdownbeanList = voiceSlideAnchorList.getAnchorlist();
            // A null inner list is replaced by a new empty one, but only the add branch stores it
            // back into voiceSlideAnchorList.
            if (voicesildeupdownbeanList == null) {
                voicesildeupdownbeanList = new ArrayList<>();
            }

            //下麦
            if (!voiceSlideUpDown.isIsophone()) {
                // For each departing user, removes the first entry with the same useridx; the
                // break stops after one match per delta entry.
                for (VoiceSlideAnchorBean slideUpDown : sildeUpDownList) {
                    Iterator<VoiceSlideAnchorBean> iterator = voicesildeupdownbeanList.iterator();
                    while (iterator.hasNext()) {
                        VoiceSlideAnchorBean voicesildeupdownbean = iterator.next();
                        if (voicesildeupdownbean.getUseridx() == slideUpDown.getUseridx()) {
                            iterator.remove();

                            break;
                        }
                    }
                }
            } else {
                //上麦插队
                if(voiceSlideUpDown.isIsophone()) {
                    // Appends the joining holders to the end without checking for users already
                    // listed. Example: the list [A,B] with the delta [C] becomes [A,B,C].
                    voicesildeupdownbeanList.addAll(sildeUpDownList);
                    voiceSlideAnchorList.setAnchorlist(voicesildeupdownbeanList);
                }
            }
            // Posts the same object again so observers are told about the in-place change.
            voiceSlideAnchorListMutableLiveData.postValue(voiceSlideAnchorList);
        }
    }

    /**
     * Replaces the whole slide list. This must arrive before any updateSlideAnchorList delta,
     * because a delta is ignored while no list is held.
     */
    public void setVoiceSlideAnchorListMutableLiveData(String data) {
        VoiceSlideAnchorList voiceSlideAnchorList = JsonParser.fromJson(data,VoiceSlideAnchorList.class);
        voiceSlideAnchorListMutableLiveData.postValue(voiceSlideAnchorList);
    }

    public MutableLiveData<VoiceSlideAnchorList> getVoiceSlideAnchorListMutableLiveData() {
        return voiceSlideAnchorListMutableLiveData;
    }

    public MutableLiveData<TeamFightResultData> getFightResultDataMutableLiveData() {
        return fightResultDataMutableLiveData;
    }

    public MutableLiveData<TeamFightTime> getTeamFightTimeMutableLiveData() {
        return teamFightTimeMutableLiveData;
    }

    public MutableLiveData<Boolean> getOpenNineLiveData() {
        return openNineLiveData;
    }

    public MutableLiveData<Boolean> getEnableLocalVoice() {
        return enableLocalVoice;
    }

    /**
     * Appends the user, indexes them by idx and re-sorts the whole list on each insert. A second
     * user with the same idx is added to the list again, while the map keeps only the newest
     * object; userEnterRoom checks the map first for that reason.
     */
    public void addUserToList(RoomUser roomUser) {
        if (roomUserList == null) {
            roomUserList = new ArrayList<>();
        }
        roomUserList.add(roomUser);
        userIndexMap.put(roomUser.getIdx(), roomUser);
        sortUserList();

    }

    /**
     * Sorts by level descending, then grand level descending, then idx ascending, with levels 36
     * and 130 counted as 10. Example: levels 5, 36 and 12 sort as 12, 36 (counted as 10), then 5.
     * A null on either side compares as -1.
     */
    public void sortUserList() {
        if (roomUserList != null && roomUserList.size() > 0) {
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            Collections.sort(roomUserList, (o1, o2) -> {
                if (o1 == null || o2 == null) return -1;

                int m1Level = o1.getLevel() == 36 || o1.getLevel() == 130 ? 10 : o1.getLevel();
                int m2Level = o2.getLevel() == 36 || o2.getLevel() == 130 ? 10 : o2.getLevel();
                int first = Integer.valueOf(m2Level).compareTo(m1Level);
                if (first == 0) {
                    first = Integer.valueOf(o2.getGrandLevel()).compareTo(o1.getGrandLevel());
                }
                if (first == 0) {
                    first = Integer.valueOf(o1.getIdx()).compareTo(o2.getIdx());
                }
                return first;
            });
        }

        //将自己放在第一个位置
        int userIdx = AppHolder.getInstance().userInfo.getIdx();
        // Removes every entry with the local idx and keeps the last one, so duplicates of the
        // local user collapse into one entry at index 0. The others keep their sorted order.
        // AppHolder's userInfo must be set before this runs.
        RoomUser self = null;
        for (ListIterator<RoomUser> it = roomUserList.listIterator(); it.hasNext(); ) {
            RoomUser user = it.next();
            if (user.getIdx() == userIdx) {
                it.remove();
                self = user;
            }
        }
        if (self != null) {
            roomUserList.add(0, self);
        }
    }

    /**
     * Orders the seats with RoomUser.compare; the ordering rules live there.
     */
    public void sortAnchorList() {

        if (anchorList != null && anchorList.size() > 0) {
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            Collections.sort(anchorList, RoomUser::compare);
        }
    }

    /**
     * 来自公屏消息
     */
    public boolean addChat(Chat chat) {
        if (publicChatList == null) {
            publicChatList = new ArrayList<>();
        }
        // Inserts at the head so index 0 is always the newest message; the method returns true in
        // every case.
        publicChatList.add(0, chat);
        return true;
    }

    /**
     * True only for a positive posted value, so null (never set) and 0 both read as off mic.
     * getValue can lag behind a postValue made just before.
     */
    public boolean isUp() {
        return isUpLiveData.getValue() != null && isUpLiveData.getValue() > 0;
    }

    /**
     * VIP进入房间的通知
     */
    public void addVipUser(RoomUser user) {
        if (vipUserList == null) {
            vipUserList = new ArrayList<>();
        }
        // Appends to the tail of the queue that getNextVipUser drains.
        vipUserList.add(user);
    }

    public List<RoomUser> getVipUsers() {
        return vipUserList;
    }

    /**
     * Takes the oldest queued user and removes it. remove(Object) finds index 0 first because that
     * element was just read from there. Returns null when the queue is missing or empty.
     */
    public RoomUser getNextVipUser() {
        RoomUser user = null;
        if (vipUserList != null && vipUserList.size() > 0) {
            user = vipUserList.get(0);
            vipUserList.remove(user);
        }
        return user;
    }

    public VoiceRoomInfo getAnnouncement() {
        return mAnnouncement;
    }

    /**
     * Builds a new VoiceRoomInfo from the raw bytes and posts it; changeRoomInfo later patches
     * this same object.
     */
    public void setAnnouncement(byte[] data) {
        mAnnouncement = new VoiceRoomInfo(data);
        mRoomInfoLiveData.postValue(mAnnouncement);
    }


    public MutableLiveData<VoiceRoomInfo> getRoomInfoLiveData() {
        return mRoomInfoLiveData;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    /**
     * Replaces every user from the JSON payload's userInfo array, one object per user, after
     * logging the full text. Each user goes through addUserToList, so the list is re-sorted once
     * per user. Code 60007 is posted at the end. The index map is cleared only when the list
     * exists, which init() guarantees on the singleton.
     */
    public void setRoomUserList(byte[] data) {
        if (roomUserList != null) {
            roomUserList.clear();
            userIndexMap.clear();
        }
        int length = data.length;
        String s = ByteReader.readString(data, 0, length);
        ChatLogger.logError(TAG, "用户列表 " + s);
        com.alibaba.fastjson.JSONArray jsonArray = com.alibaba.fastjson.JSONObject.parseObject(s).getJSONArray("userInfo");
        for (int i = 0; i < jsonArray.size(); i++) {
            com.alibaba.fastjson.JSONObject object = jsonArray.getJSONObject(i);
            RoomUser user = new RoomUser();
            user.initUserList(object, true);
            addUserToList(user);
        }
        RoomMessageDeliver eventMessage = new RoomMessageDeliver();
        eventMessage.setCode(60007);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * Rebuilds the seats from the phoneInfo array. If the local user was on mic, isUpLiveData is
     * first posted 0 and up is set to false. Finding the user again then schedules a post of 2
     * through a 500 ms timer observed on the main thread. Example: on mic and still listed leads
     * to 0 now and 2 about half a second later. Code 60049 is posted only when the array is not
     * empty.
     */
    public void initAnchorList(byte[] data, int length) {
        boolean up = isUp();
        if (anchorList != null) {
            anchorList.clear();
            if (up) {
                isUpLiveData.postValue(0);
                up = false;
            }
        }
        com.alibaba.fastjson.JSONArray ja = com.alibaba.fastjson.JSONObject.parseObject(ByteReader.readString(data, 0, data.length)).getJSONArray("phoneInfo");
        int count = ja.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                com.alibaba.fastjson.JSONObject jsonObject = ja.getJSONObject(i);
                RoomUser user = new RoomUser();
                user.initAnchorUser(jsonObject);
                anchorList.add(user);


                // Two postValue calls made before the main thread runs are merged into the last
                // one. The timer keeps the 0 above and this 2 apart.
                if (user.getIdx() == AppHolder.getInstance().getUserIdx() && !up) {
                    Observable.timer(500L, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> isUpLiveData.postValue(2));
                }
            }

            RoomMessageDeliver eventMessage1 = new RoomMessageDeliver();
            eventMessage1.setCode(60049);
            EventBus.getDefault().post(eventMessage1);

        }
    }

    /**
     * Reads one int at offset 0 and posts it as the head count.
     */
    public void setRoomUserNumber(byte[] data) {
        int number = ByteReader.readInt(data, 0);
        roomUserNumberData.postValue(number);
    }


    /**
     * Logs and posts the parsed result, then posts state 3 only when the current state is set and
     * nonzero. The check uses getValue, which may not yet reflect a state posted moments earlier.
     */
    public void setFightResultDataMutableLiveData(String data) {
        Log.i("团战结果",data);
        TeamFightResultData resultData = JsonParser.fromJson(data,TeamFightResultData.class);
        fightResultDataMutableLiveData.postValue(resultData);
        //处于团战中，则关闭团战结果
        if (teamFightState.getValue() != null && teamFightState.getValue() != 0) {
            teamFightState.postValue(3);
        }
    }

    public MutableLiveData<Integer> getRoomUserNumberData() {
        return roomUserNumberData;
    }

    public MutableLiveData<Long> getRoomHotValueLiveData() {
        return roomHotValueLiveData;
    }

    public MutableLiveData<Integer> getIsUpLiveData() {
        return isUpLiveData;
    }

    /**
     * 请求上麦
     */
    public void requestPhone(byte[] b) {
        // Parses one seat record and hands it to notifyPhone; anchorList itself is not changed
        // here.
        RoomUser anchor = new RoomUser();
        anchor.initAnchorUser(b);

        notifyPhone(anchor);

    }

    /**
     * Decodes the admin record and posts it with code 60022; no local user state changes.
     */
    public void addAdmin(byte[] b) {
        VoiceRoomAdmin admin = new VoiceRoomAdmin(b);
        RoomMessageDeliver eventMessage = new RoomMessageDeliver();
        eventMessage.setCode(60022);
        eventMessage.setArg1(admin);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * The payload is an int count at offset 0 followed by records of equal size, each (length - 4)
     * / count bytes. Example: length 404 and count 4 give 100-byte records at offsets 4, 104, 204
     * and 304. A record whose copy fails is skipped. With a count of 0 or less the list is still
     * cleared, but no 60020 event is posted.
     */
    public void requestPhoneList(byte[] b, int length) {
        requestPhoneList.clear();
        int number = ByteReader.readInt(b, 0);
        if (number > 0) {
            int oneLength = (length - 4) / number;
            for (int i = 0; i < number; i++) {
                byte[] temp = new byte[oneLength];
                if (ByteReader.copyBytes(b, 4 + oneLength * i, temp, 0, oneLength)) {
                    RoomUser anchor = new RoomUser();
                    anchor.initRequestPhoneList(temp);
                    requestPhoneList.add(anchor);
                }
            }
            RoomMessageDeliver eventMessage = new RoomMessageDeliver();
            eventMessage.setCode(60020);
            EventBus.getDefault().post(eventMessage);
        }
    }

    /**
     * Appends one request without checking for an earlier request from the same user, then posts
     * 60020.
     */
    public void addRequestPhoneList(byte[] b) {
        RoomUser anchor = new RoomUser();
        anchor.initRequestPhoneList(b);
        requestPhoneList.add(anchor);
        RoomMessageDeliver eventMessage = new RoomMessageDeliver();
        eventMessage.setCode(60020);
        EventBus.getDefault().post(eventMessage);
    }


    /**
     * 通过or拒绝
     */
    public void removeRequestPhoneList(byte[] b) {
        // Removes the first request whose idx equals the int at offset 0. The 60020 event is
        // posted even when nothing matched.
        int idx = ByteReader.readInt(b, 0);
        for (int i = 0; i < requestPhoneList.size(); i++) {
            if (idx == requestPhoneList.get(i).getIdx()) {
                requestPhoneList.remove(i);
                break;
            }
        }
        RoomMessageDeliver eventMessage = new RoomMessageDeliver();
        eventMessage.setCode(60020);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * Drops every pending request and posts 60020 so request views refresh.
     */
    public void removeOwnRequestPhoneList() {
        requestPhoneList.clear();
        RoomMessageDeliver eventMessage = new RoomMessageDeliver();
        eventMessage.setCode(60020);
        EventBus.getDefault().post(eventMessage);
    }


    /**
     * Adds the user only when their idx is not yet indexed, so a repeated entry keeps the old
     * object in the lists. The 60011 event carries the newly parsed object either way.
     */
    public void userEnterRoom(byte[] data) {
        RoomMessageDeliver roomMessageDeliver = new RoomMessageDeliver();
        RoomUser user = new RoomUser(data, false);
        roomMessageDeliver.setCode(60011);
        roomMessageDeliver.setArg1(user);
        RoomUser sessionUser = getRoomUserWithId(user.getIdx());
        if (sessionUser == null) {
            addUserToList(user);
        }
        EventBus.getDefault().post(roomMessageDeliver);
    }

    /**
     * System messages are stored in public chat and announced with 60009. Any other message is
     * only shown as a toast and never stored.
     */
    public void systemMessage(byte[] data) {
        Chat chat = new Chat();
        chat.voiceSystemMessage(data);

        if (chat.isSystemMsg()) {
            VoiceRoom.getInstance().addChat(chat);
            RoomMessageDeliver roomMessageDeliver = new RoomMessageDeliver();
            roomMessageDeliver.setCode(60009);
            EventBus.getDefault().post(roomMessageDeliver);
        } else {
            ToastUtils.show((CharSequence) chat.getContent());
        }
    }

    /**
     * Compares the int at offset 0 with seat numbers. Only when a seat matches is the whole
     * payload parsed again as a seat and passed to notifyPhone; anchorList is not changed.
     */
    public void voiceMicLock(byte[] b) {
        int idx = ByteReader.readInt(b, 0);
        for (int i = 0; i < anchorList.size(); i++) {
            if (idx == anchorList.get(i).getPhoneNo()) {
                RoomUser anchor = new RoomUser();
                anchor.initAnchorUser(b);
                notifyPhone(anchor);
                break;
            }
        }
    }

    /**
     * 闭麦和开麦
     */
    public void voiceMicClose(byte[] data) {
        // Offset 0 holds the seat number used for the lookup, and offset 4 the flag, where 1 means
        // closed. The stored seat object is updated in place and then announced; unknown seats are
        // ignored.
        int userIdx = ByteReader.readInt(data, 0);
        RoomUser anchor = getAnchorWithPhoneNo(userIdx);
        if (anchor != null) {
            anchor.setCloseTalk(ByteReader.readInt(data, 4) == 1);
            notifyPhone(anchor);
        }
    }


    /**
     * Shared by the mic handlers: posts the seat with code 60018 and skips null.
     */
    private void notifyPhone(RoomUser anchor) {
        if (anchor != null) {
            RoomMessageDeliver roomMessageDeliver = new RoomMessageDeliver();
            roomMessageDeliver.setCode(60018);
            roomMessageDeliver.setArg1(anchor);
            EventBus.getDefault().post(roomMessageDeliver);
        }
    }

    /**
     * 管理员任命成功
     */
    public void addAdminResponse(byte[] data) {
        // Reads idx at offset 4, led at 8 and the manager flag at 12; the first four bytes are not
        // read. Only a flag of 1 changes anything or posts 60007. The map and the list normally
        // share one object because addUserToList stores the same object in both. The list scan
        // also covers an entry the map no longer points at.
        int idx = ByteReader.readInt(data, 4);
        int led = ByteReader.readInt(data, 8);
        int isManager = ByteReader.readInt(data, 12);

        if (isManager == 1) {
            RoomUser user = getRoomUserWithId(idx);
            if (user != null) {
                user.setLed(led);
            }
            for (RoomUser s_user : roomUserList) {
                if (s_user.getIdx() == idx) {
                    s_user.setLed(led);
                    break;
                }
            }
            RoomMessageDeliver eventMessage = new RoomMessageDeliver();
            eventMessage.setCode(60007);
            EventBus.getDefault().post(eventMessage);
        }
    }

    /**
     * 个性化礼物
     */
    public void voiceGift(byte[] data) {
        // Logs the gift JSON and looks up its giftId in GiftManager; a gift missing from the cache
        // is dropped with no event. Cartoon and svg are copied unless the tab is 2 or 200 and both
        // are empty. Example: tab 2 with an empty cartoon and svg keeps the new gift's own values,
        // while tab 5 always copies. The JSON then fills the rest and 60048 is posted.
        String json = ByteReader.readString(data, 0, data.length);
        ChatLogger.logError(TAG, "礼物 " + json);
        com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(json);
        int giftId = object.getIntValue("giftId");
        Gift cachedGift = GiftManager.getInstance().findGiftById(giftId);

        if (cachedGift != null) {
            Gift gift = new Gift();
            if(cachedGift.getTabId() == 200){
                gift.setTabId(200);
            }else{
                gift.setTabId(cachedGift.getTabId());
            }

            if ((cachedGift.getTabId() != 2 && cachedGift.getTabId() != 200) || !TextUtils.isEmpty(cachedGift.getGiftCartoon()) || !TextUtils.isEmpty(cachedGift.getSvg())) {
                gift.setGiftCartoon(cachedGift.getGiftCartoon());
                gift.setSvg(cachedGift.getSvg());
            }
            gift.voiceGift(object);
            RoomMessageDeliver eventMessage = new RoomMessageDeliver();
            eventMessage.setCode(60048);
            eventMessage.setArg1(gift);
            EventBus.getDefault().post(eventMessage);
        }


    }

    /**
     * Builds a display gift from the backpack property matched to the package's nIndex, taking
     * only its cartoon, and posts it with code 60048 and from set to 1. For function types 21 to
     * 25, a clone given a level by NobleLevelHelper is also posted under code 1128, after the
     * first event.
     */
    public void voiceProperty(PackageVoiceGiftUse packageVoiceGiftUse) {
        PropertyInfo propertyInfo = BackpackManager.getInstance().getPropertyByGiftId(packageVoiceGiftUse.getNIndex());
        Gift tgftGift = new Gift(propertyInfo);
        Gift personalGift = new Gift();
        personalGift.setGiftCartoon(tgftGift.getGiftCartoon());
        personalGift.propertyGift(packageVoiceGiftUse);
        personalGift.setFrom(1);
        RoomMessageDeliver eventMessage = new RoomMessageDeliver();
        eventMessage.setCode(60048);
        eventMessage.setArg1(personalGift);
        EventBus.getDefault().post(eventMessage);

        switch (packageVoiceGiftUse.getNfunType()) {
            case 21:
            case 22:
            case 23:
            case 24:
            case 25: {

                Gift nobleGift = (Gift) personalGift.clone();
                nobleGift.setLevelType(NobleLevelHelper.getLevelFromRank(packageVoiceGiftUse.getNfunType()));

                RoomMessageDeliver mountDeliver = new RoomMessageDeliver();
                mountDeliver.setCode(1128);
                mountDeliver.setArg1(nobleGift);
                EventBus.getDefault().post(mountDeliver);
                break;
            }
        }
    }


    /**
     * 用户的公屏消息
     */
    public void addGiftPublicChat(Chat chat) {

        // Drops chats of gift type 1. Others are posted with 60046 but are not added to
        // publicChatList.
        if (chat.getGiftType() == 1) {
            return;
        }

        RoomMessageDeliver eventMessage = new RoomMessageDeliver();
        eventMessage.setCode(60046);
        eventMessage.setArg1(chat);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * 发送的消息，接收到回复
     */
    public void receiveChat(byte[] data) {
        // Builds the chat from the JSON text and posts it with 60046 without storing it locally.
        String chatJson = ByteReader.readString(data, 0, data.length);
        Chat chat = new Chat(chatJson);
        RoomMessageDeliver eventMessage = new RoomMessageDeliver();
        eventMessage.setCode(60046);
        eventMessage.setArg1(chat);
        EventBus.getDefault().post(eventMessage);
    }


    //公告
    public void changeRoomInfo(byte[] bytes, int code) {
        // Patches mAnnouncement in place from fixed-offset fields and posts it again, so
        // setAnnouncement must have run first. For 60028, the int at offset 328 picks one field: 1
        // is the password (bytes 0-7), 2 the name (8-71), 3 the photo (72-327, also setting state
        // 1). 60029 reads a 64-byte title and the remaining bytes as content, and 60031 reads the
        // 8-byte password again. Any other code posts the info unchanged.
        switch (code) {
            case 60028:
                //用户修改
                switch (ByteReader.readInt(bytes, 328)) {
                    case 1:
                        mAnnouncement.setRoomPwd(ByteReader.readString(bytes, 0, 8));
                        break;
                    case 2:
                        mAnnouncement.setRoomName(ByteReader.readString(bytes, 8, 64));
                        break;
                    case 3:
                        mAnnouncement.setState(1);
                        mAnnouncement.setRoomPhoto(ByteReader.readString(bytes, 72, 256));
                        break;
                    default:
                        break;

                }
                break;
            case 60029:
                //管理员修改
                mAnnouncement.setRoomNotifyTitle(ByteReader.readString(bytes, 0, 64));
                mAnnouncement.setRoomNotifyContent(ByteReader.readString(bytes, 64, bytes.length - 64));
                break;
            case 60031:
                //房间开闭
                mAnnouncement.setRoomPwd(ByteReader.readString(bytes, 0, 8));
                break;
        }
        mRoomInfoLiveData.postValue(mAnnouncement);
    }

    /**
     * 开守护
     */
    public void roomOpenGuardBarrage(byte[] data, int length) {
        // Handles barrage type 12 only. For guard ids 1 and 2, the text is rewritten to say who
        // opened (open type 1) or renewed a gold (id 2) or silver guard, and for how many days; it
        // is posted as a barrage with 60032. Separately, when the barrage room matches the
        // singleton's roomId, a system topic chat about the fan club rank is posted with 60046.
        // Both can fire for one message, and the chat is not stored.
        String s = ByteReader.readString(data, 0, length);
        Barrage barrage = new Barrage(s, 0);
        if (barrage.getMsgType() == 12) {
            Chat chat = new Chat();
            if (barrage.getGuardId() == 1 || barrage.getGuardId() == 2) {

                barrage.setContent(TextFormatter.format(barrage.getUserName()) + "为" + TextFormatter.format(barrage.getAnchorname())
                        + "" + (barrage.getOpenGuardType() == 1 ? "开通了" : "续费了") +
                        barrage.getDay() + "天的" + (barrage.getGuardId() == 2 ? "黄金" : "白银") + "守护");
                RoomMessageDeliver eventMessage = new RoomMessageDeliver();
                eventMessage.setCode(60032);
                eventMessage.setArg1(barrage);
                EventBus.getDefault().post(eventMessage);
            }
            if (barrage.getRoomidx() == voiceRoom.roomId) {

                chat.setContent("恭喜" + TextFormatter.format(barrage.getUserName()) + "成为粉丝团第" + barrage.getFangrouprankid() + "名成员");

                chat.setOpenGuard(true);
                chat.setToUserIdx(barrage.getToIdx());
                chat.setSystemMsg(true);
                chat.setTopic(true);
                chat.setFromGrandLevel(barrage.getFromGrandLevel());
                chat.setFromUserName(TextFormatter.format(barrage.getUserName()));
                RoomMessageDeliver eventMessage = new RoomMessageDeliver();
                eventMessage.setCode(60046);
                eventMessage.setArg1(chat);
                EventBus.getDefault().post(eventMessage);
            }
        }
    }

    /**
     * Branches on msgtype: 11 is ignored. 10 builds a server-wide barrage field by field, turning
     * a level below 1 into 1 and forcing type 3. Any other value goes to the Barrage string
     * constructor and zeroes the user's positive free-barrage count. A JSON error before any
     * barrage exists leaves it null, and the method returns.
     */
    public void roomShotBarrage(byte[] data, int length) {
        Barrage barrage = null;
        try {
            JSONObject jsonObject = new JSONObject(ByteReader.readString(data, 0, length));
            int msgType = jsonObject.getInt("msgtype");
            if (msgType == 11) {
                return;
            } else if (msgType == 10) {

                barrage = new Barrage();
                barrage.setFromIdx(jsonObject.getInt("idx"));
                barrage.setFromName(jsonObject.getString("name"));
                barrage.setContent(jsonObject.getString("message"));
                barrage.setToIdx(jsonObject.getInt("anchoridx"));
                barrage.setVideoType(jsonObject.getInt("videotype"));
                barrage.setFromHead(jsonObject.optString("frompic"));
                if (jsonObject.getInt("level") > 0) {
                    barrage.setFromLevel(jsonObject.getInt("level"));
                } else {
                    barrage.setFromLevel(1);
                }
                barrage.setFromGrandLevel(jsonObject.getInt("grade"));
                barrage.setIsFullServer(true);
                barrage.setRoomId(jsonObject.getInt("roomid"));

                barrage.setType(3);
                barrage.setMsgType(10);

            } else {
                barrage = new Barrage(ByteReader.readString(data, 0, length));
                if (AppHolder.getInstance().userInfo.getnFreeBarrage() > 0) {
                    AppHolder.getInstance().userInfo.setnFreeBarrage(0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (barrage == null) {
            return;
        }

        // The sender and the receiver are looked up in the local user index, and either may be
        // null.
        RoomUser user = getRoomUserWithId(barrage.getFromIdx());
        RoomUser anchor = getRoomUserWithId(barrage.getToIdx());

        // Type 2 is shown as type 3. Type 14 is shown as type 2; it also logs the raw payload and
        // posts code 268539475 carrying the gift id.
        if (barrage.getType() == 2) {
            barrage.setType(3);
        } else if (barrage.getType() == 14) {
            ChatLogger.logError(TAG, "500倍中奖 " + ByteReader.readString(data, 0, length));
            barrage.setType(2);
            //通知用户中奖
            RoomMessageDeliver eventMessage = new RoomMessageDeliver();
            eventMessage.setCode(268539475);
            eventMessage.setArg1(barrage.getGiftId());
            EventBus.getDefault().post(eventMessage);

        }
        // A barrage is shown only if the sender is in the room or it is server-wide. For a sender
        // in the room, local user data replaces the sender fields from the payload.
        if (user != null || barrage.isFullServer()) {
            if (user != null) {
                barrage.setFromLevel(user.getLevel());
                barrage.setFromName(user.getNickname());
                barrage.setFromGrandLevel(user.getGrandLevel());
                barrage.setFromHead(user.getPhoto());
                if (anchor != null) {
                    barrage.setToName(anchor.getNickname());
                }
            }

            // Types 5 to 7 never produce a chat. Other types produce a 60046 chat only when not
            // server-wide, so the msgtype 10 barrages reach default but skip the chat.
            switch (barrage.getType()) {
                case 5:
                case 6:
                case 7:
                    break;
                default:
                    if (!barrage.isFullServer()) {
                        Chat chat = new Chat();
                        chat.setContent(barrage.getContent());
                        chat.setFromUserIdx(barrage.getFromIdx());
                        chat.setToUserIdx(barrage.getToIdx());
                        chat.setFromGrandLevel(barrage.getFromGrandLevel());
                        if (user != null) {
                            chat.setFromUserName(user.getNickname());
                            chat.setFromLevel(user.getLevel());
                            chat.setFromGrandLevel(user.getGrandLevel());
                        }
                        RoomMessageDeliver eventMessage = new RoomMessageDeliver();
                        eventMessage.setCode(60046);
                        eventMessage.setArg1(chat);
                        EventBus.getDefault().post(eventMessage);
                    }
                    break;
            }


            // Each barrage that passed the sender check is posted with 60032.
            RoomMessageDeliver eventMessage = new RoomMessageDeliver();
            eventMessage.setCode(60032);
            eventMessage.setArg1(barrage);
            EventBus.getDefault().post(eventMessage);
        }

    }

    /**
     * Removes the user from the map and the first list entry with that idx. The loop stops right
     * after remove, so the for-each does not go on over the changed list. Unknown users return
     * without an event.
     */
    public void leaveRoom(byte[] data) {

        int userIdx = ByteReader.readInt(data, 0);
        RoomUser user = getRoomUserWithId(userIdx);
        if (user == null) {
            return;
        }
        getUserIndexMap().remove(userIdx);
        for (RoomUser roomUser : getRoomUserList()) {
            if (roomUser.getIdx() == userIdx) {
                getRoomUserList().remove(roomUser);
                break;
            }
        }


        RoomMessageDeliver roomMessageDeliver = new RoomMessageDeliver();
        roomMessageDeliver.setCode(60008);
        EventBus.getDefault().post(roomMessageDeliver);
    }

    /**
     * Any nonzero enter type clears users, requests and public chat but keeps the seats; 0 keeps
     * everything. The type is forwarded with 60004, and voiceError calls this with 3.
     */
    public void enterRoom(int enterType) {
        if (enterType != 0) {
            clearOtherInfo();
            if (publicChatList != null) {
                publicChatList.clear();
            }
        }
        RoomMessageDeliver eventMessage = new RoomMessageDeliver();
        eventMessage.setCode(60004);
        eventMessage.setArg1(enterType);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * 错误回调
     */
    public void voiceError(byte[] data, int length) {

        // Reads an error code at offset 0 and a message from offset 4. 102 turns off the no-coin
        // auto flag, posts that event and returns without a toast. 152 posts code 17 and 151
        // enters again with type 3; both then show the message as a toast if it is not empty.
        // Other codes only show the toast.
        int code = ByteReader.readInt(data, 0);
        switch (code) {
            case 102:

                EventChatNoCoin.getInstance().setAuto(false);
                EventBus.getDefault().post(EventChatNoCoin.getInstance());
                return;
            case 152:
                RoomMessageDeliver roomMessageDeliver = new RoomMessageDeliver();
                roomMessageDeliver.setCode(17);
                EventBus.getDefault().post(roomMessageDeliver);
                break;
            case 151:
                enterRoom(3);
                break;
        }
        String message = ByteReader.readString(data, 4, data.length - 4);
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show((CharSequence) message);
        }

    }

    /**
     * Reads a long at offset 0 and posts it as the hot value.
     */
    public void hotValue(byte[] data) {
        long hotValue = ByteReader.readLong(data, 0);
        roomHotValueLiveData.postValue(hotValue);
    }

    /**
     * Clears led on the local user's map entry and on the matching list entry, then posts 60037.
     * Nothing happens if the local user is not indexed.
     */
    public void deleteRoomManager() {
        RoomUser user = getRoomUserWithId(AppHolder.getInstance().getUserIdx());
        if (user == null) {
            return;
        }
        user.setLed(0);
        for (RoomUser roomUser : getRoomUserList()) {
            if (roomUser.getIdx() == AppHolder.getInstance().getUserIdx()) {
                roomUser.setLed(0);
                break;
            }
        }

        RoomMessageDeliver eventMessage = new RoomMessageDeliver();
        eventMessage.setCode(60037);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * 设置九宫格开关
     */
    public void phoneAnimation(byte[] data) {
        // Reads the switch at offset 8: 1 posts true and any other value posts false.
        int show = ByteReader.readInt(data, 8);
        openNineLiveData.postValue(show == 1);
    }

    /**
     * Parses the emoji JSON and posts it with 60208.
     */
    public void getEmojiFromUser(byte[] data) {

        String json = ByteReader.readString(data, 0, data.length);
        Emoji emoji = new Emoji(json);
        RoomMessageDeliver eventMessage = new RoomMessageDeliver();
        eventMessage.setCode(60208);
        eventMessage.setArg1(emoji);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * 全麦 礼物开关
     */
    public void switchGiftCount(byte[] data) {
        // Stores the flag at offset 4, where 1 means on, in KeyValueStore under voice_gift_count
        // so readers outside this class can see it; then posts 60042.
        KeyValueStore.putBoolean("voice_gift_count", ByteReader.readInt(data, 4) == 1);
        RoomMessageDeliver eventMessage = new RoomMessageDeliver();
        eventMessage.setCode(60042);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * Wraps the raw bytes in VoiceGiftCount and posts them with 60045.
     */
    public void setGiftACcount(byte[] data) {
        RoomMessageDeliver eventMessage = new RoomMessageDeliver();
        eventMessage.setCode(60045);
        eventMessage.setArg1(new VoiceGiftCount(data));
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * Decodes the bytes with the platform default charset, and trim() strips leading and trailing
     * control characters and spaces before Gson parses the text. The result is posted with 20014.
     */
    public void setLuckWin(byte[] data) {
        String json = (new String(data)).trim();
        VoiceLuck luckInfo = new Gson().fromJson(json, VoiceLuck.class);
        RoomMessageDeliver eventMessage = new RoomMessageDeliver();
        eventMessage.setCode(20014);
        eventMessage.setArg1(luckInfo);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * 自动上麦
     */
    public void changeAutoUp(byte[] data) {
        // Offset 4 holds the auto-up flag; 1 posts true and anything else false.
        boolean isOpen = ByteReader.readInt(data, 4) == 1;
        isOpenAutoUp.postValue(isOpen);
    }

    /**
     * 团战PK开关
     */
    public void changeTeamFight(byte[] data) {
        // Posts the int at offset 0 as the team fight state, without checking it.
        int type = ByteReader.readInt(data, 0);
        teamFightState.postValue(type);
    }

    /**
     * 推送属性
     */
    public void doPrppertyPubicMsg(byte[] data) {
        // The payload is an int type at offset 0 followed by JSON with a PropItem array. Each item
        // posts its own 60054 event, carrying a Reward of propId and PropNum as data and the type
        // as arg1. A parse error stops at the failing item, and items already posted stay posted.
        int type = ByteReader.readInt(data, 0);
        String json = ByteReader.readString(data, 4, data.length - 4);

        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jSONArray = jsonObject.getJSONArray("PropItem");
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject _jSONObject = jSONArray.getJSONObject(i);
                Reward _reward = new Reward(_jSONObject.getInt("propId"), _jSONObject.getInt("PropNum"));

                RoomMessageDeliver eventMessage = new RoomMessageDeliver();
                eventMessage.setCode(60054);
                eventMessage.setData(_reward);
                eventMessage.setArg1(type);
                EventBus.getDefault().post(eventMessage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 系统消息
     */
    public void doSystemMessage(byte[] data) {
        // Decodes with the default charset, trims padding, and posts the text with 60055.
        String s = new String(data).trim();
        RoomMessageDeliver eventMessage = new RoomMessageDeliver();
        eventMessage.setCode(60055);
        eventMessage.setArg1(s);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * Parses the manager list with Gson and posts the VoiceManager object itself, not a
     * RoomMessageDeliver, so subscribers must listen for that type.
     */
    public void getAllManager(byte[] data) {
        String json = (new String(data)).trim();
        VoiceManager member = new Gson().fromJson(json, VoiceManager.class);
        EventBus.getDefault().post(member);
    }

    /**
     * Layout: an int id at offset 0, a 256-byte image name at 4 and a 64-byte display name at 260.
     * An image found in VoiceBgManager for the id wins over the name in the payload. The name is
     * posted before the image.
     */
    public void updateVoiceBg(byte[] data) {


        int id = ByteReader.readInt(data, 0);
        String bgImage = VoiceBgManager.getInstance().getBgImage(id);
        String imageName = TextUtils.isEmpty(bgImage) ? ByteReader.readString(data, 4, 256) : bgImage;
        String bgname = ByteReader.readString(data, 4 + 256, 64);
        bgNameLiveData.postValue(bgname);
        bgLiveData.postValue(imageName);
    }

    /**
     * Both users must be in the index. Only when the followed user is the local user is a system
     * topic chat stored in public chat and posted with 60067.
     */
    public void followChat(byte[] data) {
        Log.i("DEV", "followChat---");
        int idx = ByteReader.readInt(data, 0);

        int toIdx = ByteReader.readInt(data, 4);

        RoomUser user = getRoomUserWithId(idx);

        RoomUser anchor = getRoomUserWithId(toIdx);

        if (user == null || anchor == null) {
            return;
        }

        if (toIdx == AppHolder.getInstance().getUserIdx()) {
            Chat chat = new Chat();
            chat.setContent(user.getNickname()  + "关注了你，么么哒~");
            chat.setSystemMsg(true);
            chat.setTopic(true);
            addChat(chat);

            RoomMessageDeliver eventMessage = new RoomMessageDeliver();
            eventMessage.setCode(60067);
            eventMessage.setArg1(chat);
            EventBus.getDefault().post(eventMessage);
        }

    }

    /**
     * Skips the post when parsing gives null.
     */
    public void updateTop3(String data) {
        TeamFightTop3Info teamFightTop3Info = JsonParser.fromJson(data,TeamFightTop3Info.class);
        if (teamFightTop3Info == null) {
            return;
        }
        teamFightTop3InfoMutableLiveData.postValue(teamFightTop3Info);
    }

    /**
     * Starts a new countdown from the PK time, marked as a new game, then posts state 2.
     */
    public void startTeamFight(String data) {
        TeamFightStartData teamFightStartData = JsonParser.fromJson(data,TeamFightStartData.class);
        TeamFightTime teamFightTime = new TeamFightTime(teamFightStartData.getPkTime());
        teamFightTime.setNewGame(true);
        teamFightTimeMutableLiveData.postValue(teamFightTime);
        teamFightState.postValue(2);

    }

    /**
     * Extends the current countdown in place and posts it again. Nothing happens while no time has
     * been delivered yet.
     */
    public void addTime(int addTime) {
        TeamFightTime teamFightTime = teamFightTimeMutableLiveData.getValue();
        if (teamFightTime != null) {
            teamFightTime.addTime(addTime);

            teamFightTimeMutableLiveData.postValue(teamFightTime);
        }
    }


    /**
     * Posts the parsed single-anchor battle value as it is.
     */
    public void initNewAnchorBattleValue(String data) {
        TeamFightSingleBattleValue singleBattleValue = JsonParser.fromJson(data,TeamFightSingleBattleValue.class);
        teamFightSingleBattleValueMutableLiveData.postValue(singleBattleValue);

    }

    public MutableLiveData<TeamFightSingleBattleValue> getTeamFightSingleBattleValueMutableLiveData(){
        return teamFightSingleBattleValueMutableLiveData;
    }

    public MutableLiveData<TeamFightTeammateUpdateBattleValue> getTeamFightTeammateUpdateBattleValueMutableLiveData() {
        return teamFightTeammateUpdateBattleValueMutableLiveData;
    }

    public void updateAnchorBattleValue(String data) {
        TeamFightTeammateUpdateBattleValue updateBattle = JsonParser.fromJson(data,TeamFightTeammateUpdateBattleValue.class);
        teamFightTeammateUpdateBattleValueMutableLiveData.postValue(updateBattle);
    }

    public MutableLiveData<TeamFightBattleValue> getTeamFightBattleValueMutableLiveData() {
        return teamFightBattleValueMutableLiveData;
    }

    public void updateTeamBattleValue(String data) {
        TeamFightBattleValue teamFightBattleValue = JsonParser.fromJson(data,TeamFightBattleValue.class);
        teamFightBattleValueMutableLiveData.postValue(teamFightBattleValue);
    }

    /**
     * 更新战斗掉血
     */
    public void updateDamageValue(byte[] bytes) {
        // Decodes the binary damage data and always posts it. A system chat is added only if the
        // seat for its idx has a nickname and isLive is not 0: 1 reports an injury and 2 a death.
        // The chat is stored and announced with 60009.
        TeamFightDamageData damageData = BinaryCodec.decode(bytes, TeamFightDamageData.class);
        teamFightDamageDataMutableLiveData.postValue(damageData);
        RoomUser anchor = getAnchorWithId(damageData.getIdx());
        if (anchor == null || TextUtils.isEmpty(anchor.getNickname()) || damageData.getIsLive() == 0) {
            return;
        }
        //发送受伤公屏
        Chat chat = new Chat();
        chat.setSystemMsg(true);
        chat.setTeamFightDamageData(damageData);
        if (damageData.getIsLive() == 1) {
            chat.setContent(anchor.getNickname() + " 受伤，赠送礼物为TA输送战力值 &gt;");
        }
        else if (damageData.getIsLive() == 2) {
            chat.setContent(anchor.getNickname() + " 阵亡，送礼中500倍让TA复活 &gt;");
        }
        getInstance().addChat(chat);

        RoomMessageDeliver eventMessage = new RoomMessageDeliver();
        eventMessage.setCode(60009);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * 接收暴击消息
     */
    public void receiveHitMessage(String data) {
        // Drops null parse results. The critical-hit chat is stored and announced before the hit
        // bean itself is posted.
        CriticalHitBean hitBean = JsonParser.fromJson(data,CriticalHitBean.class);
        if (hitBean == null) {
            return;
        }
        //发送暴击公屏
        Chat chat = new Chat();
        chat.setSystemMsg(true);
        chat.setCriticalHit(true);
        chat.setContent(hitBean.getCriptip());
        getInstance().addChat(chat);
        RoomMessageDeliver eventMessage = new RoomMessageDeliver();
        eventMessage.setCode(60009);
        EventBus.getDefault().post(eventMessage);

        criticalHitBeanMutableLiveData.postValue(hitBean);
    }

    public MutableLiveData<TeamFightInitData> getTeamFightInitDataMutableLiveData() {
        return teamFightInitDataMutableLiveData;
    }

    public MutableLiveData<CriticalHitBean> getCriticalHitBeanMutableLiveData() {
        return criticalHitBeanMutableLiveData;
    }

    /**
     * 初始化团战
     */
    public void setTeamFightInitDataMutableLiveData(String data) {
        // Posts the init data, then starts a countdown from its PK time without the new-game mark
        // that startTeamFight sets.
        TeamFightInitData initData = JsonParser.fromJson(data,TeamFightInitData.class);
        teamFightInitDataMutableLiveData.postValue(initData);
        TeamFightTime teamFightTime = new TeamFightTime(initData.getPKTime());
        teamFightTimeMutableLiveData.postValue(teamFightTime);
    }

    public int getFreeBarrageNum() {
        return freeBarrageNum;
    }

    public void setFreeBarrageNum(int freeBarrageNum) {
        this.freeBarrageNum = freeBarrageNum;
    }

    /**
     * @param isRunning 团战正在进行
     */
    public void finishPunish(int isRunning) {
        // Only 1 moves the state to 1; any other value leaves the state as it is.
        if (isRunning == 1) {
            teamFightState.postValue(1);
        }
    }

    /**
     * Returns false for users not in the index.
     */
    public boolean isManager(int idx) {
        RoomUser user = getRoomUserWithId(idx);
        return user != null && user.isVoiceManager();
    }

    public MutableLiveData<VoiceRoomTypeInfo> getPersonalRoomInfoMutableLiveData() {
        return personalRoomInfoMutableLiveData;
    }

    public void setPersonalRoomInfoMutableLiveData(VoiceRoomTypeInfo data) {
        personalRoomInfoMutableLiveData.postValue(data);
    }

    /**
     * A null value (never set) reads as false.
     */
    public boolean getUserIsInGame() {
        if (getUserIsInGameLiveData().getValue() != null) {
            return getUserIsInGameLiveData().getValue();
        } else {
            return false;
        }
    }

    /**
     * setValue is only allowed on the main thread. setRoomRunningGame(null) reaches this, so that
     * call has the same requirement.
     */
    public void setUserIsInGame(boolean userIsInGame) {
        // Uses setValue rather than postValue, unlike the other setters here.
        getUserIsInGameLiveData().setValue(userIsInGame);
    }

    /**
     * Created lazily by its getter, not in init(), so it stays the same object across calls to
     * init().
     */
    protected MutableLiveData<Boolean> userIsInGameLiveData;  //用户是否在游戏当中.

    public MutableLiveData<Boolean> getUserIsInGameLiveData() {
        if (userIsInGameLiveData == null) {
            userIsInGameLiveData = new MutableLiveData<>();
        }
        return userIsInGameLiveData;
    }

    /**
     * Finds the game whose id matches, sets its anchor idx and stores it as the running game; no
     * match leaves the running game unchanged. With a cached list this runs at once on the
     * caller's thread; otherwise it runs after the fetch, on the main thread.
     */
    public void setRunningGameByGameId(VoiceGameInfo data) {

        getVoiceGamesObservable().subscribe(voiceGames -> {
            for (VoiceGame voiceGame : voiceGames) {
                if (voiceGame.getId() == data.getId()) {
                    voiceGame.setAnchorIdx(data.getAnchorIdx());
                    setRoomRunningGame(voiceGame);
                    break;
                }
            }
        });
    }

    /**
     * Wraps the cached list when there is one. Otherwise it fetches, switches to the main thread
     * and caches each emitted list through setVoiceGames, so later calls skip the network.
     */
    public Observable<List<VoiceGame>> getVoiceGamesObservable() {
        if (mVoiceGames != null) {
            return Observable.<List<VoiceGame>>just(mVoiceGames);
        } else {
            return FollowApi.getVoiceGames().observeOn(AndroidSchedulers.mainThread()).doOnNext(this::setVoiceGames);
        }
    }

    public void setVoiceGames(List<VoiceGame> mVoiceGames) {
        this.mVoiceGames = mVoiceGames;
    }

}
