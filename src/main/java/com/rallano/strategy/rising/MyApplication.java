/*
 * Stores the application Context in a static field for code that has none, then starts background
 * sync: scheduled as a job on API 26 and later, started as a plain service before that.
 */
package com.rallano.strategy.rising;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.rallano.strategy.rising.service.SyncService;
import com.rallano.strategy.rising.service.SyncServiceJbS;

public class MyApplication extends Application {
    public static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SyncServiceJbS.schedule(this);
        } else {
            startService(new Intent(this, SyncService.class));
        }
    }
}
