package com.tg.live.manager;

import androidx.lifecycle.MutableLiveData;

import com.tg.live.AppHolder;
import com.tg.live.entity.ChangeMainMic;
import com.tg.live.entity.ChangeUserCDNResult;
import com.tg.live.entity.NewSystemMsg;
import com.tg.live.entity.NewVideoInfo;
import com.tg.live.entity.RedPacketRanks;
import com.tg.live.entity.RidePetInfo;
import com.tg.live.entity.RoomInfo;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.ThreeHourRank;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.WelcomeMsg;
import com.tg.live.entity.AdBarrage;
import com.tg.live.entity.ForbiddenTalk;
import com.tg.live.entity.Gift;
import com.tg.live.entity.event.EventBindPhone;
import com.tg.live.entity.event.EventEditNick;
import com.tg.live.entity.event.EventRedPacket;
import com.tg.live.entity.mytask.Reward;
import com.tg.live.entity.socket.AdminToUserMsg;
import com.tg.live.entity.socket.BeginShow;
import com.tg.live.entity.socket.MobileMicDown;
import com.tg.live.entity.socket.OffLiveResponse;
import com.tg.live.entity.socket.OfflineMsgList;
import com.tg.live.entity.socket.PhoneChatInfo;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.im.db.ChatMessageManager;
import com.tg.live.im.entity.ChatDetailInfo;
import com.tg.live.im.util.TimeUtils;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.net.socket.ChatPacket;
import com.tg.live.util.ByteReader;
import com.tg.live.util.JsonParser;
import com.zalveren.codec.BinaryCodec;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Room and user state fed by BaseSocket. Socket payloads are read here into entities, the room
 * tables in RoomInfo are kept up to date, and each change is posted as a RoomMessageDeliver whose
 * code the room screens switch on (the socket command code where a screen handles it directly).
 */
public class UserManager {

    /** Size of one user record of the room user list, see RoomUser(byte[], boolean). */
    private static final int USER_RECORD_SIZE = 492;
    /** A trans server entry: a 20-byte ip field followed by the port. */
    private static final int TRANS_IP_RECORD_SIZE = 24;

    private static UserManager instance;

    /** Guards the RoomInfo tables, which the socket thread and the room screen both change. */
    public final Object lock = new Object();
    /**
     * Replaced whole on room entry and in clear(). A reference kept from before still points at
     * the old room's tables, so fetch it again after a room change.
     */
    private RoomInfo roomInfo = new RoomInfo();
    /** Set once the first user list was handed to the room; later users arrive as enters. */
    private boolean userListLoaded;
    private final MutableLiveData<String> roomNameLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> flvAddressLiveData = new MutableLiveData<>();
    private final LiveConfig liveConfig = new LiveConfig();

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * getRoomInfo, getCurrentRoom and getPcAnchors all return this same object.
     */
    public static RoomInfo getRoomInfo() {
        return getInstance().roomInfo;
    }

    public static RoomInfo getCurrentRoom() {
        return getInstance().roomInfo;
    }

    /** The PC anchors are the anchors of the room tables; MobileRoom.resetPcList reads them there. */
    public static RoomInfo getPcAnchors() {
        return getInstance().roomInfo;
    }

    /** The logged-in user as listed in the current room, or null before the room list holds them. */
    public static UserInfo getMyInfo() {
        return getRoomInfo().getUser(AppHolder.getInstance().getUserIdx());
    }

    public static UserInfo getCurrentUser() {
        return AppHolder.getInstance().getUserInfo();
    }

    public static UserInfo getLoginInfo() {
        return AppHolder.getInstance().getUserInfo();
    }

    public void setPassword(String password) {
        getLoginInfo().setPassword(password);
    }

    public String getRoomName() {
        return roomInfo.getRoomName();
    }

    public MutableLiveData<String> getRoomNameLiveData() {
        return roomNameLiveData;
    }

    public MutableLiveData<String> getFlvAddressLiveData() {
        return flvAddressLiveData;
    }

    public LiveConfig getLiveConfig() {
        return liveConfig;
    }

    /** Drops the room state when the room is left. */
    public void clear() {
        synchronized (lock) {
            roomInfo = new RoomInfo();
            userListLoaded = false;
        }
    }

    /** Sends a chat line of the PC room through the socket's phone-chat channel 1, to the room user named toNick (its idx is the third argument, as TopLayerFragment passes it). */
    public void sendChat(String fromNick, String toNick, int fromIdx, String content, int roomId, int level) {
        // Stays 0 when no user has toNick. If several users do, the last one iterated wins. Only
        // content and this idx reach the socket.
        int toIdx = 0;
        synchronized (lock) {
            for (UserInfo user : roomInfo.mapUserList.values()) {
                if (user.getNick().equals(toNick)) {
                    toIdx = user.getIdx();
                }
            }
        }
        BaseSocket.getInstance().sendPhoneChat(1, content, toIdx);
    }

    /**
     * Every room event is one RoomMessageDeliver. arg1, arg2 and data mean different things for
     * each code, so a receiver must read them as the sender of that code fills them.
     */
    private static void post(int code, Object arg1, Object arg2, Object data) {
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(code);
        deliver.setArg1(arg1);
        deliver.setArg2(arg2);
        deliver.setData(data);
        EventBus.getDefault().post(deliver);
    }

    private static UserInfo toUserInfo(RoomUser user) {
        UserInfo info = new UserInfo();
        info.setIdx(user.getIdx());
        info.setNick(user.getNickname());
        info.setLevel(user.getLevel());
        info.setHeadUrl(user.getPhoto());
        info.setSex(user.getSex());
        info.setLeader(user.getLed());
        info.setIsVip(user.getGrandLevel());
        info.setGoodId(user.getGoodId());
        info.setIsStar(user.getIsStart());
        info.setnMoonMedal(user.getMoonMedal());
        info.setnActivMedal(user.getActivityMedal());
        info.setShortLevel(user.getnShortLevel());
        info.setGuardType(user.getGuardType());
        info.setFansLevel(user.getFansLevel());
        info.setHeadID(user.headID);
        info.setnEnterID(user.nEnterID);
        info.setnGiftShowID(user.nGiftShowID);
        info.setnBulletShowID(user.nBulletShowID);
        return info;
    }

    // ---- room entry and user list ----

    /** Starts the tables of a newly entered room; the payload is the room name. */
    public void initRoomUser(byte[] data) {
        String name = ByteReader.readFullString(data);
        synchronized (lock) {
            roomInfo = new RoomInfo();
            roomInfo.setRoomName(name);
            userListLoaded = false;
        }
        roomNameLiveData.postValue(name);
    }

    /**
     * Adds the user records of len bytes to the room. Leader 1 users are admins and leader 2 users
     * anchors. The first list is announced as loaded (1127); users added later are enters (1130).
     */
    public void initStructUser(byte[] data, int len, int isAudiences) {
        // Only whole records count, and len cannot run past the buffer. For example, len 1000
        // gives 2 records (984 bytes), and the last 16 bytes are ignored.
        int count = Math.min(len, data.length) / USER_RECORD_SIZE;
        for (int i = 0; i < count; i++) {
            byte[] record = Arrays.copyOfRange(data, i * USER_RECORD_SIZE, (i + 1) * USER_RECORD_SIZE);
            UserInfo user = toUserInfo(new RoomUser(record, false));
            boolean added;
            synchronized (lock) {
                added = roomInfo.addRoomUser(user);
                // Anchors are taken only from a list that is not the audience list.
                if (isAudiences == 0 && user.getLeader() == 2) {
                    roomInfo.addAnchor(user);
                }
                if (user.getLeader() == 1) {
                    roomInfo.addAdmin(user);
                }
            }
            // An enter (1130) is posted only when addRoomUser reports the user as added and the
            // first list has already been announced.
            if (added && userListLoaded) {
                post(1130, user, null, null);
            }
        }
        // The first call announces the whole list once with 1127, instead of one 1130 per user.
        if (!userListLoaded) {
            userListLoaded = true;
            post(1127, null, null, null);
        }
    }

    /** Fills the trans server list ("ip" and "ip:port") and announces it (1244). */
    public void onTransitIp(byte[] data) {
        synchronized (lock) {
            // Cleared first, so each answer replaces the previous list.
            roomInfo.transIpList.clear();
            roomInfo.transIpListWithPort.clear();
            // Only whole 24-byte records are read, so 50 bytes give 2 entries. An empty ip is
            // skipped in both lists, which keeps them index-aligned.
            for (int offset = 0; offset + TRANS_IP_RECORD_SIZE <= data.length; offset += TRANS_IP_RECORD_SIZE) {
                String ip = ByteReader.readString(data, offset, 20);
                if (ip.isEmpty()) {
                    continue;
                }
                roomInfo.transIpList.add(ip);
                roomInfo.transIpListWithPort.add(ip + ":" + ByteReader.readInt(data, offset + 20));
            }
        }
        post(1244, null, null, null);
    }

    /** The room screen removes the user from the tables under lock (1131). */
    public void userLeaveRoom(String ip) {
        post(1131, ip, null, null);
    }

    /** A user went on the mic queue; the anchor list is rebuilt from it (1205). */
    public void applyMicList(int micType) {
        synchronized (lock) {
            // The argument is used as the user's idx. A user who is not in the room is not queued,
            // but 1205 is still posted.
            UserInfo user = roomInfo.getUser(micType);
            if (user != null && !roomInfo.listMicList.contains(user)) {
                roomInfo.listMicList.add(user);
            }
        }
        post(1205, micType, null, null);
    }

    public void deleteMicList(int micType) {
        synchronized (lock) {
            UserInfo user = roomInfo.getUser(micType);
            if (user != null) {
                roomInfo.listMicList.remove(user);
            }
        }
        post(1205, micType, null, null);
    }

    /** One mic record per call (idx, then anchor level, main-mic flag at 4 and 8, the stream's address at 12); isEnd 1 closes the list. */
    public void initMobileMicList(byte[] mode, int isEnd, int index) {
        // The record must hold at least 12 bytes. The address takes everything after byte 12.
        int idx = ByteReader.readInt(mode, 0);
        synchronized (lock) {
            UserInfo user = roomInfo.getUser(idx);
            if (user != null) {
                user.setnAnchorLevel(ByteReader.readInt(mode, 4));
                user.setMainMic(ByteReader.readInt(mode, 8) == 1);
                user.setRtmpAddress(ByteReader.readString(mode, 12, mode.length - 12));
                if (!roomInfo.listMicList.contains(user)) {
                    roomInfo.listMicList.add(user);
                }
            }
            // Recorded even when the user is not in the room table.
            roomInfo.setCompere(idx, index);
        }
        // The list is announced once, on the last record, so the screen rebuilds only once.
        if (isEnd == 1) {
            post(1205, null, null, null);
        }
    }

    /** The room number, the anchor's video and whether it is live (1218). */
    public void userEnterRoom(int roomNo, int liveVideo, int isLive) {
        // Mind the order: the video and live flag go in the args, the room number in data.
        post(1218, liveVideo, isLive, roomNo);
    }

    // ---- anchors and video ----

    public void compereEnter(int userLevel, int isOpen, int guardState) {
        post(1136, userLevel, isOpen, guardState);
    }

    public void compereLeave(int leaveType) {
        synchronized (lock) {
            roomInfo.removeCompere(leaveType);
        }
        post(1207, leaveType, null, null);
    }

    public void newBindVideo(int liveRoomId, int live, int index) {
        synchronized (lock) {
            roomInfo.setCompere(live, index);
        }
        post(1136, liveRoomId, live, index);
    }

    public void cancelBindVideo(int liveRoomId, int live, int index) {
        synchronized (lock) {
            roomInfo.removeCompere(live);
        }
        // Unlike 1136, arg1 here is the video and arg2 the room id.
        post(1138, live, liveRoomId, index);
    }

    public void onBeginShow(BeginShow beginShow) {
        post(1206, beginShow, null, null);
    }

    // ---- chat and barrage ----

    public void showChatContent(byte[] userName2, byte[] data) {
        ChatPacket packet = new ChatPacket();
        packet.fillBuffer(data);
        packet.fromName = ByteReader.readFullString(userName2);
        post(1126, 1, packet, null);
    }

    /** Phone chat whose text comes as UTF-16LE (1125 with arg1 0). */
    public void unicodeChat(byte[] unicodeChat, byte[] data) {
        ChatPacket packet = new ChatPacket();
        packet.fillBuffer(data);
        // trim also strips NUL padding, since it drops every char up to and including space.
        packet.message = new String(unicodeChat, StandardCharsets.UTF_16LE).trim();
        post(1125, 0, packet, null);
    }

    /** A barrage (PhoneChatInfo); a portal one (type 1 or 7) carries the sender's ChatPacket, with his room, as its message. */
    public void showBroadcastContent(byte[] userName2, byte[] data) {
        PhoneChatInfo info = new PhoneChatInfo(data);
        if (info.type == 1 || info.type == 7) {
            ChatPacket packet = new ChatPacket();
            // The sender's ChatPacket starts at byte 272 of the payload.
            packet.fillBuffer(Arrays.copyOfRange(data, 272, data.length));
            post(1167, info.type, packet, null);
            return;
        }
        post(1167, 0, info, ByteReader.readFullString(userName2));
    }

    public void receiveBroadcastMessage(String message, byte[] broadcastType) {
        AdBarrage barrage = JsonParser.fromJson(message, AdBarrage.class);
        post(1251, barrage, ByteReader.readInt(broadcastType, 0), null);
    }

    public void receiveGameBarrage(int type, String message) {
        post(1167, type, message, null);
    }

    /** A barrage line whose type the room screen formats (6: win horn JSON, 20: plain text). */
    public void addTypedMessage(String message, int type) {
        post(1167, type, message, null);
    }

    /** A private message, or a notice (Type 7 a reward, 9 a follow) that goes to its message page. */
    public void receiveChat(String message) {
        int type = JsonParser.fromJson(message, ChatDetailInfo.class).getType();
        // Types 7 and 9 are stored as notices and never posted to the room.
        if (type == 7 || type == 9) {
            ChatMessageManager.getInstance().saveNotice(type, message);
            return;
        }
        post(310003, null, null, chatInfo(message));
    }

    /** The messages that waited while the user was offline, a JSON array of them: HomeActivity stores them. */
    public void receiveOfflineMsg(byte[] data, int isStar) {
        List<String> messages = new ArrayList<>();
        try {
            // On malformed JSON, the messages read before the error are kept and the sticky event
            // is still posted, possibly empty. Being sticky, the last list is also delivered to
            // subscribers that register later.
            JSONArray array = new JSONArray(ByteReader.readFullString(data));
            for (int i = 0; i < array.length(); i++) {
                messages.add(array.get(i).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventBus.getDefault().postSticky(new OfflineMsgList(messages));
    }

    /** A private message as the server sends it (ChatDetailInfo's JSON), read as HomeActivity reads offline ones. */
    private static ChatDetailInfo chatInfo(String json) {
        ChatDetailInfo info = JsonParser.fromJson(json, ChatDetailInfo.class);
        info.setTimeRubs(TimeUtils.parseTime(info.getTime()));
        return info;
    }

    public void receiveSystemMsg(int type, String smType) {
        post(1219, type, smType, null);
    }

    public void onNewSystemMsg(int id, NewSystemMsg data) {
        post(2975, null, id, data);
    }

    public void onMessage268539138(String json) {
        post(2975, JsonParser.fromJson(json, AdBarrage.class), null, null);
    }

    // ---- admin and talk ----

    /** Talk result: 1 blocked, -2 and -3 length limits (1124). */
    public void forbiddenTalk(int level, int prevalence, int isAdmin, int isSuperAdmin) {
        // Only level and prevalence reach the event.
        post(1124, level, prevalence, null);
    }

    public void onMessage268539010(int indexForbidden) {
        post(1180, new ForbiddenTalk(true, 0, 0, indexForbidden), null, null);
    }

    public void receiveAddAdmin(int userLevel, int index) {
        post(1211, userLevel, index, null);
    }

    public void addAdminResult(int userLevel, int index) {
        // 0 is success, so the admin table is updated before the screens hear of it.
        if (userLevel == 0) {
            synchronized (lock) {
                roomInfo.addAdmin(roomInfo.getUser(index));
            }
        }
        post(1212, userLevel, index, null);
    }

    public void receiveAdminToUser(byte[] buffer, int index) {
        post(1236, new AdminToUserMsg(buffer), index, null);
    }

    public void mainMicResponse(int requestResult, int category) {
        post(1230, requestResult, category, null);
    }

    public void onMessage268539000(byte[] body) {
        ChangeMainMic msg = new ChangeMainMic();
        msg.fillBuffer(body);
        post(1232, msg, null, null);
    }

    public void onMessage268538994(byte[] body) {
        post(1231, new OffLiveResponse(body), null, null);
    }

    /** The trans and user ip of a user, joined as "trans;user" (1222). */
    public void onMessage268538657(int userIdx, String first, String second) {
        post(1222, userIdx, first + ";" + second, null);
    }

    public void onMessage268539008(String info) {
        post(1238, info, null, null);
    }

    // ---- gifts, red packets and rewards ----

    public void redPacketResult(byte[] buffer2, byte[] buffer3, int index) {
        EventRedPacket redPacket = new EventRedPacket();
        redPacket.setRedPacket(true);
        redPacket.setCash(ByteReader.readInt(buffer2, 0));
        redPacket.setFromIdx(ByteReader.readInt(buffer3, 0));
        redPacket.setIndex(index);
        post(1239, redPacket, null, null);
    }

    public void onMessage268539028(int count) {
        post(1241, count, null, null);
    }

    /** An anchor's takings: idx and the long amount (1216). */
    public void onMessage268538995(int unionaliPay, long sliver) {
        post(1216, unionaliPay, sliver, null);
    }

    public void onMessage268538993(int userIdx) {
        post(1213, userIdx, null, null);
    }

    public void onMessage102980(int first, int second) {
        post(1209, first, second, null);
    }

    public void onMessage268538983(int first, int second) {
        post(1162, first, second, null);
    }

    public void onMessage268538985(byte[] body) {
        NewVideoInfo info = new NewVideoInfo();
        info.fillBuffer(body);
        post(1142, null, null, info);
    }

    public void drawGiftInfo(byte[] msg, String ip) {
        post(268539462, new Gift(msg, ip), null, null);
    }

    public void userTaskInfo(int idx, byte[] data, int len) {
        // Copied down to len bytes, so receivers never get trailing buffer bytes.
        post(130004, idx, len, Arrays.copyOf(data, Math.min(len, data.length)));
    }

    public void phoneBindSuccess(int idx, byte[] data, int len) {
        synchronized (lock) {
            // Each bind is appended, so the same idx can appear more than once.
            roomInfo.listPhoneBind.add(idx);
        }
        EventBindPhone event = new EventBindPhone();
        event.setPhone(ByteReader.readString(data, 0, Math.min(len, data.length)));
        event.setBindPhone(true);
        EventBus.getDefault().post(event);
    }

    // ---- commands the room screens handle by their own code ----

    public void onMessage60056(byte[] body) {
        post(268539449, BinaryCodec.decode(body, RidePetInfo.class), null, null);
    }

    /** arg1 1 or other picks the room event; the text follows the int. */
    public void onMessage60095(byte[] body) {
        // The body must hold at least the 4-byte int.
        post(268539426, ByteReader.readInt(body, 0), null, ByteReader.readString(body, 4, body.length - 4));
    }

    public void onMessage268539416(byte[] body) {
        post(268539416, BinaryCodec.decode(body, ThreeHourRank.class), null, null);
    }

    public void onMessage268539424(byte[] body) {
        ChangeUserCDNResult result = BinaryCodec.decode(body, ChangeUserCDNResult.class);
        // postValue may be called from the socket thread. The address is set before the event goes
        // out.
        flvAddressLiveData.postValue(result.getSzFLV());
        post(268539424, null, null, result);
    }

    /** An anchor's new play address: idx, then the address. */
    public void onMessage268539425(byte[] body) {
        post(268539425, ByteReader.readInt(body, 0), null, ByteReader.readString(body, 4, body.length - 4));
    }

    public void onMessage268539429(byte[] body) {
        post(268539429, null, null, BinaryCodec.decode(body, WelcomeMsg.class));
    }

    /** A prop reward: user idx, prop id, prop count. */
    public void onMessage268539446(byte[] body) {
        Reward reward = new Reward(ByteReader.readInt(body, 4), ByteReader.readInt(body, 8));
        post(268539446, ByteReader.readInt(body, 0), null, reward);
    }

    public void onMessage268539447(byte[] body) {
        post(268539447, ByteReader.readString(body, 0, body.length), null, null);
    }

    // ---- other commands, handed on under their own code ----

    public void onResultCode(int state) {
        post(10011, state, null, null);
    }

    public void onNickChangeResult(int status) {
        // Status 1 also posts EventEditNick, while 310012 is posted for every status.
        if (status == 1) {
            EventBus.getDefault().post(new EventEditNick());
        }
        post(310012, status, null, null);
    }

    public void onMessage106() {
        post(106, null, null, null);
    }

    public void onMessage629(byte[] body) {
        post(629, null, null, body);
    }

    public void onMessage8961(byte[] body) {
        post(8961, null, null, body);
    }

    public void onMessage20631(byte[] body) {
        post(20631, null, null, body);
    }

    public void onMessage310010(byte[] body) {
        post(310010, null, null, body);
    }

    /** The user's coins after a trade: the balance the app shows, refreshed in the room (1203). */
    public void onMessage310013(int value) {
        AppHolder.getInstance().setSessionId(value);
        post(1203, value, null, null);
    }

    public void onMessage268538656(int indexSysct) {
        post(268538656, indexSysct, null, null);
    }

    public void onMessage268538662(byte[] body, int bodyLength) {
        post(268538662, bodyLength, null, Arrays.copyOf(body, Math.min(bodyLength, body.length)));
    }

    public void onMessage268538695(byte[] body) {
        post(268538695, null, null, body);
    }

    public void onMessage268538736(String text) {
        post(268538736, text, null, null);
    }

    /** A mobile anchor ended the show, with its totals (1207, as the anchor leave). */
    public void onMessage268538979(byte[] body) {
        MobileMicDown micDown = new MobileMicDown(body);
        synchronized (lock) {
            // Removed before posting. arg1 is the anchor idx and arg2 the totals, whereas the 1207
            // from compereLeave has no arg2.
            roomInfo.removeCompere(micDown.anchorId);
        }
        post(1207, micDown.anchorId, micDown, null);
    }

    public void onMessage268538981(byte[] body) {
        post(268538981, null, null, body);
    }

    public void onMessage268538984(String userName) {
        post(268538984, userName, null, null);
    }

    public void onMessage268538998(int rtype, int ruser) {
        post(268538998, rtype, ruser, null);
    }

    public void onMessage268538999(int value) {
        post(268538999, value, null, null);
    }

    public void onMessage268539013(String text) {
        post(268539013, text, null, null);
    }

    public void onMessage268539015(int lastUserIdx, String lastUserName) {
        post(268539015, lastUserIdx, lastUserName, null);
    }

    public void onMessage268539025(byte[] body) {
        post(268539025, null, null, body);
    }

    /** A red packet's rank, as RoomActivity shows it (1240): JSON of RedPacketRanks. */
    public void onMessage268539027(byte[] body) {
        // Posted under 1240, not under its own code.
        post(1240, JsonParser.fromJson(ByteReader.readFullString(body), RedPacketRanks.class), null, null);
    }

    public void onMessage268539392(String text) {
        post(268539392, text, null, null);
    }

    public void onMessage268539398(int variant, byte[] body) {
        post(268539398, variant, null, body);
    }

    public void onMessage268539399(int variant, byte[] body) {
        post(268539399, variant, null, body);
    }

    public void onMessage268539413(byte[] body) {
        post(268539413, null, null, body);
    }

    public void onMessage268539441(int typeConnect, int roomnoConnect) {
        post(268539441, typeConnect, roomnoConnect, null);
    }

    /** Play settings of the live room being watched. */
    public static class LiveConfig {
        private String playUrl;

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }
    }
}
