/*
 * Keeps one helper per Context, replaced whenever a different Context is passed, and queues a
 * "reach" event stamped with the current milliseconds through EventSender, which also starts an
 * upload.
 */
package com.rallano.strategy.rising.analytics;

import android.content.Context;

public class AnalyticsHelper {
    private static AnalyticsHelper sInstance;
    private final Context mContext;

    private AnalyticsHelper(Context context) {
        mContext = context;
    }

    public static synchronized AnalyticsHelper getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context) {
            sInstance = new AnalyticsHelper(context);
        }
        return sInstance;
    }

    public void sendReachAnalytics() {
        EventSender.send(mContext, "reach " + System.currentTimeMillis());
    }
}
