/*
 * Acts as the app's Application subclass. onCreate installs leak watching, runs a reflective
 * UserManager call and records the instance in a static field, then initialises the app-wide
 * helpers and third-party SDKs. The class also serves as a process-wide store: static fields hold
 * room, gift, update, ad and anchor data open to any code in the process, and the instance keeps
 * the current UserInfo and a cash balance. getInstance returns null until onCreate has passed the
 * leak analyzer check.
 */
package com.Zalveren.ChatRoom.entity;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.UserManager;

import com.Zalveren.ChatRoom.h.AppInitializer;
import com.Zalveren.ChatRoom.h.ImageLoader;
import com.leakwatch.core.LeakWatcher;
import com.iflytek.cloud.SpeechUtility;
import com.tencent.smtt.sdk.QbSdk;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class UserStatus extends Application {

    public UserInfo userInfo = new UserInfo();

    /**
     * The static fields are not synchronised and have no single owner here, so the last writer
     * wins. The reference fields without initialisers (intentRoom, anchorList, computeEnterRoomIdx
     * and the two update strings) stay null until assigned.
     */
    public static Room intentRoom;

    public static ArrayList<GiftItemEntity> itemsList = new ArrayList<>();

    public static String currentServerVersion;

    public static int isForceUpdate;

    public static String updateMessage;

    public static long timeInRoom;// 记录进入房间后累计时间

    public static List<RoomHome> anchorList;

    /**
     * A boxed Boolean starting at false; because the field is public, it can also be set to null.
     */
    public static Boolean appRunningEnvironment = false;

    public static List<AdInfo> getAdList() {
        return adList;
    }

    public static void setAdList(List<AdInfo> adList) {
        UserStatus.adList = adList;
    }

    /**
     * Starts as an empty list, but setAdList stores whatever it is given, including null, so
     * getAdList can return null after such a call.
     */
    public static List<AdInfo> adList = new ArrayList<>();

    private long cash;

    public static ArrayList<Integer> computeEnterRoomIdx;

    private static UserStatus instance;

    public static UserStatus getInstance() {
        return instance;
    }

    /**
     * Defaults to 1; setLoginType stores its isForce argument here unchanged.
     */
    private static int loginType = 1;

    public static int getLoginType() {
        return loginType;
    }

    public static void setLoginType(int isForce) {
        loginType = isForce;
    }

    private boolean isEnterRoom;

    public boolean isEnterRoom() {
        return isEnterRoom;
    }

    public void setEnterRoom(boolean enterRoom) {
        isEnterRoom = enterRoom;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // In the leak analyzer's own process, onCreate stops here, so instance stays null and no
        // helper or SDK is initialised there.
        if (LeakWatcher.isInAnalyzerProcess((Context) this)) {
            return;
        }

        LeakWatcher.install(this);
        fixLeak();
        // instance is set before the helpers and SDKs start, so code they run can already reach
        // this object through getInstance.
        instance = this;

        AppInitializer.getInstance().init(getApplicationContext());
        ImageLoader.init(this);

        SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");

        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                //x5內核初始化完成的回调
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), callback);
    }


    /**
     * Reads through userInfo, so after clearUserInfo this returns 0.
     */
    public int getUserIdx() {
        return userInfo.getIdx();
    }

    public String getPassword() {
        return userInfo.getPassword();
    }

    public long getCash() {
        return cash;
    }

    public void setCash(long cash) {
        this.cash = cash;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void fixLeak() {
        try {
            Method get = UserManager.class.getMethod("get", Context.class);
            get.setAccessible(true);
            get.invoke(null, this);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

}
