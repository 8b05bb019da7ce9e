/*
 * Process-wide singleton that sends box requests over the shared socket and turns binary replies
 * into state. handleBoxInfo decodes a MoneyBoxResult and keeps it as the latest result. Only when
 * that result is 1 does it update keySet (for index 130011) and post the index to boxLiveData, so
 * observers re-read getBoxResult.
 */
package com.tg.live.manager;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.tg.live.AppHolder;
import com.tg.live.crypto.HashUtil;
import com.tg.live.entity.MoneyBoxResult;
import com.tg.live.net.socket.BaseSocket;
import com.zalveren.codec.BinaryCodec;
import com.zalveren.codec.StickerMessage;

public class MoneyBoxManager {

    private AppHolder appHolder = AppHolder.getInstance();
    private MutableLiveData<Integer> boxLiveData = new MutableLiveData<>();
    private MoneyBoxResult boxResult;
    private boolean keySet;

    private MoneyBoxManager() {
    }

    public static MoneyBoxManager getInstance() {
        return MoneyBoxManager.Holder.instance;
    }

    public void sendBoxRequest(int what, String param1, long param2) {
        // The login password is always hashed and lowercased. param1 is hashed the same way only
        // when what is 130012 or 130013, and is otherwise sent as given.
        StickerMessage loginPwdHash = new StickerMessage(lowerHash(appHolder.getPassword()), 34);
        StickerMessage pwd = new StickerMessage(param1, 34);
        if (what == 130012 || what == 130013) pwd = new StickerMessage(
                lowerHash(param1), 34);
        BaseSocket.getInstance().sendMsg(what, 13,
                appHolder.getUserIdx(), loginPwdHash, pwd, param2);
    }


    public void handleBoxInfo(int index, byte[] data) {
        Log.i("MDY", "getBoxInfo------");
        // This is assigned before the result check, so a failed reply still replaces the previous
        // boxResult returned by getBoxResult.
        boxResult = BinaryCodec.decode(data, MoneyBoxResult.class);
        Log.i("MDY", "getBoxInfo=" + boxResult.toString());
        if (boxResult.getResult() != 1) return;
        if (index == 130011) {
            keySet = boxResult.getSetKey() == 1;
        }
        // Because postValue hands off to the main thread, observers may see only the latest index
        // if several are posted in quick succession.
        boxLiveData.postValue(index);
    }


    public MoneyBoxResult getBoxResult() {
        return boxResult;
    }

    public boolean isKeySet() {
        return keySet;
    }

    public void setKeySet(boolean keySet) {
        this.keySet = keySet;
    }

    private String lowerHash(String s) {
        return HashUtil.hash(s).toLowerCase();
    }

    /**
     * The nested holder creates the instance when the class is first loaded, which happens on the
     * first getInstance call.
     */
    private static class Holder {
        private static MoneyBoxManager instance = new MoneyBoxManager();

    }

    public MutableLiveData<Integer> getBoxLiveData() {
        return boxLiveData;
    }
}
