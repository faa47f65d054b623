/*
 * Small helpers that the app calls out to: open the store page, escape Han characters, read the
 * version name and start a feedback email.
 */
package com.rallano.strategy.rising.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.rallano.strategy.rising.R;

public class Utility {

    public static void rateInGooglePlay(Activity activity) {
        String query = "details?id=" + activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + query)));
        } catch (ActivityNotFoundException e) {
            // Reached only when no installed app handles the market: scheme.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + query)));
        }
    }

    public static String chinaToUnicode(String str) {
        StringBuilder result = new StringBuilder();
        for (char c : str.toCharArray()) {
            boolean han = Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
            result.append(han ? "\\u" + Integer.toHexString(c) : String.valueOf(c));
        }
        return result.toString();
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Gives "" when the package lookup fails.
            return "";
        }
    }

    public static void sendEmailToOffical(Context context, String subject) {
        // The address is read from the official_email string resource.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.official_email)));
        context.startActivity(intent.putExtra(Intent.EXTRA_SUBJECT, subject));
    }
}
