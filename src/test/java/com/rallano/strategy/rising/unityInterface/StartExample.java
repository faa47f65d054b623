/*
 * Walks through app start as Unity would see it, under Robolectric against a loopback GameServer
 * on port 8765, with logs printed to standard output.
 */
package com.rallano.strategy.rising.unityInterface;

import android.content.Intent;

import com.rallano.strategy.rising.UnityPlayerActivity;
import com.rallano.strategy.rising.notification.NotificationUtil;
import com.rallano.strategy.rising.service.SyncServiceJbS;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** Starts the app and does Unity's part (README.md: Start). */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        GameServer server = new GameServer(8765);
        // setup runs create, start and resume with a JSON payload in the fcmData extra.
        Robolectric.buildActivity(UnityPlayerActivity.class, new Intent().putExtra("fcmData", "{\"gift\":1}")).setup();
        NotificationUtil.uploadOfflineNotifyToken();
        NotificationUtil.getNotifyPermissionState();
        // Runs whatever the calls above posted to the main thread.
        ShadowLooper.idleMainLooper();
        // The sync job is started directly with null parameters.
        Robolectric.setupService(SyncServiceJbS.class).onStartJob(null);
        // Waits for the queued server calls before reading the user id and token.
        UnityBridgeTest.drain();
        System.out.println("Unity gets userId " + UnityBridge.getUserId() + ", token " + UnityBridge.getToken());
        server.stop();
    }
}
