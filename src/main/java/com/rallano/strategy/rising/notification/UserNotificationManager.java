/*
 * Keeps notification state shared between the Unity layer and Android: the cached FCM token, the
 * data carried in by a launching intent, and the derived permission state. Most methods act on the
 * static UnityPlayerActivity.sPlayerActivity, so that activity must exist before they are called;
 * clearAllNotification uses the application context instead. Results go back to Unity as
 * UnitySendMessage calls to the NotifyPlatformCallback(Clone) object rather than as return values.
 * mFCMData holds its value from handleFCMIntent until clearNotifyData.
 */
package com.rallano.strategy.rising.notification;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.rallano.strategy.rising.MyApplication;
import com.rallano.strategy.rising.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

public class UserNotificationManager {

    /**
     * Request code passed with the settings screen in openPush, so the activity result can be
     * matched to it.
     */
    public static final int NOTIFICATION_PERMISSION_REQUEST_CODE = 100;
    /**
     * Stringified fcmData extra from the last launching intent that carried one; null before that
     * and after clearNotifyData.
     */
    public static String mFCMData;
    public static String mFCMToken;
    public static final String LogTAG = "Android_Notification";

    /**
     * 上传FCM离线推送 Token
     */
    public static void uploadOfflineNotifyToken() {
        final UnityPlayerActivity player = UnityPlayerActivity.sPlayerActivity;
        // The listener is bound to the activity, so it is dropped when the activity stops. On
        // failure no callback fires and Unity gets no token message.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(player, new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String token) {
                Log.e(LogTAG, "Upload FCM Token:" + token);
                mFCMToken = token;
                UnityPlayer.UnitySendMessage("NotifyPlatformCallback(Clone)", "UploadOfflineNotifyToken", token);
            }
        });
    }

    /**
     * 打开设置通知
     */
    public static void openPush() {
        final UnityPlayerActivity player = UnityPlayerActivity.sPlayerActivity;
        // Notifications are already fully enabled (see getNotifyPermissionStateLocal), so no
        // settings screen is opened.
        if (getNotifyPermissionStateLocal() == 1) {
            Log.d(LogTAG, "openPush getNotifyPermissionStateLocal == 1 exit");
            return;
        }
        // Android 8.0 and later open the per-app notification settings directly; older versions
        // fall back to the app details screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", player.getPackageName());
            intent.putExtra("android.provider.extra.CHANNEL_ID", player.getApplicationInfo().uid);
            player.startActivityForResult(intent, NOTIFICATION_PERMISSION_REQUEST_CODE);
        } else {
            toPermissionSetting(player);
        }
    }

    /**
     * 请求应用权限
     */
    public static void checkPermissionToNotify() {
        UnityPlayerActivity.sPlayerActivity.checkPermissionToNotify();
    }

    public static void shouldAskingPermissionToNotify() {
        UnityPlayerActivity.sPlayerActivity.shouldAskingPermissionToNotify();
    }

    /**
     * 获取应用通知开启权限
     */
    public static void getNotifyPermissionState() {
        // Concatenating with an empty string sends the int as text, "1" or "0".
        UnityPlayer.UnitySendMessage("NotifyPlatformCallback(Clone)", "OnGetNotifyPermissionState", getNotifyPermissionStateLocal() + "");
    }


    /**
     * 清理FCM离线数据
     */
    public static void clearNotifyData() {
        Log.e(LogTAG, "Clear FCM Data");
        mFCMData = null;
    }

    /**
     * 获取FCM离线数据
     */
    public static String getOfflineNotifyData() {
        Log.e(LogTAG, "Get FCM Data" + mFCMData);
        return mFCMData;
    }

    public static String getOfflineNotifyToken() {
        return mFCMToken;
    }

    /**
     * The flag is only logged; the value sent to Unity is recomputed from the current system
     * state.
     */
    public static void setPostNotifyPermission(boolean flag) {
        int result = getNotifyPermissionStateLocal();
        Log.d(LogTAG, "setPostNotifyPermission " + flag + " result:" + result);
        UnityPlayer.UnitySendMessage("NotifyPlatformCallback(Clone)", "OnGetNotifyPermissionState", result + "");
    }

    public static int getNotifyPermissionStateLocal() {
        final UnityPlayerActivity player = UnityPlayerActivity.sPlayerActivity;
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(player);
        boolean isNotifyOpen = managerCompat.areNotificationsEnabled();
        boolean hasNotificationPermission = player.hasNotificationPermission();
        Log.d(LogTAG, "getNotifyPermissionState isNotifyOpen:" + isNotifyOpen + ", hasPostNotifyPermission:" + hasNotificationPermission);
        // Returns 1 only when both checks pass. For example, notifications enabled but the
        // permission missing gives 0.
        return isNotifyOpen && hasNotificationPermission ? 1 : 0;
    }

    /**
     * 处理FCM消息
     */
    public static void handleFCMIntent(Intent intent) {
        Log.d(LogTAG, "handleFCMIntent extras:" + (intent.getExtras() == null));

        // Intents without extras, such as an ordinary launcher start, leave mFCMData unchanged.
        if (intent.getExtras() != null) {
            Object value = intent.getExtras().get("fcmData");
            Log.d(LogTAG, "handleFCMIntent value:" + (value == null) + " extras:" + intent.getExtras());

            if (value != null) {
                // Cached as well as sent, so Unity can fetch it later through getOfflineNotifyData
                // if it missed this message.
                mFCMData = value.toString();
                Log.d(LogTAG, "Handle fcmData:" + mFCMData);
                UnityPlayer.UnitySendMessage("NotifyPlatformCallback(Clone)", "PassiveReceiveNotifyData", mFCMData);
            }
        }

    }

    public static void toApplicationInfo(Activity activity) {
        Intent localIntent = new Intent();
        // NEW_TASK lets the settings screen start in its own task.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        localIntent.setData(uri);
        activity.startActivity(localIntent);
    }

    public static void toPermissionSetting(Activity activity) {
        // If the app details screen cannot be started, this falls back to the general system
        // settings; failures there are only printed.
        try {
            toApplicationInfo(activity);
        } catch (Exception e1) {
            e1.printStackTrace();
            toSystemConfig(activity);
        }
    }

    public static void toSystemConfig(Activity activity) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Cancels every notification this app has posted, using MyApplication.sContext instead of the
     * activity.
     */
    public static void clearAllNotification(){
        Context context = MyApplication.sContext;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }
}
