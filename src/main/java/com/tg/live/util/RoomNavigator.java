/*
 * Turns the app's various room descriptions into a room entry and launches the matching screen.
 * Voice rooms go through VoiceRoom.getInstance(), whose room id, server id, background and web
 * flag are set before VoiceActivity starts; other rooms become a RoomHome or Room, are stored in
 * AppHolder.currentRoom and open RoomActivity. The intents carry no extras, so these shared
 * objects are how room details travel. Push payloads and user-info requests feed into the same
 * entry points, and recordUserIdx adds each entered index to AppHolder.selectedIds.
 */
package com.tg.live.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.drip.live.R;
import com.google.gson.Gson;
import com.tg.live.AppHolder;
import com.tg.live.entity.AnchorInvite;
import com.tg.live.entity.Barrage;
import com.tg.live.entity.HomeInsert;
import com.tg.live.entity.PushData;
import com.tg.live.entity.Room;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.UserForCard;
import com.tg.live.entity.VoiceLive;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.crypto.HashUtil;
import com.tg.live.text.TextFormatter;
import com.tg.live.net.CryptoUtil;
import com.tg.live.net.NetworkChecker;
import com.tg.live.ui.activity.RoomActivity;
import com.tg.live.ui.module.voice.activity.VoiceActivity;

public class RoomNavigator {

    /**
     * The sender's head image becomes the room photo; everything else goes through openVoiceRoom's
     * checks.
     */
    public static void openRoomFromBarrage(Context context, Barrage item) {
        VoiceOnline voiceOnline = new VoiceOnline();
        voiceOnline.setRoomid(item.getRoomId());
        voiceOnline.setServerid(item.getServerId());
        voiceOnline.setRoomphoto(item.getFromHead());
        openVoiceRoom(context, voiceOnline);

    }

    /**
     * Only fills the shared voice room and builds the intent; no network, guest or click check
     * runs, and the background is cleared to an empty string.
     */
    public static Intent buildVoiceIntent(Context context, PushData pushData) {
        VoiceRoom.getInstance().setRoomId(pushData.getOther().getRoomid());
        VoiceRoom.getInstance().setServerId(pushData.getOther().getServerId());
        VoiceRoom.getInstance().setRoomBg("");
        return new Intent(context, VoiceActivity.class);
    }

    /**
     * Same as openVoiceRoomWithWeb with the web flag false.
     */
    public static void openVoiceRoom(Context context, VoiceOnline item){
        openVoiceRoomWithWeb(context,item,false);
    }

    /**
     * With no network it toasts and stops; a guest is shown the login dialog when the context can
     * host fragments, otherwise a toast; then ClickGuard.isFastClick() can end the call before any
     * state changes.
     */
    public static void openVoiceRoomWithWeb(Context context, VoiceOnline item, boolean web){
        if(!NetworkChecker.isNetworkAvailable(context)){
            ToastUtils.show(R.string.no_network);
            return;
        }

        if (LoginManager.INSTANCE.isGuest()) {
            if (context instanceof FragmentActivity) {
                LoginManager.INSTANCE.showLoginDialog(((FragmentActivity) context).getSupportFragmentManager(), null);
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.find_error), Toast.LENGTH_SHORT).show();
            }
        }

        if(ClickGuard.isFastClick()) return;

        // All four fields are written before startActivity, since the intent itself carries none
        // of them.
        VoiceRoom.getInstance().setRoomId(item.getRoomid());
        VoiceRoom.getInstance().setServerId(item.getServerid());
        VoiceRoom.getInstance().setRoomBg(item.getRoomphoto());
        VoiceRoom.getInstance().setWeb(web);
        Intent intent = new Intent(context, VoiceActivity.class);
        context.startActivity(intent);
    }

    /**
     * Copies room id, server id and photo into a VoiceOnline so live entries share openVoiceRoom's
     * checks.
     */
    public static void openVoiceLive(Context context, VoiceLive item){
        VoiceOnline voiceOnline = new VoiceOnline();
        voiceOnline.setRoomid(item.getRoomid());
        voiceOnline.setServerid(item.getServerid());
        voiceOnline.setRoomphoto(item.getRoomphoto());
        openVoiceRoom(context,voiceOnline);
    }

    /**
     * Sex and video type arrive as strings and are parsed with Integer.parseInt, which throws
     * NumberFormatException on null or non-numeric text before any navigation.
     */
    public static void openHomeInsert(Context context, HomeInsert insert){
        RoomHome room = new RoomHome();
        room.setRoomId(insert.getRoomid());
        room.setUserIdx(insert.getUseridx());
        room.setNickname(insert.getNickname());
        room.setServerId(insert.getServerid());
        room.setHeadImg(insert.getHeadimg());
        room.setAddress(insert.getAddress());
        room.setSignatures(insert.getSignatures());
        room.setSex(Integer.parseInt(insert.getSex()));
        room.setRoomName(insert.getRoomname());
        room.setOnlineNum(insert.getOnlineusernum());
        room.setAnchorLevel(insert.getAnchorlevel());
        room.setVideoType(Integer.parseInt(insert.getVideoType()));
        room.setRtmpstate(insert.getRtmpstate());
        room.setRtmpaddress(insert.getRtmpaddress());
        openRoomHome(context, room);
    }
    /**
     * The invite's label fills the signatures field; anchor level and stream state are not set
     * here.
     */
    public static void openAnchorInvite(Context context, AnchorInvite invite){
        RoomHome room = new RoomHome();
        room.setRoomId(invite.getRoomid());
        room.setUserIdx(invite.getUseridx());
        room.setNickname(invite.getNickname());
        room.setServerId(invite.getServerid());
        room.setHeadImg(invite.getHeadimg());
        room.setAddress(invite.getAddress());
        room.setSignatures(invite.getLable());
        room.setSex(invite.getSex());
        room.setRoomName(invite.getRoomname());
        room.setOnlineNum(invite.getOnlinenum());
        room.setVideoType(invite.getVideotype());
        room.setRtmpaddress(invite.getRtmpaddress());
        openRoomHome(context, room);
    }

    /**
     * The fast-click check comes first, so a rejected tap neither records the index nor replaces
     * AppHolder.currentRoom.
     */
    public static void openRoom(Context context,Room room) {
        if(ClickGuard.isFastClick()) return;

        recordUserIdx(room.getAnchorIdx());
        Intent intent = new Intent();
        intent.setClass(context, RoomActivity.class);

        // A new Room is built from the argument each time and replaces whatever room was stored
        // before.
        AppHolder.currentRoom = new Room(room);

        context.startActivity(intent);
    }

    /**
     * Same flow as openRoom plus the guest prompt, but the index recorded is the room's user index
     * and the stored Room is built from a RoomHome.
     */
    public static void openRoomHome(Context context,RoomHome room) {
        if (LoginManager.INSTANCE.isGuest()) {
            if (context instanceof FragmentActivity) {
                LoginManager.INSTANCE.showLoginDialog(((FragmentActivity) context).getSupportFragmentManager(), null);
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.find_error), Toast.LENGTH_SHORT).show();
            }
        }

        if(ClickGuard.isFastClick()) return;

        recordUserIdx(room.getUserIdx());
        Intent intent = new Intent();
        intent.setClass(context, RoomActivity.class);

        AppHolder.currentRoom = new Room(room);

        context.startActivity(intent);
    }

    /**
     * A null string is ignored; malformed JSON throws from Gson and is not caught here.
     */
    public static void handlePushMessage(String pushInfo, Context context){
        if (pushInfo != null) {

                // Spaces are turned into '+' before TextFormatter.format and Gson parse the
                // payload.
                PushData pushData = new Gson().fromJson(TextFormatter.format(pushInfo.replace(" ","+")), PushData.class);
                // Only type 4 with a non-null other section acts; any other push is dropped
                // without notice.
                if(pushData != null && pushData.getOther() != null && pushData.getType() == 4) {

                    if (pushData.getOther().getCmd().equals("voiceRoom")) {

                        Intent newIntent = buildVoiceIntent(context,pushData);
                        // Starting an activity from a context that is not an activity requires a
                        // new task, which this flag provides.
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(newIntent);

                    } else {
                        // Non-voice commands open a video room from just the room id, anchor
                        // index, video type and head image.
                        RoomHome room = new RoomHome();
                        room.setRoomId(pushData.getOther().getRoomid());
                        room.setUserIdx(pushData.getOther().getAnchoridx());
                        room.setVideoType(pushData.getOther().getVideotype());
                        room.setHeadImg(pushData.getOther().getHeadurl());
                        openRoomHome(context, room);

                    }
                }
        }
    }

    /**
     * Returns null when the fast-click guard trips, so callers must check; otherwise it records
     * the index and sets AppHolder.currentRoom without starting anything.
     */
    public static Intent buildRoomIntent(Context context, RoomHome room){
            if(ClickGuard.isFastClick()) return null;

            recordUserIdx(room.getUserIdx());
            Intent intent = new Intent();
            intent.setClass(context, RoomActivity.class);

            AppHolder.currentRoom = new Room(room);
            return intent;
    }

    /**
     * Does nothing while AppHolder.selectedIds is null and never adds the same index twice.
     */
    public static void recordUserIdx(int userIdx) {
        if (AppHolder.selectedIds == null)
            return;
        if (!AppHolder.selectedIds.contains(userIdx))
            AppHolder.selectedIds.add(userIdx);
    }

    public static void showUserCard(Activity context, int userIdx){
        // The random suffix is an int from 0 to 99998, since Math.random() is below 1 and intValue
        // truncates.
        String CodeStr = "userIdx=" + userIdx + "&password=" + CryptoUtil.encode(HashUtil.hash("null"))+ "&pType=1&random="+Double.valueOf(Math.random() * 99999).intValue();
        // The encrypted param puts "userId=null&" before the query; the answer is parsed into
        // UserForCard and handled on the main thread, and any error goes to a handler that drops
        // it.
        http.client.request.HttpRequest.post("/live/getuserinfo_v3.aspx").setApiDomain().add("param", CryptoUtil.encrypt("userId=null&" + CodeStr))
                .asObject(UserForCard.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(userForCard -> openCardRoom(context, userForCard),RoomNavigator::ignoreErrorSilently);
    }

    private static void openCardRoom(Activity context, UserForCard userForCard) throws Exception {
        openRoom(context,userForCard.toRoom());
    }

    public static void openRoomByIdx(Context context, int userIdx, int idx, String user) {
        String CodeStr = "userIdx=" + userIdx + "&password=" + CryptoUtil.encode(HashUtil.hash("null"))+ "&pType=1&random=" + Double.valueOf(Math.random() * 99999).intValue();
        // Same request as showUserCard but on the live domain, with a different, equally empty
        // error handler.
        http.client.request.HttpRequest.post("/live/getuserinfo_v3.aspx").setLiveDomain().add("param", CryptoUtil.encrypt("userId=null&" + CodeStr))
                .asObject(UserForCard.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(userForCard -> openNamedRoom(user, idx, context, userForCard),RoomNavigator::ignoreError);
    }

    /**
     * The name and index are overwritten on the response before conversion, so the caller's values
     * replace the server's in the Room.
     */
    private static void openNamedRoom(String user, int idx, Context context, UserForCard userForCard) throws Exception {
        userForCard.setRoomName(user);
        userForCard.setIdx(idx);
        openRoom(context, userForCard.toRoom());
    }

    private static void ignoreError(Throwable it) throws Exception {
    }

    private static void ignoreErrorSilently(Throwable it) throws Exception {
    }
}
