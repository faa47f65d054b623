/*
 * Receives Firebase Cloud Messaging callbacks and only logs them under the Android_Notification
 * tag. It neither shows a notification nor passes anything on. Envelope fields are logged for
 * every message. Notification fields are logged when present, and the data map when it is
 * non-empty. A refreshed registration token is logged as received.
 */
package com.rallano.strategy.rising.notification;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("Android_Notification", "MyFirebaseMessagingService onMessageReceived From: " + remoteMessage.getFrom() + " msgId:" + remoteMessage.getMessageId() + " msgType:" + remoteMessage.getMessageType() + " sentTime:" +
                remoteMessage.getSentTime() + " OriginalPriority:" + remoteMessage.getOriginalPriority());
        // Data-only messages have no notification part, so this is null for them and the block
        // below is skipped.
        RemoteMessage.Notification messageNotification = remoteMessage.getNotification();
        if (messageNotification != null) {
            Log.d("Android_Notification", "MyFirebaseMessagingService notification: " + messageNotification.toString() + " body:" + messageNotification.getBody() + " icon:" +
                    messageNotification.getIcon() + " title:" + messageNotification.getTitle() + " channerId:" + messageNotification.getChannelId() + " clickAction:" + messageNotification.getClickAction() + " link:" +
                    messageNotification.getLink() + " eventTime:" + messageNotification.getEventTime() + " imageUrl:" + messageNotification.getImageUrl());
        }

        // An empty data map is skipped, so notification-only messages log just the lines above.
        if (remoteMessage.getData().size() > 0) {
            Log.d("Android_Notification", "Message data payload: " + remoteMessage.getData());
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d("Android_Notification", "MyFirebaseMessagingService onNewToken token: " + token);
    }
}
