/*
 * Static entry points that the Unity side can call, each forwarding to UserNotificationManager.
 * All but the token upload log their own name first. The void methods return nothing and send
 * results back later as Unity messages. The two getters return the cached token and data strings
 * directly.
 */
package com.rallano.strategy.rising.notification;

import android.util.Log;

public class NotificationUtil {

    public static void uploadOfflineNotifyToken() {
        UserNotificationManager.uploadOfflineNotifyToken();
    }

    public static void openSettingNotify() {
        Log.d("Android_Notification", "openSettingNotify");
        UserNotificationManager.openPush();
    }

    public static void checkPermissionToNotify() {
        Log.d("Android_Notification", "checkPermissionToNotify");
        UserNotificationManager.checkPermissionToNotify();
    }

    public static void shouldAskingPermissionToNotify() {
        Log.d("Android_Notification", "shouldAskingPermissionToNotify");
        UserNotificationManager.shouldAskingPermissionToNotify();
    }

    /**
     * Returns nothing; the state arrives later as an OnGetNotifyPermissionState message.
     */
    public static void getNotifyPermissionState() {
        Log.d("Android_Notification", "getNotifyPermissionState");
        UserNotificationManager.getNotifyPermissionState();
    }

    public static void clearNotifyData() {
        Log.d("Android_Notification", "clearNotifyData");
        UserNotificationManager.clearNotifyData();
    }

    /**
     * Null until a token upload has succeeded in this process.
     */
    public static String getOfflineNotifyToken() {
        Log.d("Android_Notification", "getOfflineNotifyToken:" + UserNotificationManager.getOfflineNotifyToken());
        return UserNotificationManager.getOfflineNotifyToken();
    }

    public static String getOfflineNotifyData() {
        Log.d("Android_Notification", "getOfflineNotifyData:" + UserNotificationManager.getOfflineNotifyData());
        return UserNotificationManager.getOfflineNotifyData();
    }

}
