/*
 * Registers the device with the game server and gives other code the stored user id, keeping the
 * id and token that the server answers with in UserStore.
 */
package com.rallano.strategy.rising.user;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.rallano.strategy.rising.util.HttpHelper;
import com.rallano.strategy.rising.util.Utility;

import org.json.JSONObject;

public class UserApi {

    public interface OnCompleteListener {
        void onComplete();
    }

    public static void sendOnlineLog(final Context context, final OnCompleteListener listener) {
        HttpHelper.EXECUTOR.execute(() -> {
            try {
                String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                // Sends the Android ID, the id from any earlier run (null before the first
                // success) and the version name; the JSON answer must hold "userId" and "token" or
                // nothing is saved.
                JSONObject answer = new JSONObject(HttpHelper.post(context, "online", "deviceId", deviceId,
                        "userId", getUserId(context), "appVersion", Utility.getAppVersionName(context)));
                UserStore.get(context).save(answer.getString("userId"), answer.getString("token"));
            } catch (Exception e) {
                Log.w("Sync", "online log failed", e);
            }
            // Runs on the executor thread after success or failure alike, so listener must not be
            // null.
            listener.onComplete();
        });
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getUserId(Context context) {
        return UserStore.get(context).getUserId();
    }
}
