/*
 * A singleton for the daily sign-in task. Day-task parameters are read from, and cleared in, the
 * local chat database, while loadSignTask fetches the sign list for a user and keeps the latest
 * result.
 */
package com.tg.live.manager;

import android.content.Context;

import com.tg.live.AppHolder;
import com.tg.live.chatdb.ChatDbManager;
import com.tg.live.entity.SignTask;

import http.client.request.HttpRequest;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class SignManager {
    private SignTask signTask;//签到

    private static SignManager instance;

    public static SignManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null)
                    instance = new SignManager();
            }
        }
        return instance;
    }

    public Map<String, String> getSignParams(Context context) {
        ChatDbManager db = ChatDbManager.getInstance(context);
        return db.getDayTask();
    }

    public void resetSign(Context context) {
        ChatDbManager db = ChatDbManager.getInstance(context);
        db.deleteDayTask();
    }

    public void setSignTask(SignTask signTask) {
        this.signTask = signTask;
    }

    /**
     * Does nothing unless AppHolder reports a WX login. The user index is placed directly in the
     * URL query.
     */
    public void loadSignTask(int idx) {
        if (!AppHolder.getInstance().isWXLogin()) return;
        HttpRequest.post("v2_5_7/sign/sign_list.aspx?useridx=" + idx)
                .setApiDomain()
                .parse(SignTask.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSignTaskLoaded);
    }

    /**
     * The task is always stored first. sState is then parsed as an int, and only a value of 0
     * posts the task on the EventBus.
     */
    private void onSignTaskLoaded(SignTask res) throws Exception {
        setSignTask(res);
        int signStatus = Integer.parseInt(res.getsState());
        if (signStatus == 0) {
            EventBus.getDefault().post(res);
        }
    }

}
