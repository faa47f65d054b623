package s1;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.rallano.strategy.rising.util.HttpHelper;
import com.rallano.strategy.rising.util.Utility;

import org.json.JSONObject;

public class a_2 {

    public interface b_2 {
        void onComplete();
    }

    public static void k(final Context context, final b_2 listener) {
        HttpHelper.EXECUTOR.execute(() -> {
            try {
                String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                JSONObject answer = new JSONObject(HttpHelper.post(context, "online", "deviceId", deviceId,
                        "userId", a(context), "appVersion", Utility.getAppVersionName(context)));
                s1.b_2.g(context).save(answer.getString("userId"), answer.getString("token"));
            } catch (Exception e) {
                Log.w("Sync", "online log failed", e);
            }
            listener.onComplete();
        });
    }

    public static String d(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String a(Context context) {
        return s1.b_2.g(context).p();
    }
}
