/*
 * Handles the second-password and password-recovery requests over HTTP and reports the outcome
 * through two LiveData fields. findBackPwdFirst posts the account details to userInfoLive.
 * setSecondPwd and findBackPwdSecond post success to resultLive. Each signed call sends a chk hash
 * built from a fixed prefix, the user id, the current timestamp and the code where one is used,
 * and it sends the same timestamp beside it. Passwords go out as a lowercase hash, never as the
 * typed text. Errors show a toast with the exception message.
 */
package com.tg.live.ui.module.voice.viewmodel;

import http.client.request.HttpRequest;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.tg.live.AppHolder;
import com.tg.live.base.BaseViewModel;
import com.tg.live.entity.ForgetUserInfo;
import com.tg.live.entity.ResponseT;
import com.tg.live.manager.MoneyBoxManager;
import com.tg.live.net.rx.ErrorHandler;
import com.tg.live.crypto.HashUtil;
import com.tg.live.crypto.RsaUtil;
import com.tg.live.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ForgetPwdViewModel extends BaseViewModel {
    private MutableLiveData<Boolean> resultLive = new MutableLiveData<>();
    private MutableLiveData<ForgetUserInfo> userInfoLive = new MutableLiveData<>();

    public ForgetPwdViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<ForgetUserInfo> getUserInfoLive() {
        return userInfoLive;
    }

    public MutableLiveData<Boolean> getResultLive() {
        return resultLive;
    }

    /**
     * The query string is RSA-encrypted with the loaded public key and sent as one "param" field.
     * The reply is parsed as Object and has no handlers, so no result reaches the LiveData.
     */
    public void verifyPhone(String phone){
        String params = "userIdx=" + AppHolder.getInstance().getUserIdx() +
                "&userId=-1&level=0&number=" + phone + "&code=0&pType=2";

        HttpRequest.post("Api/PhoneBind/VerifyPhone.aspx").setApiDomain()
                .add("param", RsaUtil.encrypt(params, RsaUtil.loadPublicKey("YOUR_RSA_PUBLIC_KEY_XML")))
                .parse(Object.class)
                .subscribe();
    }

    public void setSecondPwd(String userId, String code, String phone, String password) {
        long timestamp = System.currentTimeMillis();
        // The timestamp inside chk must be the one sent in the "timestamp" field, so a single
        // value is read once and used for both.
        String chk = HashUtil.hash("YOUR_CHK_SALT" + userId + timestamp + code);
        String encrypt = HashUtil.hash(password).toLowerCase();
        HttpRequest.post("v3_7_3/SetSecondPwd.aspx").setApiDomain()
                .add("userid", userId)
                .add("phoneNum", phone)
                .add("codeNum", code)
                .add("secondpwd", encrypt)
                .add("chk", chk)
                .add("timestamp", timestamp)
                .parse(ResponseT.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleSetPwdResult(result), (ErrorHandler) e -> onSetPwdError(e));
    }

    private void handleSetPwdResult(ResponseT result) throws Exception {
        ToastUtils.show(result.getMsg());
        // Stores the success flag in MoneyBoxManager and sends its box request before posting the
        // result, so observers of resultLive see the manager already updated.
        MoneyBoxManager.getInstance().setKeySet(result.isSuccess());
        MoneyBoxManager.getInstance().sendBoxRequest(130011, "", 0);
        resultLive.postValue(result.isSuccess());
    }

    private static boolean onSetPwdError(Throwable e) throws Exception {
        ToastUtils.show(e.getMessage());
        return false;
    }

    public void findBackPwdSecond(String userIdx,
                                  String userId,
                                  String code,
                                  String phone,
                                  String password) {
        long timestamp = System.currentTimeMillis();
        // The signature here uses useridx, while setSecondPwd hashes userid.
        String chk = HashUtil.hash("YOUR_CHK_SALT" + userIdx + timestamp + code);
        String pwd = HashUtil.hash(password).toLowerCase();
        HttpRequest.post("v3_7_3/FindBackPwd_Second.aspx").setApiDomain()
                .add("useridx", userIdx)
                .add("userid", userId)
                .add("phoneNum", phone)
                .add("codeNum", code)
                .add("pwd", pwd)
                .add("chk", chk)
                .add("timestamp", timestamp)
                .asObject(String.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> onFindBackPwdSuccess(message), (ErrorHandler) e -> onFindBackPwdError(e));
    }

    private void onFindBackPwdSuccess(String message) throws Exception {
        // A reply that parses as a String is treated as success. The text itself is not shown.
        ToastUtils.show("密码修改成功");
        resultLive.postValue(true);
    }

    private static boolean onFindBackPwdError(Throwable e) throws Exception {
        ToastUtils.show(e.getMessage());
        return false;
    }

    public void findBackPwdFirst(String userIdx) {
        long timestamp = System.currentTimeMillis();
        // No code is involved in this step, so chk covers only the prefix, the user index and the
        // timestamp.
        String chk = HashUtil.hash("YOUR_CHK_SALT" + userIdx + timestamp);
        HttpRequest.post("v3_7_3/FindBackPwd_first.aspx").setApiDomain()
                .add("useridx", userIdx)
                .add("chk", chk)
                .add("timestamp", timestamp)
                .asObject(ForgetUserInfo.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> handleUserInfo(info), (ErrorHandler) e -> onFirstStepError(e));
    }

    private void handleUserInfo(ForgetUserInfo info) throws Exception {
        userInfoLive.postValue(info);
    }

    private static boolean onFirstStepError(Throwable e) throws Exception {
        ToastUtils.show(e.getMessage());
        return false;
    }
}
