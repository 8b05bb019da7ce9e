/*
 * Bridges a native socket library and the rest of the app. Outgoing requests go through native
 * methods, which bind to the library loaded in the static block. Incoming data arrives through the
 * public on* methods. Most of these hand their data to app singletons such as UserManager,
 * VoiceRoom, BackpackManager, TaskManager and AppHolder's UserInfo, or post it as EventBus events.
 * onDefaultMessage is the central dispatcher: it switches on an integer command and reads ints and
 * strings from fixed offsets in the body with ByteReader, or parses the body as JSON or with
 * BinaryCodec. Several commands share a handler, and some handlers receive the command itself so
 * they can tell those commands apart.
 */
package com.tg.live.net.socket;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.tg.live.AppHolder;
import com.tg.live.manager.LiveGiftManager;
import com.tg.live.manager.TaskManager;
import com.tg.live.manager.BackpackManager;
import com.tg.live.manager.WishManager;
import com.tg.live.manager.UserManager;
import com.tg.live.manager.MoneyBoxManager;
import com.tg.live.manager.VoiceBgManager;
import com.tg.live.entity.Chat;
import com.tg.live.entity.CompanyLevelUpdate;
import com.tg.live.entity.Emoji;
import com.tg.live.entity.FansEnter;
import com.tg.live.entity.FansOverDueEvent;
import com.tg.live.entity.FreeRoomBarrage;
import com.tg.live.entity.GuardBarrage;
import com.tg.live.entity.GuardEnter;
import com.tg.live.entity.LiveParameter;
import com.tg.live.entity.LoginResult;
import com.tg.live.entity.NewSystemMsg;
import com.tg.live.entity.OpenFansClub;
import com.tg.live.entity.PrivateBlock;
import com.tg.live.entity.PropertyTempInfo;
import com.tg.live.entity.RoomStickerInfo;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.VoiceBg;
import com.tg.live.entity.VoiceGameInfo;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.VoiceRoomTypeInfo;
import com.tg.live.entity.event.EventAccountDestroy;
import com.tg.live.entity.event.EventActivation;
import com.tg.live.entity.event.EventChatNoCoin;
import com.tg.live.entity.event.EventHeadEffect;
import com.tg.live.entity.event.EventLogin;
import com.tg.live.entity.event.EventLoginDialog;
import com.tg.live.entity.event.EventLogout;
import com.tg.live.entity.event.EventRoomMessage;
import com.tg.live.entity.event.LoginSuccessDialog;
import com.tg.live.entity.mytask.ReceiveTask;
import com.tg.live.entity.mytask.Reward;
import com.tg.live.entity.socket.BeginShow;
import com.tg.live.entity.socket.LoginUserInfo;
import com.tg.live.entity.socket.OneByOnePassMessage;
import com.tg.live.entity.socket.RoomEnterFail;
import com.tg.live.entity.socket.RoomEnterSuccess;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.util.LevelInfoHolder;
import com.tg.live.util.LoginManager;
import com.tg.live.util.ChatLogger;
import com.tg.live.util.ToastUtils;
import com.tg.live.util.ByteReader;
import com.tg.live.util.FileUtil;
import com.tg.live.util.JsonParser;
import com.tg.live.ui.activity.HomeActivity;
import com.tg.live.ui.activity.KidActivity;
import com.zalveren.codec.BinaryCodec;
import com.zalveren.kid.KidSdk;

import org.greenrobot.eventbus.EventBus;

public class BaseSocket {

    /**
     * Log tag used by Log and ChatLogger calls throughout this class.
     */
    public static final String TAG = "Socket";
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static BaseSocket instance;

    static {
        // The static initializer runs when the class is first initialized, so the library is
        // loaded before any native method below can be called. If the library cannot be found,
        // loadLibrary throws UnsatisfiedLinkError and the class fails to initialize.
        System.loadLibrary("RoomSock");
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check, made while
     * holding the class lock, stops two threads that both saw null from each constructing an
     * instance.
     */
    public static BaseSocket getInstance() {
        if (instance == null) {
            synchronized (BaseSocket.class) {
                if (instance == null) {
                    instance = new BaseSocket();
                }
            }
        }
        return instance;
    }

    /**
     * Kept private so that getInstance is the only way to obtain the shared instance.
     */
    private BaseSocket() {
    }

    // socket接口
    public native int setAppInfo(String tgLive3, int packetID, String deviceID, String markCode, boolean testAndroid);

    /**
     * Native entry point. Its int return value comes straight from the native library and is not
     * interpreted anywhere in this class.
     */
    public native int enterRoom(int roomId, String devId, boolean mbShow, boolean longId, int idxPlus);

    public native int login(String userName, String password, int type);

    public native void customIP(String IP);

    public native void customPort(int port);

    public native void setDomain(String domain);

    public native int addIP(String IP, int port);

    public native int startServer();

    public native void autoRenewal(boolean isAuto);

    public native void kickOut(int kickedIndex, int adminIndex);

    public native void kickOutUser(int idx);

    public native void sendEmoji(int idx, int specified, int emojiidx, int emojiId);

    public native void turnOnDistribute(boolean isRound);

    public native void changeAppState(boolean isPush);

    public native void changeUserCDN(int idx, int type);

    /**
     * User name, nick and ip are passed as raw byte arrays rather than Strings, so the caller
     * decides how they are encoded.
     */
    public native void changeUserCDNResult(int idx, int result, int state, int markcode, byte[] userName, byte[] nick, byte[] ip);

    public native void sendMessage(int type, String tier, String cost, int prop, int category, int free, int specified, String receiverName);

    public native void changeState(boolean isOpen);

    public native void switchIP(boolean isEnable);

    public native void sendTransfer(int nIdx, String nUserName, int nCash, int sendDisk);

    public native void sendFollow(int categoryId, String text);

    public native void sendIpInfo(int type, String idx, String realserverIP, String ip, int port, String key);

    public native void setMainMic(int idx);

    public native void forbiddenTalk(boolean isForbiden, int idx);

    public native void unForbidUser(int idx);

    public native void addAdmin(int idx);

    public native void sendGift(int goodId, int goodNum, int showModel);

    public native void changeMultiRoomPassword(String pwd);

    public native void changeMultiRoomName(byte[] name);

    public native void multiVideoLiveOpen(int type, double lat, double lng);

    public native void videoEmoji(int idx, int specified, int emojiId);

    public native void videoLiveOpen(double lat, double lng, int cdn, byte[] resolution);

    public native void videoLiveClose();

    public native void multiVideoLiveClose();

    public native void changeGiftCounterState(boolean show);

    public native void callPhone(int charge, String drrpwd, String drrphu, String login, int type, int phoneType, int rate);

    public native void requestPhone(int index);

    public native void cancelRequestPhone();

    public native void answerPhone(int index);

    public native void hangUpPhone(int index);

    public native void phoneAnmation(int index, int phoneId, int totalCharge);

    public native void refusedPhone(int index);

    public native void requestTaskList(byte[] data, byte[] msg);

    public native void requestTaskReward(int id);

    public native void sendTaskComplete(int id, int idx);

    public native void launchRedPacket(int redId);

    public native void openRedPacket(int type);

    public native void openRedPacketInfo(int redId);

    public native void redPacketEnd(int redId);

    public native void loginOut1V1();

    public native void voiceAddRoomAdmin(int roomId, int topic);

    public native void voiceAddRoomAdminResponse(int roomId, int idx, boolean attribute);

    public native void voiceBlockChat(int idx);

    public native void voiceChangeRoom(String msg, String content, String URL, int idx);

    public native void voiceChangeRoomAnnouncement(String msg, byte[] content);

    public native void voiceChangeRoomTempAnnouncement(byte[] msg);

    public native void voiceChat(int roomId, int topic, byte[] checkType);

    public native void voiceEnterPwd(String msg, boolean isAdmin);

    public native void voiceMicClose(int type, boolean isRoomOwner);

    public native void voiceMicLock(int type, boolean isRoomOwner);

    public native void voiceRequestPhone(int type, int owner, boolean isRoomOwner);

    public native void voiceRoomGift(int goodId, int topic, int parentIdx, String extendId);

    public native void changeVoiceAutoUp(boolean auto);

    public native void getUserTransIp(int idx);

    public native void changeTransIP(int idx, String ip);

    public native void followUser(int idx);

    public native void enterLiveRoom(int idx, int liveRoomId);

    public native void enterVoiceRoom(int idx, int liveRoomId);

    public native void sendPhoneChat(int handler, String msg, int level);

    public native void like(int idx, int roomId);

    public native void startToll(int photoIdx);

    public native void continueToll(int photoIdx, int roomId, int size);


    public native void exitRoom();

    public native void exitLogin();

    public native void voiceShotBarrage(int number, int action, byte[] content);

    public native void loginSendToken(int type, int category, String idx);

    public native void sendHornChat(int msgId, byte[] content);

    public native void sendCocosGift(int goodsID, String propList, int msgType, String receiver, String ext, String sig, int userIdx, int confusionCode);

    public native void sendDrawGift(int goodsID, int msgType, int nameLen, int receiver, byte[] content);

    public native void tg1V1TradeStatus(int bid, int status, int result);

    public native void sendAudio(int goodsId, String propLis, String msgtype, int translate, int nameLen, int receiver, int subject, String content, int providerId);

    public native void requestAnchorRankInfo(int type, int idx);

    public native void sendVoiceProperty(int type, int goodsId, int amount, int sender, String receiver);

    public native void sendPicture(int goodsID, String propList, String msgType, int receiver, int ext, int sig, int userIdx, String confusionCode);

    public native void sendChatGift(int goodsID, String propList, String msgType, int receiver, int ext, int sig, int userIdx, int confusionCode,
                                    int offermount, int packtype);


    /**
     * Convenience overload that serializes any mix of arguments with BinaryCodec.encode and
     * forwards the bytes to the native sendMsg. A call whose third argument is a single byte[]
     * binds to the native overload instead, because Java resolves non-varargs candidates first, so
     * such bytes are never re-encoded.
     */
    public void sendMsg(int type, int cash, Object... object) {
        sendMsg(type, cash, BinaryCodec.encode(object));
    }

    /**
     * Raw form of sendMsg: data must already be encoded, and is handed to the native side
     * unchanged.
     */
    public native void sendMsg(int type, int cash, byte[] data);

    public native void tgChatUser();

    public native void tgCheckOrder();

    public native void requestBuyRide();

    /**
     * 关播
     */
    public native void offLive(int idx);

    public native void responseAdminRequest(boolean accept, int category);

    public native void responseInviteLiveRequest(boolean accept, int category, int idx);

    public native void closeSocket();

    public native void createMultiRoom(String name, String password);

    public native void deleteOfflineMsg();

    public native void getTaskInfo();

    public native void sendProperty(int goodsId, int amount, int receiver, int type, int source);


    /**
     * Decodes the login reply into LoginUserInfo, copies its fields into the shared UserInfo held
     * by AppHolder, and only then posts the login events. Because of this order, subscribers that
     * read UserInfo while handling EventLogin already see the new account data.
     */
    public void onLoginSuccess(byte[] body) {
        Log.e(TAG, "onLoginSuccess");

        LoginUserInfo info = new LoginUserInfo();
        // fillBuffer parses the raw body into the public fields read below; nothing here checks
        // the body's length.
        info.fillBuffer(body);

        // info.cash is stored as the session id.
        AppHolder.getInstance().setSessionId(info.cash);
        UserInfo userInfo = AppHolder.getInstance().getUserInfo();
        userInfo.setIdx(info.idx);
        userInfo.setUserName(info.userId);
        userInfo.setGradeLevel(info.gradeLevel);
        userInfo.setLevel(info.level);
        userInfo.setCertifiedStatus(info.isCer);
        userInfo.setElectronicSign(info.signStatus);
        userInfo.setSex(info.sex);
        String photo = info.photo;
        if (!photo.startsWith("http://") && !photo.startsWith("https://")) {
            photo = "http://" + photo;
        }
        userInfo.setHeadUrl(photo);
        userInfo.setIsStar(info.isSinger);
        // Only isVisitor == 1 marks a guest; every other value, including 0 and 2, is treated as a
        // registered user.
        userInfo.setGuest(info.isVisitor == 1);
        userInfo.setNick(info.nickname);

        // The certificate number is copied only for isCer == 1. For any other value, the certNo
        // already in UserInfo is left untouched rather than cleared.
        if (info.isCer == 1) {
            userInfo.setCertNo(info.cerNo);
        }

        // phoneBind == 0 sets the verification flag to true. A nonzero value leaves the flag as it
        // was; it is never set to false here.
        if (info.phoneBind == 0) {
            userInfo.setPhoneVerification(true);
        }


        // add kid
        KidSdk.KidSdkEvents.register(1, "云雨直播", String.valueOf(info.idx), "contact@app.example", KidActivity.class);

        // Uses the same isVisitor == 1 test as setGuest above, so LoginManager's tourist flag and
        // UserInfo's guest flag always agree after a login.
        LoginManager.INSTANCE.setTourist(info.isVisitor == 1);

        // Posts four events in a fixed sequence: the SUCCESS login result, a dialog event wrapping
        // that same EventLogin object, an activation event, and a success-dialog event.
        EventLogin login = new EventLogin();
        login.setType(LoginResult.SUCCESS);
        EventBus.getDefault().post(login);

        EventLoginDialog loginDialog = new EventLoginDialog(login);
        EventBus.getDefault().post(loginDialog);
        EventBus.getDefault().post(new EventActivation());
        EventBus.getDefault().post(new LoginSuccessDialog());

        // 金币盒子
        MoneyBoxManager.getInstance().sendBoxRequest(130011, "", 0L);
    }

    /**
     * Clears the stored password to an empty string, then posts a FAIL EventLogin carrying the
     * server message, followed by a dialog event wrapping the same object. Unlike the success
     * path, no other UserInfo field is changed.
     */
    public void onLoginFailed(int status, String msg) {
        UserInfo info = AppHolder.getInstance().getUserInfo();
        info.setPassword("");
        EventLogin login = new EventLogin();
        login.setError(msg);
        login.setType(LoginResult.FAIL);
        EventBus.getDefault().post(login);

        EventLoginDialog loginDialog = new EventLoginDialog(login);
        EventBus.getDefault().post(loginDialog);
    }

    /**
     * Wraps the room state int in a RoomEnterSuccess event, where it is stored as blockSysInfo.
     */
    public void onEnterRoomSuccess(int roomState) {
        RoomEnterSuccess e = new RoomEnterSuccess();
        e.setBlockSysInfo(roomState);
        EventBus.getDefault().post(e);
    }

    /**
     * Posts the room state int as the error code of a RoomEnterFail event.
     */
    public void onEnterRoomFailed(int roomState) {
        RoomEnterFail e = new RoomEnterFail();
        e.setCode(roomState);
        EventBus.getDefault().post(e);
    }

    /**
     * This method and every on* method down to onPhoneBindSuccess forward their arguments
     * unchanged to the matching UserManager method; any decoding of the bytes happens there.
     */
    public void onInitRoomUser(byte[] data) {
        UserManager.getInstance().initRoomUser(data);
    }

    public void onInitStructUser(byte[] data, int len, int isAudiences) {
        UserManager.getInstance().initStructUser(data, len, isAudiences);
    }

    public void onTransitIP(byte[] data) {
        UserManager.getInstance().onTransitIp(data);
    }

    public void onUserLeaveRoom(String ip) {
        UserManager.getInstance().userLeaveRoom(ip);
    }

    public void onApplyMicList(int micType) {
        UserManager.getInstance().applyMicList(micType);
    }

    public void onDeleteMicList(int micType) {
        UserManager.getInstance().deleteMicList(micType);
    }

    public void onShowChatContent(byte[] userName2, byte[] data) {
        UserManager.getInstance().showChatContent(userName2, data);
    }

    public void onCompereEnter(int userLevel, int isOpen, int guardState) {
        UserManager.getInstance().compereEnter(userLevel, isOpen, guardState);
    }

    public void onCompereLeave(int leaveType) {
        UserManager.getInstance().compereLeave(leaveType);
    }

    public void onShowBroadcastContent(byte[] userName2, byte[] data) {
        UserManager.getInstance().showBroadcastContent(userName2, data);
    }

    public void onReceiveBroadcastMessage(String message, byte[] broadcastType) {
        UserManager.getInstance().receiveBroadcastMessage(message, broadcastType);
    }

    public void onForbiddenTalk(int level, int prevalence, int isAdmin, int isSuperAdmin) {
        UserManager.getInstance().forbiddenTalk(level, prevalence, isAdmin, isSuperAdmin);
    }

    public void onNewBindVideo(int liveRoomId, int live, int index) {
        UserManager.getInstance().newBindVideo(liveRoomId, live, index);
    }

    public void onCancelBindVideo(int liveRoomId, int live, int index) {
        UserManager.getInstance().cancelBindVideo(liveRoomId, live, index);
    }

    public void onUnicodeChat(byte[] unicodeChat, byte[] data) {
        UserManager.getInstance().unicodeChat(unicodeChat, data);
    }

    public void onInitMobileMicList(byte[] mode, int isEnd, int index) {
        UserManager.getInstance().initMobileMicList(mode, isEnd, index);
    }

    public void onReceiveAddAdmin(int userLevel, int index) {
        UserManager.getInstance().receiveAddAdmin(userLevel, index);
    }

    public void onAddAdminResult(int userLevel, int index) {
        UserManager.getInstance().addAdminResult(userLevel, index);
    }

    public void onUserEnterRoom(int type, int userLevel, int index) {
        UserManager.getInstance().userEnterRoom(type, userLevel, index);
    }

    public void onReceiveSystemMsg(int type, String smType) {
        UserManager.getInstance().receiveSystemMsg(type, smType);
    }

    public void onMainMicResponse(int requestResult, int category) {
        UserManager.getInstance().mainMicResponse(requestResult, category);
    }


    public void onReceiveGameBarrage(int type, String message) {
        UserManager.getInstance().receiveGameBarrage(type, message);
    }

    public void onReceiveAdminToUser(byte[] buffer, int index) {
        UserManager.getInstance().receiveAdminToUser(buffer, index);
    }

    public void onRedPacketResult(byte[] buffer2, byte[] buffer3, int index) {
        UserManager.getInstance().redPacketResult(buffer2, buffer3, index);
    }

    public void onUserTaskInfo(int idx, byte[] data, int len) {
        UserManager.getInstance().userTaskInfo(idx, data, len);
    }

    public void onPhoneBindSuccess(int idx, byte[] data, int len) {
        UserManager.getInstance().phoneBindSuccess(idx, data, len);
    }

    /**
     * When HomeActivity reports it has been created, the trimmed message is delivered right away
     * on the calling thread. Otherwise delivery is retried once, 2000 ms later, on the main
     * thread. That retry calls receiveChat without checking HomeActivity again, so the message is
     * delivered either way.
     */
    public void onReceiveChat(String message) {
        if (HomeActivity.isCreated()) {
            UserManager.getInstance().receiveChat(message.trim());
        } else {
            // Creates a new Handler on the main looper for each delayed message. The lambda
            // captures message, so the original untrimmed text is what gets trimmed later.
            new Handler(Looper.getMainLooper()).postDelayed(() -> postChat(message), 2000);
        }
    }

    /**
     * Target of the delayed path in onReceiveChat; it trims the message exactly as the immediate
     * path does.
     */
    private static void postChat(String message) {
        UserManager.getInstance().receiveChat(message.trim());
    }

    /**
     * The offline batch is passed to UserManager first, and only then is the native
     * deleteOfflineMsg request sent. The data is therefore already held by UserManager before the
     * delete goes out.
     */
    public void onReceiveOfflineMsg(byte[] data, int isStar) {
        UserManager.getInstance().receiveOfflineMsg(data, isStar);
        deleteOfflineMsg();
    }

    /**
     * Forwards to UserManager, then logs the ip under its own tag.
     */
    public void drawGiftInfo(byte[] msg, String ip) {
        UserManager.getInstance().drawGiftInfo(msg, ip);
        Log.i("MDY", "drawGiftInfo=" + ip);
    }

    /**
     * Dispatches every command that has no dedicated callback. Some cases bound strings by
     * body.length and others by bodyLength; the two agree only when the array is exactly
     * bodyLength bytes long. Commands not listed fall through to default and are ignored without
     * any log.
     */
    public void onDefaultMessage(int cmd, byte[] body, int bodyLength) {
        switch (cmd) {
            case 106:
                UserManager.getInstance().onMessage106();
                break;
            case 629:
                UserManager.getInstance().onMessage629(body);
                break;
            case 4013: {
                // postSticky keeps the most recent OneByOnePassMessage in EventBus, so a
                // subscriber registering after it arrives still receives it. A newer message
                // replaces the older one.
                OneByOnePassMessage pass = new OneByOnePassMessage(body);
                EventBus.getDefault().postSticky(pass);
                break;
            }
            case 8961:
                UserManager.getInstance().onMessage8961(body);
                break;
            // Two command numbers share this layout: a result code at offset 0, which goes to
            // UserManager, and the page mode at offset 4, which is stored globally on AppHolder.
            case 10011:
            case 268539009: {
                int state = ByteReader.readInt(body, 0);
                UserManager.getInstance().onResultCode(state);
                AppHolder.setPageMode(ByteReader.readInt(body, 4));
                break;
            }
            case 10012:
                // LiveParameter parses the whole raw body itself.
                LiveParameter.getInstance().setParameter(body);
                break;
            case 10013: {
                int ret = ByteReader.readInt(body, 0);
                EventBus.getDefault().post(new EventLogout(ret));
                break;
            }
            case 10017: {
                // The entire body is read as one string and parsed into PropertyTempInfo, and its
                // prop items reload the backpack list.
                PropertyTempInfo info = JsonParser.parse(ByteReader.readString(body, 0, body.length), PropertyTempInfo.class);
                BackpackManager.getInstance().loadPackageList(info.getPropItem());
                break;
            }
            case 10021: {
                //返回徽章
                String json = ByteReader.readString(body, 0, body.length);
                // Uses fastjson: getIntValue returns 0 for a missing key, getString returns null,
                // and getInteger returns null.
                JSONObject map = JSONObject.parseObject(json);
                int shortIdx = map.getIntValue("nShortIdx");
                String moonHead = map.getString("sMoonMedal");
                // nCharge30 is checked for null so that an absent key leaves firstRecharge
                // unchanged. A value of 0 sets it to true and any other number sets it to false;
                // for example, 0 gives true and 3 gives false.
                if (map.getInteger("nCharge30") != null) {
                    int flags = map.getInteger("nCharge30");
                    boolean firstRecharge = flags == 0;
                    AppHolder.getInstance().getUserInfo().setFirstRecharge(firstRecharge);
                }
                String activMedal = map.getString("sActivMedal");
                int freeBarrage = map.getIntValue("nFreeBarrage");
                int shortLevel = map.getIntValue("nShortLevel");

                // Each field is overwritten on every message, so a missing key stores 0 or null
                // rather than keeping the old value.
                AppHolder.getInstance().getUserInfo().setsActivMedal(activMedal);
                AppHolder.getInstance().getUserInfo().setGoodId(shortIdx);
                AppHolder.getInstance().getUserInfo().setMoonHead(moonHead);
                AppHolder.getInstance().getUserInfo().setShortLevel(shortLevel);
                AppHolder.getInstance().getUserInfo().setnFreeBarrage(freeBarrage);
                AppHolder.getInstance().getUserInfo().setHeadID(map.getIntValue("nHeadID"));
                break;
            }
            case 10022:
                LevelInfoHolder.getInstance().setLevelInfo(body);
                break;
            case 10024:
                LevelInfoHolder.getInstance().setGoodIdInfo(body);
                break;
            case 20014:
                VoiceRoom.getInstance().setLuckWin(body);
                break;
            case 20631:
            case 268539428:
                UserManager.getInstance().onMessage20631(body);
                break;
            case 60004: {
                // The int at offset 0 is passed to VoiceRoom.enterRoom as the entry type.
                int type = ByteReader.readInt(body, 0);
                VoiceRoom.getInstance().enterRoom(type);
                break;
            }
            case 60006:
                VoiceRoom.getInstance().setAnnouncement(body);
                break;
            case 60008:
                VoiceRoom.getInstance().leaveRoom(body);
                break;
            case 60009:
                VoiceRoom.getInstance().systemMessage(body);
                break;
            case 60011:
                VoiceRoom.getInstance().userEnterRoom(body);
                break;
            case 60012:
                VoiceRoom.getInstance().setRoomUserNumber(body);
                break;
            case 60017:
            // 60017 and 60018 both go to requestPhone, which does not receive cmd, so it cannot
            // tell the two commands apart.
            case 60018:
                VoiceRoom.getInstance().requestPhone(body);
                break;
            case 60019:
                VoiceRoom.getInstance().voiceError(body, bodyLength);
                break;
            case 60020:
                VoiceRoom.getInstance().requestPhoneList(body, bodyLength);
                break;
            case 60021:
                VoiceRoom.getInstance().voiceMicLock(body);
                break;
            case 60022:
                VoiceRoom.getInstance().addAdmin(body);
                break;
            case 60023:
                VoiceRoom.getInstance().addAdminResponse(body);
                break;
            case 60024:
                VoiceRoom.getInstance().removeRequestPhoneList(body);
                break;
            case 60025:
                VoiceRoom.getInstance().addRequestPhoneList(body);
                break;
            case 60026:
                VoiceRoom.getInstance().voiceMicClose(body);
                break;
            case 60028:
            case 60029:
            case 60031:
                // Three commands share changeRoomInfo, which receives cmd so that it can branch on
                // it.
                VoiceRoom.getInstance().changeRoomInfo(body, cmd);
                break;
            case 60034:
            case 60103:
                // 60034 and 60103 share one barrage handler, which is given bodyLength to bound
                // its parsing.
                VoiceRoom.getInstance().roomShotBarrage(body, bodyLength);
                break;
            case 60036:
                VoiceRoom.getInstance().hotValue(body);
                break;
            case 60037:
                VoiceRoom.getInstance().deleteRoomManager();
                break;
            case 60040:
                VoiceRoom.getInstance().phoneAnimation(body);
                break;
            case 60042:
                VoiceRoom.getInstance().switchGiftCount(body);
                break;
            case 60045:
                VoiceRoom.getInstance().setGiftACcount(body);
                break;
            case 60046:
                VoiceRoom.getInstance().receiveChat(body);
                break;
            case 60047:
                VoiceRoom.getInstance().getEmojiFromUser(body);
                break;
            case 60048:
            case 60052:
                VoiceRoom.getInstance().voiceGift(body);
                break;
            case 60049:
                VoiceRoom.getInstance().initAnchorList(body, bodyLength);
                break;
            case 60051:
                BackpackManager.getInstance().onVoiceGiftUse(body);
                break;
            case 60053:
                VoiceRoom.getInstance().changeAutoUp(body);
                break;
            case 60054:
                VoiceRoom.getInstance().doPrppertyPubicMsg(body);
                break;
            case 60055:
                VoiceRoom.getInstance().doSystemMessage(body);
                break;
            case 60056:
            case 268539449:
                UserManager.getInstance().onMessage60056(body);
                break;
            case 60057:
                VoiceRoom.getInstance().setRoomUserList(body);
                break;
            case 60058:
                VoiceRoom.getInstance().getAllManager(body);
                break;
            case 60060: {
                // The body is parsed as JSON with Gson into VoiceBg, and the manager's background
                // list is updated from it.
                String bgString = ByteReader.readString(body, 0, body.length);
                VoiceBg danMuBean = new Gson().fromJson(bgString, VoiceBg.class);
                VoiceBgManager.getInstance().updateBgInfos(danMuBean);
                break;
            }
            case 60062:
            case 60063:
                VoiceRoom.getInstance().updateVoiceBg(body);
                break;
            case 60064:
                VoiceRoom.getInstance().removeOwnRequestPhoneList();
                break;
            case 60067:
                VoiceRoom.getInstance().followChat(body);
                break;
            case 60068: {
                // BinaryCodec.decode maps the raw bytes onto VoiceRoomTypeInfo's fields.
                VoiceRoomTypeInfo typeInfo = BinaryCodec.decode(body, VoiceRoomTypeInfo.class);
                VoiceRoom.getInstance().setPersonalRoomInfoMutableLiveData(typeInfo);
                break;
            }
            case 60069: {
                // Skips the first 4 bytes and treats the rest as topic text. The text is wrapped
                // in a Chat flagged as both system message and topic, and added to VoiceRoom's
                // chat.
                String systemTopicString = ByteReader.readString(body, 4, body.length - 4);
                Chat voiceKey = new Chat();
                voiceKey.setSystemMsg(true);
                voiceKey.setTopic(true);
                voiceKey.setContent(systemTopicString);
                VoiceRoom.getInstance().addChat(voiceKey);
                // The deliver event carries code 60009, not 60069, so subscribers refresh the same
                // way they do for that code.
                RoomMessageDeliver deliver = new RoomMessageDeliver();
                deliver.setCode(60009);
                EventBus.getDefault().post(deliver);
                break;
            }
            case 60070:
                VoiceRoom.getInstance().changeTeamFight(body);
                break;
            case 60071: {
                // This case and the team-fight string cases below read exactly bodyLength bytes
                // from offset 0.
                String material = ByteReader.readString(body, 0, bodyLength);
                VoiceRoom.getInstance().startTeamFight(material);
                break;
            }
            case 60072:
                VoiceRoom.getInstance().setCrownInfoMutableLiveData(body);
                break;
            case 60073: {
                String s = ByteReader.readString(body, 0, bodyLength);
                VoiceRoom.getInstance().initNewAnchorBattleValue(s);
                break;
            }
            case 60074: {
                int time = ByteReader.readInt(body, 0);
                VoiceRoom.getInstance().addTime(time);
                break;
            }
            case 60076:
                VoiceRoom.getInstance().setFightResultDataMutableLiveData(ByteReader.readString(body, 0, bodyLength));
                break;
            case 60077:
                VoiceRoom.getInstance().updateAnchorBattleValue(ByteReader.readString(body, 0, bodyLength));
                break;
            case 60078:
                VoiceRoom.getInstance().updateTeamBattleValue(ByteReader.readString(body, 0, bodyLength));
                break;
            case 60079:
                VoiceRoom.getInstance().updateTop3(ByteReader.readString(body, 0, bodyLength));
                break;
            case 60080:
                VoiceRoom.getInstance().updateDamageValue(body);
                break;
            case 60081:
                VoiceRoom.getInstance().setTeamFightInitDataMutableLiveData(ByteReader.readString(body, 0, bodyLength));
                break;
            case 60082: {
                int result = ByteReader.readInt(body, 0);
                VoiceRoom.getInstance().finishPunish(result);
                break;
            }
            case 60083: {
                String hitMessage = ByteReader.readString(body, 0, bodyLength);
                VoiceRoom.getInstance().receiveHitMessage(hitMessage);
                break;
            }
            case 60085: {
                // The int at offset 0 is read and discarded; only the count at offset 4 is used.
                ByteReader.readInt(body, 0);
                int freeBarrageNum = ByteReader.readInt(body, 4);
                VoiceRoom.getInstance().setFreeBarrageNum(freeBarrageNum);
                break;
            }
            case 60086:
                VoiceRoom.getInstance().roomOpenGuardBarrage(body, bodyLength);
                break;
            case 60088:
            case 268539475: {
                // Gift id at offset 0, remaining count at offset 4; two command numbers share this
                // layout.
                int giftID = ByteReader.readInt(body, 0), sureplus = ByteReader.readInt(body, 4);
                BackpackManager.getInstance().updateSurplusNum(giftID, sureplus);
                break;
            }
            case 60091:
                VoiceRoom.getInstance().setCriticalHitEndMutableLiveData(ByteReader.readInt(body, 0));
                break;
            case 60092:
            case 268539488:
                // readFullString is called twice, once for the log line and once for the handler,
                // so the body is decoded twice.
                ChatLogger.logError(TAG, "心愿单" + ByteReader.readFullString(body));
                WishManager.getInstance().onWishMessage(ByteReader.readFullString(body));
                break;
            case 60093:
            case 268539489:
                ChatLogger.logError(TAG, "心愿单 助力下发" + ByteReader.readFullString(body));
                WishManager.getInstance().onWishReceived(ByteReader.readFullString(body));
                break;
            case 60094:
            case 268539490:
                // No payload is read; the event alone signals the expiry.
                EventBus.getDefault().post(new FansOverDueEvent());
                break;
            case 60095:
            case 268539426:
                UserManager.getInstance().onMessage60095(body);
                break;
            case 60096:
            case 268539427:
                // new String(body) uses the platform default charset, unlike the ByteReader reads
                // elsewhere. The trimmed text goes to addTypedMessage with type 20.
                UserManager.getInstance().addTypedMessage(new String(body).trim(), 20);
                break;
            case 60097:
            case 60102:
                VoiceRoom.getInstance().setVoiceSlideAnchorListMutableLiveData(ByteReader.readFullString(body));
                break;
            case 60098:
                VoiceRoom.getInstance().updateSlideAnchorList(ByteReader.readFullString(body));
                break;
            case 60099:
            case 60100:
            case 60101: {
                // Three commands decode the same VoiceGameInfo layout. The event carries cmd so
                // that subscribers can tell the three apart.
                VoiceGameInfo gameInfo = BinaryCodec.decode(body, VoiceGameInfo.class);
                EventBus.getDefault().post(new EventRoomMessage(cmd, gameInfo));
                break;
            }
            case 102980: {
                // Two ints at offsets 0 and 4, passed on in that order.
                int first = ByteReader.readInt(body, 0);
                int second = ByteReader.readInt(body, 4);
                UserManager.getInstance().onMessage102980(first, second);
                break;
            }
            case 130003:
                TaskManager.getInstance().onTaskListPacket(body);
                break;
            case 130004:
                TaskManager.getInstance().onTaskStatePacket(body);
                break;
            case 130009:
            case 268539480:
                // Same path as a dedicated chat callback, but without onReceiveChat's HomeActivity
                // check or delay.
                UserManager.getInstance().receiveChat(new String(body).trim());
                break;
            case 130010:
                // Handled by reqNewUserTask below, which also caches the payload to a file.
                reqNewUserTask(body);
                break;
            case 130011:
            case 130012:
            case 130013:
            case 130014:
                // Four box commands go to one handler, which receives cmd to choose its action.
                // 130011 is also the request code that onLoginSuccess sends.
                MoneyBoxManager.getInstance().handleBoxInfo(cmd, body);
                break;
            case 130020: {
                String rewardString = ByteReader.readString(body, 0, body.length);
                ChatLogger.logError(TAG, "请求领取奖励结果 " + rewardString);
                Reward reward = new Gson().fromJson(rewardString, Reward.class);
                // Only results 1 and -10 go further. Any other value returns from the whole
                // method, so nothing is updated.
                if (reward.getResult() != 1 && reward.getResult() != -10) {
                    return;
                }
                TaskManager.getInstance().onRewardReceived(reward);
                // With result -10, TaskManager is told but no reward is applied or posted. With
                // result 1, TaskManager, the backpack and EventBus all receive the reward.
                if (reward.getResult() != -10) {
                    BackpackManager.getInstance().applyReward(reward);
                    EventBus.getDefault().post(reward);
                }
                break;
            }
            case 310054: {
                ChatLogger.logError(TAG, "装扮商城头像");
                // Three ints: user idx, head id and state. The change applies only when the
                // message is about the logged-in user and state is 1; otherwise nothing happens.
                int userIdx = ByteReader.readInt(body, 0);
                int headId = ByteReader.readInt(body, 4);
                int state = ByteReader.readInt(body, 8);
                if (userIdx == AppHolder.getInstance().userInfo.getIdx() && state == 1) {
                    AppHolder.getInstance().userInfo.setHeadID(headId);
                    EventBus.getDefault().post(new EventHeadEffect());
                }
                break;
            }
            case 130021: {
                String activeTasks = ByteReader.readFullString(body);
                ChatLogger.logError(TAG, "活跃任务列表" + activeTasks);
                TaskManager.getInstance().resetTasks(activeTasks);
                break;
            }
            case 130022:
                ChatLogger.logError(TAG, "更新任务完成数量");
                TaskManager.getInstance().updateRewardCount(ByteReader.readInt(body, 0));
                break;
            case 310007: {
                // State 2 posts the shared EventChatNoCoin instance with auto set to false.
                // Because it is obtained from getInstance, every post reuses and mutates the same
                // object.
                int state = ByteReader.readInt(body, 0);
                if (state == 2) {
                    EventChatNoCoin noCoin = EventChatNoCoin.getInstance();
                    noCoin.setAuto(false);
                    EventBus.getDefault().post(noCoin);
                }
                // Text starts after the 4-byte state. A toast is shown only when the text is
                // non-empty and state is not 2, so a state-2 message never produces a toast.
                String message = ByteReader.readString(body, 4, body.length - 4);
                if (!TextUtils.isEmpty(message) && state != 2) {
                    ToastUtils.show((CharSequence) message);
                }
                break;
            }
            case 310010:
                UserManager.getInstance().onMessage310010(body);
                break;
            case 310012: {
                // Fixed layout: a 256-byte head URL at offset 4, then a status int at offset 260,
                // which is 4 + 256. Statuses 1 and -3 store the URL; every status is reported to
                // UserManager.
                String headUrl = ByteReader.readString(body, 4, 256);
                int status = ByteReader.readInt(body, 260);
                if (status == 1 || status == -3) {
                    AppHolder.getInstance().userInfo.setHeadUrl(headUrl);
                }
                UserManager.getInstance().onResultCode(status);
                break;
            }
            case 310013:
            case 268538643: {
                int value = ByteReader.readInt(body, 0);
                UserManager.getInstance().onMessage310013(value);
                break;
            }
            case 310014: {
                EventAccountDestroy accountDestroy = JsonParser.parse(ByteReader.readString(body, 0, body.length), EventAccountDestroy.class);
                EventBus.getDefault().post(accountDestroy);
                break;
            }
            case 310019:
                // LiveData.postValue hands the count to the main thread. If several values are
                // posted before dispatch, observers see only the last.
                LiveGiftManager.getInstance().getCountLive().postValue(Integer.valueOf(ByteReader.readInt(body, 0)));
                break;
            case 310037: {
                // A 64-byte nick at offset 4, then a status at offset 68, which is 4 + 64. The
                // nick is stored only for status 1, but the status is always reported.
                String nick = ByteReader.readString(body, 4, 64);
                int status = ByteReader.readInt(body, 68);
                if (status == 1) {
                    AppHolder.getInstance().userInfo.setNick(nick);
                }
                UserManager.getInstance().onNickChangeResult(status);
                break;
            }
            case 310053: {
                // The raw bytes are decoded into PrivateBlock and posted as it is.
                PrivateBlock block = BinaryCodec.decode(body, PrivateBlock.class);
                EventBus.getDefault().post(block);
                break;
            }
            case 268538656: {
                int index_sysct = ByteReader.readInt(body, 0);
                UserManager.getInstance().onMessage268538656(index_sysct);
                break;
            }
            case 268538657: {
                int userIdx = ByteReader.readInt(body, 0);
                // Reads the user idx at offset 0 and two 20-byte strings at offsets 24 and 44 (24
                // + 20). Bytes 4 to 23 are skipped.
                String first = ByteReader.readString(body, 24, 20);
                String second = ByteReader.readString(body, 44, 20);
                UserManager.getInstance().onMessage268538657(userIdx, first, second);
                break;
            }
            case 268538662:
                UserManager.getInstance().onMessage268538662(body, bodyLength);
                break;
            case 268538665:
                BackpackManager.getInstance().onPackageGiftUse(body);
                break;
            case 268538695:
                UserManager.getInstance().onMessage268538695(body);
                break;
            case 268538736:
                UserManager.getInstance().onMessage268538736(ByteReader.readString(body, 0, body.length));
                break;
            case 268538978: {
                BeginShow beginShow = new BeginShow(body, bodyLength);
                UserManager.getInstance().onBeginShow(beginShow);
                break;
            }
            case 268538979:
                UserManager.getInstance().onMessage268538979(body);
                break;
            case 268538981:
                UserManager.getInstance().onMessage268538981(body);
                break;
            case 268538983: {
                int first = ByteReader.readInt(body, 0);
                int second = ByteReader.readInt(body, 4);
                UserManager.getInstance().onMessage268538983(first, second);
                break;
            }
            case 268538984: {
                String bufferUserName2 = ByteReader.readString(body, 0, body.length);
                UserManager.getInstance().onMessage268538984(bufferUserName2);
                break;
            }
            case 268538985:
                UserManager.getInstance().onMessage268538985(body);
                break;
            case 268538993: {
                int userIdx = ByteReader.readInt(body, 0);
                UserManager.getInstance().onMessage268538993(userIdx);
                break;
            }
            case 268538994:
                UserManager.getInstance().onMessage268538994(body);
                break;
            case 268538995: {
                int unionaliPay = ByteReader.readInt(body, 0);
                // A long begins right after the int, at offset 4.
                long sliver = ByteReader.readLong(body, 4);
                UserManager.getInstance().onMessage268538995(unionaliPay, sliver);
                break;
            }
            case 268538996: {
                int roomNo = ByteReader.readInt(body, 0);
                int liveVideo = ByteReader.readInt(body, 4);
                int isLive = ByteReader.readInt(body, 8);
                // Reuses userEnterRoom with three ints from the body: room number, live video and
                // live flag.
                UserManager.getInstance().userEnterRoom(roomNo, liveVideo, isLive);
                break;
            }
            case 268538998: {
                int rtype = ByteReader.readInt(body, 0);
                int ruser = ByteReader.readInt(body, 4);
                UserManager.getInstance().onMessage268538998(rtype, ruser);
                break;
            }
            case 268538999: {
                // Only the int at offset 108 is used; the earlier bytes are not read.
                int value = ByteReader.readInt(body, 108);
                UserManager.getInstance().onMessage268538999(value);
                break;
            }
            case 268539000:
                UserManager.getInstance().onMessage268539000(body);
                break;
            case 268539008:
            case 268539397:
                UserManager.getInstance().onMessage268539008(ByteReader.readString(body, 0, body.length));
                break;
            case 268539010: {
                int index_forbidden = ByteReader.readInt(body, 0);
                UserManager.getInstance().onMessage268539010(index_forbidden);
                break;
            }
            case 268539013:
                UserManager.getInstance().onMessage268539013(ByteReader.readString(body, 0, body.length));
                break;
            case 268539015: {
                int lastUserIdx = ByteReader.readInt(body, 0);
                // An int at offset 0 and a 20-byte name at offset 24; bytes 4 to 23 are skipped.
                String bufferLastUserName = ByteReader.readString(body, 24, 20);
                UserManager.getInstance().onMessage268539015(lastUserIdx, bufferLastUserName);
                break;
            }
            case 268539025:
                UserManager.getInstance().onMessage268539025(body);
                break;
            case 268539027:
                UserManager.getInstance().onMessage268539027(body);
                break;
            case 268539028: {
                // The count is at offset 4; the int at offset 0 is ignored.
                int count = ByteReader.readInt(body, 4);
                UserManager.getInstance().onMessage268539028(count);
                break;
            }
            case 268539031:
                // Only logged; no state changes for this command.
                Log.e(TAG, "onDefaultMessage: " + ByteReader.readString(body, 0, body.length));
                break;
            case 268539138:
                // The first 8 bytes are skipped, and the rest is read as text.
                UserManager.getInstance().onMessage268539138(ByteReader.readString(body, 8, body.length - 8));
                break;
            case 268539139: {
                Log.e("tag+++++", ByteReader.readString(body, 0, bodyLength));
                // The body is logged, then parsed. When packagelimit is null, the method returns
                // without passing the message on.
                NewSystemMsg data = JsonParser.parse(ByteReader.readString(body, 0, bodyLength), NewSystemMsg.class);
                if (data.getPackagelimit() == null) {
                    return;
                }
                UserManager.getInstance().onNewSystemMsg(data.getId(), data);
                break;
            }
            case 268539392:
            case 268539393:
                // Both commands skip a 4-byte prefix and pass the remaining text to the same
                // handler.
                UserManager.getInstance().onMessage268539392(ByteReader.readString(body, 4, body.length - 4));
                break;
            case 268539395: {
                // Emoji decodes the raw body itself, and it is delivered under code 60209.
                Emoji emoji = new Emoji(body);
                RoomMessageDeliver deliver = new RoomMessageDeliver();
                deliver.setCode(60209);
                deliver.setArg1(emoji);
                EventBus.getDefault().post(deliver);
                break;
            }
            case 268539398:
                // 268539398 and 268539408 share onMessage268539398, with 1 and 2 as the first
                // argument; 268539399 and 268539400 pair the same way on onMessage268539399.
                UserManager.getInstance().onMessage268539398(1, body);
                break;
            case 268539399:
                UserManager.getInstance().onMessage268539399(1, body);
                break;
            case 268539400:
                UserManager.getInstance().onMessage268539399(2, body);
                break;
            case 268539408:
                UserManager.getInstance().onMessage268539398(2, body);
                break;
            case 268539413:
                UserManager.getInstance().onMessage268539413(body);
                break;
            case 268539416:
                UserManager.getInstance().onMessage268539416(body);
                break;
            case 268539424:
                UserManager.getInstance().onMessage268539424(body);
                break;
            case 268539425:
                UserManager.getInstance().onMessage268539425(body);
                break;
            case 268539429:
                UserManager.getInstance().onMessage268539429(body);
                break;
            case 268539441: {
                int type_connect = ByteReader.readInt(body, 0);
                int roomno_connect = ByteReader.readInt(body, 4);
                UserManager.getInstance().onMessage268539441(type_connect, roomno_connect);
                break;
            }
            case 268539442:
                BackpackManager.getInstance().onUniqueProperty(body);
                break;
            case 268539446:
                UserManager.getInstance().onMessage268539446(body);
                break;
            case 268539447:
                UserManager.getInstance().onMessage268539447(body);
                break;
            case 268539463: {
                // 发送自由弹幕的回调
                RoomMessageDeliver barrageSend = new RoomMessageDeliver();
                // Carries no payload; the code alone tells subscribers that a free barrage was
                // sent.
                barrageSend.setCode(268539463);
                EventBus.getDefault().post(barrageSend);
                break;
            }
            case 268539464: {
                // This case and the JSON cases that follow share one pattern: parse bodyLength
                // bytes into an entity, then post a RoomMessageDeliver whose code equals the
                // command and whose arg1 is that entity.
                GuardEnter guardEnter = JsonParser.parse(ByteReader.readString(body, 0, bodyLength), GuardEnter.class);
                RoomMessageDeliver guardEnterMsg = new RoomMessageDeliver();
                guardEnterMsg.setCode(268539464);
                guardEnterMsg.setArg1(guardEnter);
                EventBus.getDefault().post(guardEnterMsg);
                break;
            }
            case 268539465: {
                // 单个房间的自由弹幕
                FreeRoomBarrage freeRoomBarrage = JsonParser.parse(ByteReader.readString(body, 0, bodyLength), FreeRoomBarrage.class);
                RoomMessageDeliver freeRoomBarrageMsg = new RoomMessageDeliver();
                freeRoomBarrageMsg.setCode(268539465);
                freeRoomBarrageMsg.setArg1(freeRoomBarrage);
                EventBus.getDefault().post(freeRoomBarrageMsg);
                break;
            }
            case 268539472: {
                GuardBarrage guardBarrage = JsonParser.parse(ByteReader.readString(body, 0, bodyLength), GuardBarrage.class);
                RoomMessageDeliver guardBarrageMsg = new RoomMessageDeliver();
                guardBarrageMsg.setCode(268539472);
                guardBarrageMsg.setArg1(guardBarrage);
                EventBus.getDefault().post(guardBarrageMsg);
                break;
            }
            case 268539474: {
                // Follows the same deliver pattern, but decodes the bytes with BinaryCodec instead
                // of parsing JSON.
                RoomStickerInfo stickerInfo = BinaryCodec.decode(body, RoomStickerInfo.class);
                RoomMessageDeliver stickerMsg = new RoomMessageDeliver();
                stickerMsg.setCode(268539474);
                stickerMsg.setArg1(stickerInfo);
                EventBus.getDefault().post(stickerMsg);
                break;
            }
            case 268539476: {
                FansEnter fansEnter = JsonParser.parse(ByteReader.readString(body, 0, bodyLength), FansEnter.class);
                RoomMessageDeliver fansEnterMsg = new RoomMessageDeliver();
                fansEnterMsg.setCode(268539476);
                fansEnterMsg.setArg1(fansEnter);
                EventBus.getDefault().post(fansEnterMsg);
                break;
            }
            case 268539477: {
                OpenFansClub club = JsonParser.parse(ByteReader.readString(body, 0, bodyLength), OpenFansClub.class);
                RoomMessageDeliver clubMsg = new RoomMessageDeliver();
                clubMsg.setCode(268539477);
                clubMsg.setArg1(club);
                EventBus.getDefault().post(clubMsg);
                break;
            }
            case 268539478: {
                CompanyLevelUpdate update = JsonParser.parse(ByteReader.readString(body, 0, bodyLength), CompanyLevelUpdate.class);
                RoomMessageDeliver updateMsg = new RoomMessageDeliver();
                updateMsg.setCode(268539478);
                updateMsg.setArg1(update);
                EventBus.getDefault().post(updateMsg);
                break;
            }
            case 268539481:
                // Unlike the 60096 case, this reads through ByteReader without trimming and uses
                // message type 6.
                UserManager.getInstance().addTypedMessage(ByteReader.readString(body, 0, body.length), 6);
                break;
            // Unknown commands are ignored without logging.
            default:
                break;
        }
    }

    // 保存并解析任务列表
    private void reqNewUserTask(byte[] body) {
        // The raw JSON is logged and written to task.json in the cache directory before it is
        // parsed. The file therefore holds the latest payload even when its code is not 1, and
        // each write replaces the previous content for the same name.
        String s = ByteReader.readFullString(body);
        ChatLogger.logError(TAG, "任务列表 " + s);
        FileUtil.writeToFile(s, AppHolder.getInstance().getCacheDir().getAbsolutePath(), "task.json");
        ReceiveTask list = JsonParser.parse(s, ReceiveTask.class);
        // Any code other than 1 returns here, leaving TaskManager's current tasks untouched.
        if (list.getCode() != 1)
            return;
        TaskManager.getInstance().setTasks(list.getTaskInfo());
    }

}
