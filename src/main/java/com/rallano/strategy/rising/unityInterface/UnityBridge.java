/*
 * Static methods for the Unity side to call into Android: user token and id lookups, rating, a
 * feedback email, splash control, vibration and a pair of byte transforms. UI-bound methods read
 * UnityPlayerActivity.sPlayerActivity and return without effect while it is null. The user lookups
 * use the application context instead.
 */
package com.rallano.strategy.rising.unityInterface;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.rallano.strategy.rising.MyApplication;
import com.rallano.strategy.rising.R;
import com.rallano.strategy.rising.UnityPlayerActivity;
import com.rallano.strategy.rising.user.UserApi;
import com.rallano.strategy.rising.user.UserStore;
import com.rallano.strategy.rising.util.ShiftCipher;
import com.rallano.strategy.rising.util.Utility;
import com.rallano.strategy.rising.util.Vibration;

class UnityBridge {

    /**
     * 向Unity返回用户的令牌
     */
    public static String getToken(){
        // Uses the application context, so no activity null check is needed here.
        return UserStore.get(MyApplication.sContext).getToken();
    }

    public static String getUserId() {
        return UserStore.get(MyApplication.sContext).getUserId();
    }

    /**
     * 评论
     */
    public static void rateUs() {
        Activity activity = UnityPlayerActivity.sPlayerActivity;
        // Returns silently while no player activity exists, so the Unity call does nothing.
        if (activity == null) {
            return;
        }
        Utility.rateInGooglePlay(activity);
    }

    /**
     * 设置加密，解密
     */
    public static byte[] EUDD(byte[] data) {
        // Bytes are decoded with the platform default charset, passed through
        // Utility.chinaToUnicode, then shifted by 15 with ShiftCipher.
        String str = Utility.chinaToUnicode(new String(data));
        String encrypt = ShiftCipher.shift(str, 15);
        return encrypt.getBytes();
    }


    public static byte[] EUD(byte[] data) {
        String str = Utility.chinaToUnicode(new String(data));
        // Shifts by -15, the reverse of EUDD's shift, after the same chinaToUnicode conversion.
        String decrypt = ShiftCipher.shift(str, -15);
        return decrypt.getBytes();
    }

    /**
     * 平台客服，意见反馈
     */
    public static void sendFeedback() {

        Context activity = UnityPlayerActivity.sPlayerActivity;
        if (activity == null) {
            return;
        }
        // Formats feedback_subject with the app name, then appends brand, model, OS release, app
        // version name and user id in parentheses, joined by underscores.
        String email = activity.getString(R.string.feedback_subject, UserApi.getAppName(activity))
                + "(" + Build.BRAND + " " + Build.MODEL + "_"
                + Build.VERSION.RELEASE + "_" + Utility.getAppVersionName(activity) + "_"
                + UserApi.getUserId(activity) + ")";
        Utility.sendEmailToOffical(activity, email);
    }

    /**
     * 隐藏闪屏
     */
    public static void hideSpalsh() {
        Activity activity = UnityPlayerActivity.sPlayerActivity;
        if (activity == null) {
            return;
        }
        // The activity is only checked for null here; hiding goes through a static method.
        UnityPlayerActivity.hideAndroidSplash();
        Log.e("zf_bug", "android hideSpalsh");
    }

    public static void showSpalsh() {
        UnityPlayerActivity activity = UnityPlayerActivity.sPlayerActivity;
        if (activity == null) {
            return;
        }
        activity.showSplashView();
    }

    public static void vibrate(int millisecond){
        final Activity activity = UnityPlayerActivity.sPlayerActivity;
        if (activity == null) {
            return;
        }
        // The vibration runs on the activity's UI thread rather than the caller's, with
        // millisecond passed unchanged.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Vibration.vibrate(activity, millisecond);
            }
        });
    }
}
