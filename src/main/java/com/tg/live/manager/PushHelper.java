/*
 * Wraps the push SDK's PushManager and Android notifications. initPush must run before the other
 * push calls: it registers the service classes, sends the login token over the socket and applies
 * the stored notify switch. setTags and the alias methods tie the device to two tags and to the
 * current user index, and unbindAlias also clears shown notifications. showNotification turns a
 * pushed payload into a tappable notification that broadcasts the parsed PushData to
 * NotificationClickReceiver.
 */
package com.tg.live.manager;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.drip.live.R;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.tg.live.AppHolder;
import com.tg.live.text.TextFormatter;
import com.tg.live.entity.NotifyData;
import com.tg.live.entity.PushData;
import com.tg.live.getui.NotificationClickReceiver;
import com.tg.live.getui.PushIntentService;
import com.tg.live.getui.TgPushService;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.util.AppUtils;
import com.tg.live.util.KeyValueStore;
import com.xiaomi.mipush.sdk.MiPushClient;

public class PushHelper {

    /**
     * 推送初始化，使用推送前需要执行此方法
     */
    public static void initPush(int userIdx) {
        //第三方推送第一步初始化
        PushManager.getInstance().initialize(AppHolder.getInstance(), TgPushService.class);
        //第三方推送第二步注册参数
        PushManager.getInstance().registerPushIntentService(AppHolder.getInstance(), PushIntentService.class);
        // Sends the user's login token over the shared socket right after SDK setup.
        BaseSocket.getInstance().loginSendToken(userIdx, 0, "com.drip.live");

        // 通知开关
        if (KeyValueStore.getBoolean("notify", true)) {
            PushManager.getInstance().turnOnPush(AppHolder.getInstance());
        } else {
            PushManager.getInstance().turnOffPush(AppHolder.getInstance());
        }
    }

    public static void setTags(String factionTag, String serverTag) {
        // Always sends exactly two tags, in this order. The third argument is the current time in
        // milliseconds as text, so each call passes a different value.
        String[] strings = new String[]{factionTag, serverTag};
        Tag[] tags = new Tag[strings.length];
        for (int i = 0; i < strings.length; i++) {
            Tag tag = new Tag();
            tag.setName(strings[i]);
            tags[i] = tag;
        }
        PushManager.getInstance().setTag(AppHolder.getInstance(), tags, System.currentTimeMillis() + "");
    }

    /**
     * 绑定别名
     */
    public static void bindAlias() {
        Context context = AppHolder.getInstance().getApplicationContext();
        // The alias is the user index as a decimal string, the same value that unbindAlias
        // removes.
        PushManager.getInstance().bindAlias(AppHolder.getInstance(), ((AppHolder) context).getUserIdx() + "");
    }

    /**
     * 解除别名绑定
     */
    public static void unbindAlias() {
        Context context = AppHolder.getInstance().getApplicationContext();
        PushManager.getInstance().unBindAlias(context, ((AppHolder) context).getUserIdx() + "", true);
        // 小米推送移除所有通知
        MiPushClient.clearNotification(context);
        // Also cancels every notification this app is showing.
        NotificationManagerCompat.from(context).cancelAll();
    }

    public static void showNotification(NotifyData payload) {
        try {
            Context context = AppHolder.getInstance().getApplicationContext();
            // Replaces spaces with '+' before formatting and Gson parsing. Any failure here or
            // below is printed, and no notification is shown.
            String content = TextFormatter.format(payload.getCustom_content().replace(" ", "+"));
            PushData push = new Gson().fromJson(content, PushData.class);

            Intent intent = new Intent(context, NotificationClickReceiver.class);
            intent.putExtra("push", push);
            // The request code is the current time cut to an int, so each notification gets its
            // own PendingIntent instead of overwriting an earlier one's extras.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            // The notification id is the user index, and values above Integer.MAX_VALUE fall back
            // to 0. For example, 42 stays 42 and 3000000000 becomes 0. A new notification with the
            // same channel tag and id replaces the shown one.
            long id = Long.parseLong(payload.getUserIdx() + "");
            if (id > Integer.MAX_VALUE) {
                id = 0;
            }
            // From API 26 the builder gets the channel id; below that, the constructor without a
            // channel is used. setDefaults(-1) turns on all default sound, vibration and light
            // effects.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, AppUtils.getChannelId());
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon))    //设置大图标
                        .setSmallIcon(Build.VERSION.SDK_INT < 21 ? R.drawable.icon : R.drawable.small_icon)    //设置小图标
                        .setContentIntent(pendingIntent)    //设置通知栏点击意图
                        .setContentTitle(payload.getTitle())    //设置通知标题
                        .setContentText(payload.getContent())    //设置通知内容
                        .setWhen(System.currentTimeMillis())    //设置通知时间
                        .setAutoCancel(true)
                        .setDefaults(-1);
                NotificationManagerCompat.from(context).notify(AppUtils.getChannelId(), (int) id, builder.build());
            } else {
                //实例化通知
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon))    //设置大图标
                        .setSmallIcon(Build.VERSION.SDK_INT < 21 ? R.drawable.icon : R.drawable.small_icon)    //设置小图标
                        .setContentIntent(pendingIntent)    //设置通知栏点击意图
                        .setContentTitle(payload.getTitle())    //设置通知标题
                        .setContentText(payload.getContent())    //设置通知内容
                        .setWhen(System.currentTimeMillis())    //设置通知时间
                        .setAutoCancel(true)
                        .setDefaults(-1);
                //构建通知
                NotificationManagerCompat.from(context).notify(AppUtils.getChannelId(), (int) id, builder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
