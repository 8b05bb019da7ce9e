/*
 * Holds wish state for the current room's anchor as one shared instance. Incoming wish messages
 * update the wish list and the on/off LiveData, but only when the message's anchoridx matches the
 * stored anchor. setAnchorIdx and setRoomType should be set before messages arrive. Room type 2
 * delays wish messages by 400 ms until one has been handled. release cancels pending work and
 * drops the instance, so the next getInstance starts with fresh state.
 */
package com.tg.live.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.tg.live.AppHolder;
import com.tg.live.entity.RoomInfo;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.VoiceRoomTypeInfo;
import com.tg.live.entity.WishData;
import com.tg.live.util.JsonParser;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 心愿管理对象,可获取心愿列表和心愿开关状态
 */
public class WishManager {
    private static WishManager instance;

    private int anchorIdx;
    private int roomType;
    private Handler handler;

    private MutableLiveData<ArrayList<WishData>> wishesLiveData = new MutableLiveData<>();
    /**
     * The switch reads as on until a message turns it off.
     */
    private MutableLiveData<Boolean> wishEnabledLiveData = new MutableLiveData<>(true);
    private boolean pending = false;
    /**
     * Delay before applying a wish message. Set to 400 ms by room type 2 and reset to 0 once a
     * message is handled.
     */
    private long delayMillis = 0L;

    private WishManager() {
    }

    public static WishManager getInstance() {
        if (instance == null) {
            synchronized (WishManager.class) {
                if (instance == null) {
                    instance = new WishManager();
                }
            }
        }
        return instance;
    }

    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Only the static reference is cleared. Callers that kept the old object still see its
        // LiveData.
        instance = null;
    }

    public int getAnchorIdx() {
        return anchorIdx;
    }

    public void setAnchorIdx(int anchorIdx) {
        this.anchorIdx = anchorIdx;
    }

    public MutableLiveData<ArrayList<WishData>> getWishListLive() {
        return wishesLiveData;
    }

    public void onWishMessage(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            // Parsing runs on the caller's thread and the update runs later on the main thread.
            // Bad JSON is printed and ignored.
            getHandler().postDelayed(
                    () -> handleWishJson(jo), delayMillis);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleWishJson(JSONObject json) {
        delayMillis = 0;
        int anchoridx = json.optInt("anchoridx");
        if (anchoridx == anchorIdx) {
            if (json.optInt("state") == 1) { // wish is on
                wishEnabledLiveData.postValue(true);
                // Non-empty data replaces the list, and empty or missing data posts an empty list.
                // A state other than 1 only turns the switch off and leaves the list unchanged.
                if (!TextUtils.isEmpty(json.optString("data"))) {
                    String data = json.optString("data");
                    wishesLiveData.postValue(JsonParser.parse(data, WishData[].class));
                } else {
                    wishesLiveData.postValue(new ArrayList<WishData>());
                }
            } else { // wish is off
                wishEnabledLiveData.postValue(false);
            }
        }
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
        // Only type 2 sets a delay; other types keep whatever delay is pending.
        if (roomType == 2) {
            delayMillis = 400L;
        }
    }

    public MutableLiveData<Boolean> getWishEnabledLiveData() {
        return wishEnabledLiveData;
    }

    public void onWishReceived(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            int anchoridx = jo.optInt("anchoridx");
            if (anchoridx == anchorIdx) {
                // Updates recvnum in place on the current list objects, then reposts the same list
                // so observers refresh. Nothing happens until a list has been posted.
                ArrayList<WishData> wishes = wishesLiveData.getValue();
                if (wishes == null) {
                    return;
                }
                int wishId = jo.optInt("id");
                for (int i = 0; i < wishes.size(); i++) {
                    WishData wish = wishes.get(i);
                    if (wishId == wish.id) {
                        wish.recvnum = jo.optInt("recvnum");
                    }
                }
                wishesLiveData.postValue(wishes);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private Handler getHandler() {
        if (handler == null) {
            // Built lazily on the main looper, so delayed wish handling always runs on the main
            // thread.
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public boolean isWishAllowed() {
        AppHolder appHolder = AppHolder.getInstance();
        // A logged-out user never gets wishes. Room type 1 needs the anchor present in the current
        // room with an anchor level above 1, so level 2 allows and level 1 denies. Any other room
        // type allows wishes only for a small-circle or personal voice room.
        if (appHolder.getLoggedIn()) {
            if (roomType == 1) {
                RoomInfo roomInfo = UserManager.getCurrentRoom();
                if (roomInfo != null && roomInfo.getUser(anchorIdx) != null) {
                    return roomInfo.getUser(anchorIdx).getAnchorlevel() > 1;
                }
            } else {
                VoiceRoomTypeInfo room = VoiceRoom.getInstance()
                        .getPersonalRoomInfoMutableLiveData().getValue();
                return room != null && (room.isSmallCircle() || room.isPersonalRoom());
            }
        }
        return false;
    }
}
