/*
 * Reads and writes the user id and token in the "cash" preferences, the file that also holds
 * EventSender's queue; each get builds a new wrapper, and both values are null until the first
 * save.
 */
package com.rallano.strategy.rising.user;

import android.content.Context;
import android.content.SharedPreferences;

public class UserStore {
    private final SharedPreferences mPrefs;

    private UserStore(Context context) {
        mPrefs = context.getSharedPreferences("cash", Context.MODE_PRIVATE);
    }

    public static UserStore get(Context context) {
        return new UserStore(context);
    }

    public String getUserId() {
        return mPrefs.getString("USER_ID", null);
    }

    public String getToken() {
        return mPrefs.getString("USER_TOKEN", null);
    }

    public void save(String userId, String token) {
        mPrefs.edit().putString("USER_ID", userId).putString("USER_TOKEN", token).apply();
    }
}
