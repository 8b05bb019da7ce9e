/*
 * Runs an electronic-contract flow over HTTP and reports every outcome as an EventElectronic
 * posted on the EventBus from the main thread. uploadUsername sends the user name and, only when
 * the reply code is "100", calls updateContract. updateContract sends the user index and token and
 * posts SIGN_SUCCESS or SIGN_FAIL. loadUserInfo separately fetches the profile and posts
 * SIGN_START with the anchor level and decoded real name.
 */
package com.tg.live.manager;

import com.tg.live.AppHolder;
import com.tg.live.entity.Response;
import com.tg.live.entity.User;
import com.tg.live.entity.event.EventElectronic;
import com.tg.live.net.CryptoUtil;
import com.tg.live.crypto.HashUtil;
import com.tg.live.crypto.TextDecoder;
import com.tg.live.util.DomainConfig;

import http.client.request.HttpRequest;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

public class ContractManager {
    private static ContractManager instance;

    public static ContractManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null)
                    instance = new ContractManager();
            }
        }
        return instance;
    }

    /**
     * Any failure ends in handleUploadError and a SIGN_NONE event. That covers network errors and
     * codes other than "100", which checkUploadCode turns into an IOException. updateContract runs
     * only on success.
     */
    public void uploadUsername(String username) {
        HttpRequest.get(DomainConfig.contractBaseUrl + "/YBQnew/file")
                .add("username", username)
                .add("idx", AppHolder.getInstance().getUserIdx())
                .add("froms", 9158)
                .parse(Response.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ContractManager::checkUploadCode)
                .subscribe(this::onUploadSuccess, ContractManager::handleUploadError);
    }

    /**
     * Turning a non-matching code into an exception routes it to the subscriber's error branch
     * instead of its success branch.
     */
    private static void checkUploadCode(Response response) throws Exception {
        if (!"100".equals(response.getCode())) {
            throw new IOException(response.getMsg());
        }
    }

    private void onUploadSuccess(Response response) throws Exception {
        updateContract();
    }

    private static void handleUploadError(Throwable e) throws Exception {
        EventElectronic event = new EventElectronic();
        event.setCode(EventElectronic.SIGN_NONE);
        EventBus.getDefault().post(event);
    }

    /**
     * One event object is created up front and shared by both branches. The success branch
     * requires the code "A00006"; any other code becomes an IOException in checkContractCode and
     * posts SIGN_FAIL.
     */
    private void updateContract() {
        EventElectronic event = new EventElectronic();
        HttpRequest.get("v2_5_7/user/updateUserContract.aspx")
                .setApiDomain()
                .add("uid", AppHolder.getInstance().getUserIdx())
                .add("sKey", AppHolder.getInstance().userInfo.getToken())
                .parse(Response.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ContractManager::checkContractCode)
                .subscribe(res -> postContractSuccess(event, res), e -> postContractFailure(event, e));
    }

    private static void checkContractCode(Response response) throws Exception {
        if (!"A00006".equals(response.getCode())) {
            throw new IOException(response.getMsg());
        }
    }

    private static void postContractSuccess(EventElectronic event, Response res) throws Exception {
        event.setCode(EventElectronic.SIGN_SUCCESS);
        EventBus.getDefault().post(event);

    }

    private static void postContractFailure(EventElectronic event, Throwable e) throws Exception {
        event.setCode(EventElectronic.SIGN_FAIL);
        EventBus.getDefault().post(event);
    }

    /**
     * Builds a query string from the user name, the index and the hashed-then-encoded password,
     * encrypts the whole string and sends it as the single param field. Errors reuse
     * handleUploadError, so a failed lookup also posts SIGN_NONE.
     */
    public void loadUserInfo() {
        String oldPass = AppHolder.getInstance().userInfo.getPassword();
        int useridx = AppHolder.getInstance().getUserIdx();
        String param = "userId=" + AppHolder.getInstance().userInfo.getUserName() + "&userIdx=" + useridx + "&cache=false&pType=1&password=" + CryptoUtil.encode(HashUtil.hash(oldPass));

        HttpRequest.post("v2_5_7/user/getUserInfo.aspx")
                .setApiDomain()
                .add("param", CryptoUtil.encrypt(param))
                .asObject(User.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ContractManager::postUserInfo, ContractManager::handleUploadError);

    }

    private static void postUserInfo(User res) throws Exception {
        EventElectronic event = new EventElectronic();
        //获取用户信息
        event.setCode(EventElectronic.SIGN_START);
        event.setStarLevel(res.getAnchorLevel());
        // The real name arrives encoded and is decoded before it is placed on the event.
        event.setRealName(TextDecoder.decode(res.getRealName()));
        EventBus.getDefault().post(event);
    }
}
