/*
 * Singleton that keeps the current user's share-task state and calls HTTP endpoints. loadShareInfo
 * fetches share counts, checks the response code and builds a ShareTask on the main thread.
 * Separately, it refreshes the shared UserInfo from the user endpoint. reportShare posts one share
 * record, and its reply changes no state here.
 */
package com.tg.live.manager;

import android.content.Context;

import com.tg.live.AppHolder;
import com.tg.live.crypto.HashUtil;
import com.tg.live.entity.ShareGetCash;
import com.tg.live.entity.ShareTask;
import com.tg.live.entity.User;
import com.tg.live.entity.UserInfo;
import com.tg.live.net.CryptoUtil;
import com.tg.live.util.DeviceUtil;
import http.client.request.HttpRequest;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;

/**
 * 分享管理
 */
public class ShareManager {

    private static ShareManager instance;

    /**
     * Read and written only through getShareType and setShareType; nothing else in this class
     * changes it.
     */
    private int shareCount;
    private ShareTask shareTask;

    public static ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) instance = new ShareManager();
            }
        }
        return instance;
    }

    public int getShareType() {
        return shareCount;
    }

    public void setShareType(int shareCount) {
        this.shareCount = shareCount;
    }

    public ShareTask getShareTask() {
        return shareTask;
    }

    public void setShareTask(ShareTask shareTask) {
        this.shareTask = shareTask;
    }


    /**
     * Both requests are started back to back. This method neither waits for nor combines their
     * results, which can arrive in either order.
     */
    public void loadShareInfo(int userIdx) {
        fetchShareTask(userIdx);
        refreshUserInfo();
    }

    private void fetchShareTask(int userIdx) {
        HttpRequest.post("Api/promo_ShareNum.aspx")
                .build()
                .addParam("chk", HashUtil.hash("9158_" + userIdx))
                .addParam("useridx", userIdx)
                .asClass(ShareGetCash.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ShareManager::validateCashResponse)
                .subscribe(this::applyShareCash, Throwable::printStackTrace);
    }

    private static void validateCashResponse(ShareGetCash cash) throws Exception {
        if (!"100".equals(cash.getCode())) {
            throw new IOException(cash.getCode());
        }
    }

    private void applyShareCash(ShareGetCash cash) throws Exception {

        shareTask = new ShareTask();
        // A non-numeric count makes parseInt throw, so the new ShareTask is not stored and the
        // error reaches the same printing handler.
        shareTask.setAllNum(Integer.parseInt(cash.getAllCount()));
        shareTask.setNum(Integer.parseInt(cash.getCounts()));
        if (cash.getShareTime() != null) {
            // afterTime is set only when shareTime is present. dateDiff is read as seconds, so
            // dateDiff 60 gives now + 60000 ms.
            shareTask.setAfterTime(System.currentTimeMillis() + Integer.parseInt(cash.getDateDiff()) * 1000);
        }
        setShareTask(shareTask);
    }

    public void reportShare(Context context, int userIdx, int songerIdx, int roomId) {
        HttpRequest.post("Api/promo_Sharerecord.aspx")
                .build()
                .addParam("useridx", userIdx)
                .addParam("chk", HashUtil.hash("9158_" + userIdx))
                .addParam("version", DeviceUtil.getVersion(context))
                .addParam("songeridx", songerIdx)
                .addParam("Content", "success")
                .addParam("fxType", "wx")
                .addParam("app", "9158")
                .addParam("intro", "9158")
                .addParam("devicetype", "Android")
                .addParam("deviceid", DeviceUtil.getDeviceId(context))
                .addParam("devicename", DeviceUtil.getDeviceName(context))
                .addParam("roomid", roomId)
                .asClass(ShareGetCash.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ShareManager::onShareRecorded);
    }

    private static void onShareRecorded(ShareGetCash result) throws Exception {

    }

    private void refreshUserInfo() {
        // Assumes a logged-in UserInfo. This same object is later overwritten in place by
        // copyUserInfo.
        UserInfo userInfo = AppHolder.getInstance().getUserInfo();

        // The password is hashed, then encrypted, before joining. The whole query string is then
        // encoded once more and sent as the single param value.
        String param = "userId=" + userInfo.getUserName()
                + "&userIdx=" + userInfo.getIdx()
                + "&cache=" + false
                + "&pType=1&password="
                + CryptoUtil.encrypt(HashUtil.hash(userInfo.getPassword()));

        HttpRequest.get("v2_5_7/user/getUserInfo.aspx")
                .build().addParam("param", CryptoUtil.encode(param))
                .asObject(User.class)
                .subscribe(user -> copyUserInfo(userInfo, user));
    }


    private static void copyUserInfo(UserInfo userInfo, User user) throws Exception {
        userInfo.setHeadUrl(user.getPhoto());
        userInfo.setToken(user.getUserToken());
        userInfo.setRealName(user.getRealName());
        userInfo.setNick(user.getScreenName());
        userInfo.setMyTitle(user.getMyTitle());
        userInfo.setLevel(user.getLevel());
        userInfo.setSex(user.getGender());
        userInfo.setStarLevel(user.getAnchorLevel());

        // The isEmpty check below sets the final flag: an empty phone number gives false, and any
        // other value gives true.
        if (!"".equals(user.getPhoneNum())) {
            userInfo.setPhoneVerification(true);

        }
        // Only an isvoiceanchor value of 1 maps to true; every other value gives false.
        userInfo.setIsornetvoiceanchor(user.getIsvoiceanchor() == 1);
        userInfo.setPhoneNum(user.getPhoneNum());
        userInfo.setAllPhoneNum(user.getAllPhoneNum());
        if (user.getPhoneNum().isEmpty()) {
            userInfo.setPhoneVerification(false);
        } else {
            userInfo.setPhoneVerification(true);
        }
        // Both setStarLevel above and setAnchorlevel take the same getAnchorLevel value.
        userInfo.setAnchorlevel(user.getAnchorLevel());
    }
}
