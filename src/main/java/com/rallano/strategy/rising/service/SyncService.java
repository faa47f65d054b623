/*
 * Sends a throttled online log and flushes analytics. It runs as an IntentService or directly from
 * SyncServiceJbS through syncAll. The throttle timestamp is kept in the "cash" SharedPreferences
 * file.
 */
package com.rallano.strategy.rising.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.rallano.strategy.rising.analytics.AnalyticsHelper;
import com.rallano.strategy.rising.analytics.EventSender;
import com.rallano.strategy.rising.user.UserApi;

public class SyncService extends IntentService {

    public SyncService() {
        super(SyncService.class.getSimpleName());
    }

    public static void syncIfDue(final Context context) {
        SharedPreferences spref = context.getSharedPreferences("cash", Context.MODE_PRIVATE);
        long lastSync = spref.getLong("ONLINE_LOG_LAST_TIME", 0);
        long now = System.currentTimeMillis();
        // Ten minutes is 600000 ms. With no stored time the default of 0 makes the first call
        // pass.
        if (now - lastSync > 10 * 60 * 1000) {
            // The time is stored before the request, so calls in the next ten minutes skip the
            // online log whatever its outcome.
            spref.edit().putLong("ONLINE_LOG_LAST_TIME", System.currentTimeMillis()).apply();
            UserApi.sendOnlineLog(context, new UserApi.OnCompleteListener() {
                @Override
                public void onComplete() {
                    // Pending events are sent only after the online log completes.
                    EventSender.sendPending(context);
                }
            });
        }
        // Runs on every call, whether or not the throttle passed.
        EventSender.send(context, null);

    }

    public static void syncAll(Context context) {
        syncIfDue(context);
        AnalyticsHelper.getInstance(context.getApplicationContext()).sendReachAnalytics();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        syncAll(this);
    }
}
