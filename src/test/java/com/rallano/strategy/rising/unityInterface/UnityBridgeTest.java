/*
 * Checks the Unity-facing calls under Robolectric, each test with a fresh activity launched with
 * "gift" as its fcmData extra. Unity messages are read back from the "Unity" log tag, where
 * UnityPlayer.UnitySendMessage writes object, method and value. Server calls go to a loopback
 * GameServer on port 8765, which a test starts only when it needs one and stopServer closes
 * afterwards. Background work is awaited through drain.
 */
package com.rallano.strategy.rising.unityInterface;

import static android.Manifest.permission.POST_NOTIFICATIONS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.app.job.JobScheduler;
import android.content.*;
import android.os.*;
import android.view.*;

import com.google.firebase.messaging.RemoteMessage;
import com.rallano.strategy.rising.UnityPlayerActivity;
import com.rallano.strategy.rising.notification.*;
import com.rallano.strategy.rising.service.*;
import com.rallano.strategy.rising.util.HttpHelper;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class UnityBridgeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class,
            app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtra("fcmData", "gift")).setup();
    private final UnityPlayerActivity activity = controller.get();
    private GameServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Makes the call; returns the last message that Unity got. */
    private static String unity(Runnable call) {
        call.run();
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        // Throws if nothing has been logged under "Unity"; the object name is cut off so
        // assertions compare only method and value.
        return logs.get(logs.size() - 1).msg.replace("NotifyPlatformCallback(Clone) ", "");
    }

    private void grant() {
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS);
    }

    private View splash() {
        // Content view, then its first child, the UnityPlayer, then that view's first child, the
        // splash.
        return ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    /** Waits for the server work, and the work that it queues. */
    static void drain() throws Exception {
        // An empty task finishes only after all work queued before it; three rounds also cover
        // work queued by that work, such as an upload queued from a task.
        for (int i = 0; i < 3; i++) {
            HttpHelper.EXECUTOR.submit(() -> { }).get();
        }
    }

    private String pending() {
        return app.getSharedPreferences("cash", Context.MODE_PRIVATE).getString("PENDING_EVENTS", null);
    }

    @Test
    public void startShowsUnityViewUnderSplashAndSchedulesSync() {
        assertEquals(View.VISIBLE, splash().getVisibility());
        // The sync job is expected to be pending under id 8888 right after start.
        assertNotNull(app.getSystemService(JobScheduler.class).getPendingJob(8888));
    }

    @Test
    public void payloadReachesUnityAndStaysUntilCleared() {
        // The launch payload already reached Unity during setup, so an empty call returns that
        // last message.
        assertEquals("PassiveReceiveNotifyData gift", unity(() -> { }));
        controller.newIntent(new Intent().putExtra("fcmData", "tap"));
        // An intent without fcmData is expected to leave the stored payload as it is.
        controller.newIntent(new Intent().putExtra("other", 1));
        assertEquals("tap", NotificationUtil.getOfflineNotifyData());
        NotificationUtil.clearNotifyData();
        assertNull(NotificationUtil.getOfflineNotifyData());
    }

    @Test
    public void tokenReachesUnity() {
        assertNull(NotificationUtil.getOfflineNotifyToken());
        NotificationUtil.uploadOfflineNotifyToken();
        // The token message reaches Unity only after the main looper runs.
        String message = unity(ShadowLooper::idleMainLooper);
        assertEquals("UploadOfflineNotifyToken " + NotificationUtil.getOfflineNotifyToken(), message);
    }

    @Test
    public void stateIsOneOnlyWhenGranted() {
        // POST_NOTIFICATIONS is not granted yet, so the state is 0.
        assertEquals("OnGetNotifyPermissionState 0", unity(NotificationUtil::getNotifyPermissionState));
        grant();
        assertEquals("OnGetNotifyPermissionState 1", unity(NotificationUtil::getNotifyPermissionState));
    }

    @Test
    public void askingRequestsPermissionUnlessGranted() {
        NotificationUtil.checkPermissionToNotify();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[]{POST_NOTIFICATIONS}, request.requestedPermissions);
        // -1 is PackageManager.PERMISSION_DENIED, giving state 0.
        assertEquals("OnGetNotifyPermissionState 0", unity(() -> activity.onRequestPermissionsResult(100, null, new int[]{-1})));
        grant();
        // Once granted, the check is expected to report 1 to Unity.
        assertEquals("OnGetNotifyPermissionState 1", unity(NotificationUtil::checkPermissionToNotify));
    }

    @Test
    public void shouldAskFollowsSystemRationale() {
        assertEquals("OnShouldAskingPermissionToNotify 0", unity(NotificationUtil::shouldAskingPermissionToNotify));
        // Makes the system answer true to the rationale check.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(POST_NOTIFICATIONS, true);
        assertEquals("OnShouldAskingPermissionToNotify 1", unity(NotificationUtil::shouldAskingPermissionToNotify));
    }

    @Test
    public void settingsOpenOnlyWhenOffAndStateGoesToUnityOnReturn() {
        NotificationUtil.openSettingNotify();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", opened.intent.getAction());
        assertEquals(100, opened.requestCode);
        grant();
        // Returning from settings with request code 100 is expected to send the current state, now
        // 1.
        assertEquals("OnGetNotifyPermissionState 1", unity(() -> shadowOf(activity).receiveResult(opened.intent, 0, null)));
        NotificationUtil.openSettingNotify();
        // With the permission granted, settings are expected not to open.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void comingToFrontClearsNotifications() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        manager.notify(1, new Notification());
        // Pause then resume runs onResume again.
        controller.pause().resume();
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void pushServiceLogsMessagesAndTokens() {
        Bundle message = new Bundle();
        message.putBundle("data", new Bundle());
        message.getBundle("data").putString("city", "7");
        message.putBundle("notification", message.getBundle("data"));
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(message));
        service.onMessageReceived(new RemoteMessage(new Bundle()));
        service.onNewToken("t1");
        String log = ShadowLog.getLogsForTag("Android_Notification").toString();
        // Only the first message, which has a notification and data, is expected to log a body
        // line and a payload line.
        assertEquals(1, log.split(" body:").length - 1);
        assertEquals(1, log.split("payload: \\{city=7}").length - 1);
        assertTrue(log.contains("token: t1"));
    }

    @Test
    public void syncSendsOnlineLogAtMostEveryTenMinutesThenEventsAndKeepsUser() throws Exception {
        assertNull(UnityBridge.getUserId());
        server = new GameServer(8765);
        Robolectric.setupService(SyncServiceJbS.class).onStartJob(null);
        drain();
        Robolectric.buildIntentService(SyncService.class, new Intent()).create().handleIntent();
        drain();
        assertTrue(server.requests.get(0).startsWith("/online"));
        // The server gave this device 10001, its first user id, and the reach event's stamp is
        // digits.
        assertTrue(server.requests.get(1).matches("/events \\{userId=10001, events=reach \\d+}"));
        // The job and then the intent service each run a sync within moments, yet the online log
        // is expected only once.
        assertEquals(1, server.requests.toString().split("/online").length - 1);
        assertEquals("10001", UnityBridge.getUserId());
        // The token is a UUID string, 36 chars.
        assertEquals(36, UnityBridge.getToken().length());
    }

    @Test
    public void eventsStayQueuedWhileServerIsDownAndGoOutNextRun() throws Exception {
        // No server is running yet, so the post fails and the event stays queued.
        SyncService.syncAll(app);
        drain();
        String queued = pending();
        assertTrue(queued.startsWith("reach "));
        server = new GameServer(8765);
        SyncService.syncAll(app);
        drain();
        // Once the server is up, the next run posts the queue exactly as stored.
        assertTrue(server.requests.get(0).contains("events=" + queued));
        assertEquals("", pending());
    }

    @Test
    public void rateOpensStorePage() {
        UnityBridge.rateUs();
        // The market: link carries the app's package name.
        assertEquals("market://details?id=com.rallano.strategy.rising", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void eudUndoesEuddWithChineseAsUnicodeEscapes() throws Exception {
        byte[] encrypted = UnityBridge.EUDD("ab=3 名字".getBytes("UTF-8"));
        assertEquals("pq", new String(encrypted, "UTF-8").substring(0, 2));
        assertEquals("ab=3 \\u540d\\u5b57", new String(UnityBridge.EUD(encrypted), "UTF-8"));
    }

    @Test
    public void feedbackOpensEmailToOfficialAddress() {
        UnityBridge.sendFeedback();
        Intent email = shadowOf(app).getNextStartedActivity();
        assertEquals("mailto:support@example.com", email.getDataString());
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).matches("Strategy Game feedback\\(.*_1\\.0_null\\)"));
    }

    @Test
    public void splashHidesAndShowsOnUiThread() {
        UnityBridge.hideSpalsh();
        ShadowLooper.idleMainLooper();
        // The visibility changes only after the main looper runs the posted work.
        assertEquals(View.GONE, splash().getVisibility());
        UnityBridge.showSpalsh();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, splash().getVisibility());
    }

    @Test
    public void vibrateRunsForTheGivenTime() {
        UnityBridge.vibrate(150);
        ShadowLooper.idleMainLooper();
        assertEquals(150, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void withoutActivityCallsReturnQuietly() {
        // Destroying the activity clears its static field; the calls that follow are expected not
        // to throw and to start nothing.
        controller.destroy();
        UnityBridge.rateUs();
        UnityBridge.sendFeedback();
        UnityBridge.hideSpalsh();
        UnityBridge.showSpalsh();
        UnityBridge.vibrate(150);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
