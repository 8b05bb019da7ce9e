/*
 * Application subclass that acts as the process-wide holder of login, session and room state, and
 * is reached through getInstance(). onCreate records the launch time, sets the instance, and
 * starts the key-value store. It then installs the default EventBus with its generated index, sets
 * the codec parser index and the RxJava error handler, and registers the ActivityTracker.
 * initServices is separate and does nothing unless the environment check passes. When it runs, it
 * adds request headers, sets up crash handling or the connection manager depending on the channel,
 * and installs an HTTP cache, a notification channel, UI theming and analytics.
 */
package com.tg.live;

import http.HttpConfig;
import http.core.param.RequestParam;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.http.HttpResponseCache;
import android.os.Build;

import androidx.lifecycle.MutableLiveData;
import androidx.multidex.MultiDex;

import com.drip.live.R;
import com.getkeepsafe.relinker.ReLinker;
import com.tencent.mmkv.MMKV;
import com.tg.live.entity.Room;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.VideoInfo;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.net.ConnectionManager;
import com.tg.live.util.AppUtils;
import com.tg.live.util.CrashHandler;
import com.tg.live.util.DeviceUtil;
import com.tg.live.util.EnvironmentChecker;
import com.tg.live.util.FileUtil;
import com.zalveren.codec.BinaryCodec;
import com.zalveren.kid.KidSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AppHolder extends Application {
    public static List<VoiceOnline> voiceOnlineUsers;

    /**
     * Starts at 1 and is changed only through the static setter.
     */
    private static int pageMode = 1;

    /**
     * Set in onCreate. Until then getInstance() returns null.
     */
    private static AppHolder instance;

    private boolean initDone;

    private boolean inRoom;

    public UserInfo userInfo = new UserInfo();

    private long sessionId;

    /**
     * Mirrors sessionId for observers. It is written with postValue, so rapid updates may reach
     * observers only as the last value.
     */
    private MutableLiveData<Long> sessionIds = new MutableLiveData<>();

    private boolean loggedIn;

    private boolean hasPermission;

    public int screenState;

    /**
     * Cleared by ActivityTracker when a splash screen is accepted. Being static, it is true again
     * in every new process.
     */
    public static boolean isFirstLaunch = true;

    private ActivityTracker activityTracker;

    /**
     * -1 until setRoomSlot is called.
     */
    private int roomSlot = -1;

    /**
     * Starts at -2 and is read and written through the static accessors.
     */
    public static int connectionState = -2;

    public static long lastRequestTime;

    /**
     * When the application process started, in ms; HomeActivity reports it with the online state
     * and on exit.
     */
    public static long launchTime;

    public static boolean initialized;

    public VideoInfo videoInfo = new VideoInfo();

    private int retryCount;

    public static ArrayList<Integer> selectedIds;

    public static List<RoomHome> roomHomes;

    public static Room previousRoom;

    public static Room currentRoom;

    public static int getConnectionState() {
        return connectionState;
    }

    public static void setConnectionState(int mConnectionState) {
        connectionState = mConnectionState;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        launchTime = System.currentTimeMillis();
        // Assigned before the init steps below, so code they reach can already use getInstance().
        instance = this;
        initMmkv();

        // installDefaultEventBus throws if EventBus.getDefault() has already been created, so this
        // must run before anything posts. The tracker that posts is registered later.
        EventBus.builder().addIndex(new EventSubscriberIndex()).installDefaultEventBus();
        initThirdParty();
        activityTracker = new ActivityTracker();
        registerActivityLifecycleCallbacks(activityTracker);
    }

    private void initThirdParty() {
        HttpConfig.setDebug(false);

        // Lets BinaryCodec find parsers by entity class, through the ParserRegistry map.
        BinaryCodec.setParserIndex(new ParserRegistry());

        //RxJava2
        RxJavaPlugins.setErrorHandler(this::logError);
    }

    public void initServices() {
        // If the check fails, everything below is skipped, including the request-header
        // interceptor.
        if (!isEnvironmentOk()) {
            return;
        }
        // The interceptor runs per request, so the headers reflect the user index current at send
        // time.
        HttpConfig.setParamInterceptor(AppHolder::addCommonHeaders);

        // The two branches are exclusive. The "alpha" channel gets the crash handler and never
        // starts the connection manager, while every other channel starts it.
        if (AppUtils.isChannel(new String[]{"alpha"})) {
            MobclickAgent.setCatchUncaughtExceptions(false);
            CrashHandler.getInstance()
                    .init(getApplicationContext());
        } else {
            ConnectionManager.init(AppHolder.getInstance(), 0, 3, 0, 0);
            ConnectionManager.connect(AppHolder.getInstance());
            ConnectionManager.register(AppHolder.getInstance());
        }

        try {
            File directory = FileUtil.getDirectory(this, "SVGA");
            if (directory != null) {
                // 134217728 bytes is 128 MiB. If getDirectory returns null, no cache is installed.
                // An IOException is printed and the rest of setup still runs.
                HttpResponseCache.install(directory, 134217728L);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // NotificationChannel exists only from API 26 (O). The channel string serves as both the
        // channel id and its visible name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(AppUtils.getChannel(), AppUtils.getChannel(), NotificationManager.IMPORTANCE_HIGH);
        }
        KidSdk.INSTANCE.setThemeColor(R.color.color_primary_40);
        KidSdk.INSTANCE.setButtonBackground(R.drawable.selector_big_button_primary);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", AppUtils.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    /**
     * The device id and user index are read from the live instance each time the interceptor calls
     * this method.
     */
    private static RequestParam addCommonHeaders(RequestParam builder) throws Exception {
        return builder.addHeader("User-Agent", "9158")
                .addHeader("devicetype", "android")
                .addHeader("channelid", AppUtils.getChannel())
                .addHeader("version", "6.3.5")
                .addHeader("bundleid", "com.drip.live")
                .addHeader("deviceid", DeviceUtil.getDeviceId(getInstance()))
                .addHeader("useridx", String.valueOf(getInstance().getUserIdx()));
    }

    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    private void logError(Throwable throwable) {
        throwable.printStackTrace();
    }

    public static AppHolder getInstance() {
        return instance;
    }

    public boolean isGuest() {
        return userInfo.isGuest();
    }

    public boolean isWXLogin() {
        return userInfo.isWXLogin();
    }

    public boolean getInRoom() {
        return inRoom;
    }

    public void setInRoom(boolean inRoom) {
        this.inRoom = inRoom;
    }

    public boolean getInitDone() {
        return initDone;
    }

    public void setInitDone(boolean mInitDone) {
        this.initDone = mInitDone;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public int getUserIdx() {
        return userInfo.getIdx();
    }

    public String getPassword() {
        return userInfo.getPassword();
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
        // The field updates at once, while observers of sessionIds see the change later, on the
        // main thread.
        sessionIds.postValue(sessionId);
    }

    public MutableLiveData<Long> getSessionIds() {
        return sessionIds;
    }

    public boolean getLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean getHasPermission() {
        return hasPermission;
    }

    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    public Activity getCurrentActivity() {
        // Null until onCreate has registered the tracker.
        if (activityTracker == null) {
            return null;
        }
        return activityTracker.getCurrentActivity();
    }

    public int getRoomSlot() {
        return roomSlot;
    }

    public void setRoomSlot(int roomSlot) {
        this.roomSlot = roomSlot;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public boolean isEnvironmentOk() {
        return EnvironmentChecker.isOk();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so the extra dex files are loaded before any
        // initialization code uses classes from them.
        MultiDex.install(this);
    }

    public static int getPageMode() {
        return pageMode;
    }

    public static void setPageMode(int pagerMode) {
        pageMode = pagerMode;
    }

    private void initMmkv() {
        String path = getFilesDir()
                .getAbsolutePath() + "/mmkv";
        // Only on KITKAT does the native library load through the ReLinker callback. Other
        // versions use the default loader.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            MMKV.initialize(path, this::initCrashLog);
        } else {
            MMKV.initialize(path);
        }
    }

    private void initCrashLog(String crashLogFilePath) {
        // MMKV passes the library name it needs, and ReLinker loads that native library for the
        // application context.
        ReLinker.loadLibrary(getApplicationContext(), crashLogFilePath);
    }
}
