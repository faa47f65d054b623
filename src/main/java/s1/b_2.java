package s1;

import android.content.Context;
import android.content.SharedPreferences;

public class b_2 {
    private final SharedPreferences mPrefs;

    private b_2(Context context) {
        mPrefs = context.getSharedPreferences("cash", Context.MODE_PRIVATE);
    }

    public static b_2 g(Context context) {
        return new b_2(context);
    }

    public String p() {
        return mPrefs.getString("USER_ID", null);
    }

    public String q() {
        return mPrefs.getString("USER_TOKEN", null);
    }

    public void save(String userId, String token) {
        mPrefs.edit().putString("USER_ID", userId).putString("USER_TOKEN", token).apply();
    }
}
