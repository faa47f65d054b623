/*
 * Hosts the Unity player view with an Android splash image on it and ties it to the notification
 * code: the launch intent and each new intent go to UserNotificationManager.handleFCMIntent, and
 * each resume clears shown notifications. The live instance sits in a static field from onCreate
 * to onDestroy so that static callers can reach it. Permission and settings results that return
 * with NOTIFICATION_PERMISSION_REQUEST_CODE are passed on to UserNotificationManager.
 */
package com.rallano.strategy.rising;

import static android.Manifest.permission.POST_NOTIFICATIONS;
import static com.rallano.strategy.rising.notification.UserNotificationManager.NOTIFICATION_PERMISSION_REQUEST_CODE;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.rallano.strategy.rising.notification.UserNotificationManager;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity {
    /**
     * Null before onCreate and after onDestroy.
     */
    public static UnityPlayerActivity sPlayerActivity;
    private ImageView mSplash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sPlayerActivity = this;
        UnityPlayer player = new UnityPlayer(this);
        mSplash = new ImageView(this);
        mSplash.setImageResource(R.drawable.splash);
        // The splash is a child of the player view; hideAndroidSplash and showSplashView only
        // change its visibility.
        player.addView(mSplash);
        setContentView(player);
        UserNotificationManager.handleFCMIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this one rather than the
        // launch intent.
        setIntent(intent);
        UserNotificationManager.handleFCMIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserNotificationManager.clearAllNotification();
    }

    @Override
    protected void onDestroy() {
        sPlayerActivity = null;
        super.onDestroy();
    }

    public static void hideAndroidSplash() {
        // Read into a local once, so the posted lambda uses the same instance even if the field
        // changes before it runs.
        final UnityPlayerActivity activity = sPlayerActivity;
        activity.runOnUiThread(() -> activity.mSplash.setVisibility(View.GONE));
    }

    public void showSplashView() {
        runOnUiThread(() -> mSplash.setVisibility(View.VISIBLE));
    }

    public boolean hasNotificationPermission() {
        // Below API 33 posting needs no runtime permission, so the answer is true there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || checkSelfPermission(POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    public void checkPermissionToNotify() {
        if (hasNotificationPermission()) {
            UserNotificationManager.setPostNotifyPermission(true);
        } else {
            // The answer arrives in onRequestPermissionsResult under the same request code.
            requestPermissions(new String[]{POST_NOTIFICATIONS}, NOTIFICATION_PERMISSION_REQUEST_CODE);
        }
    }

    public void shouldAskingPermissionToNotify() {
        boolean ask = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && shouldShowRequestPermissionRationale(POST_NOTIFICATIONS);
        UnityPlayer.UnitySendMessage("NotifyPlatformCallback(Clone)", "OnShouldAskingPermissionToNotify", ask ? "1" : "0");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == NOTIFICATION_PERMISSION_REQUEST_CODE) {
            // An empty grantResults, as when the request is cancelled, counts as denied.
            UserNotificationManager.setPostNotifyPermission(
                    grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == NOTIFICATION_PERMISSION_REQUEST_CODE) {
            UserNotificationManager.getNotifyPermissionState();
        }
    }
}
