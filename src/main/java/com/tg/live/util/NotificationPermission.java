/*
 * Reports whether the app may post notifications, picking a check by platform level. Below API 19
 * it returns true; from 19 to 25 it calls AppOpsManager.checkOpNoThrow for the post-notification
 * op through reflection; from 26 on it reflects into the notification manager's service for a
 * per-package check. The two reflective paths fail in opposite directions: an exception means
 * false for the app-ops check and true for the service check.
 */
package com.tg.live.util;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationPermission {

    public static boolean isNotificationAllowed(Context context){
        NotificationManagerCompat.from(context).areNotificationsEnabled();
        if (Build.VERSION.SDK_INT < 19){
            return true;
        }else {
            if (Build.VERSION.SDK_INT < 26){
                return isAllowedByAppOps(context);
            }else {
                return isAllowedByNotificationService(context);
            }
        }
    }

    /**
     * Both the method and the OP_POST_NOTIFICATION constant are looked up by name; any lookup or
     * invoke failure returns false.
     */
    private static boolean isAllowedByAppOps(Context context){
        AppOpsManager ops = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            Class<?> appOpClass = Class.forName(AppOpsManager.class.getName());
            Method method = appOpClass.getMethod("checkOpNoThrow",int.class,int.class,String.class);
            Field field = appOpClass.getDeclaredField("OP_POST_NOTIFICATION");
            // The field is static, so the object passed to get is ignored.
            int value = (int) field.get(Integer.class);
            // Allowed only when the op mode equals MODE_ALLOWED; any other mode counts as not
            // allowed.
            return (int)method.invoke(ops,value,uid,pkg) == AppOpsManager.MODE_ALLOWED;

        } catch (Exception e){
            return false;
        }
    }

    private static boolean isAllowedByNotificationService(Context context){
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            // getService is private, so setAccessible is needed before the call; the returned
            // binder object is then searched for areNotificationsEnabledForPackage taking the
            // package name and uid.
            Method method = notificationManager.getClass().getDeclaredMethod("getService");
            method.setAccessible(true);
            Object binder = method.invoke(notificationManager);
            Method notificationMethod = binder.getClass().getDeclaredMethod("areNotificationsEnabledForPackage", String.class,int.class);
            notificationMethod.setAccessible(true);
            return (boolean)notificationMethod.invoke(binder,pkg,uid);
        }catch (Exception e){
            return true;
        }
    }
}
