// Stand-in for Firebase's push message: a Bundle, with Bundles "data" and "notification".
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.*;

public class RemoteMessage {
    private final Bundle mBundle;

    public RemoteMessage(Bundle bundle) {
        mBundle = bundle;
    }

    public String getFrom() { return mBundle.getString("from"); }
    public String getMessageId() { return mBundle.getString("message_id"); }
    public String getMessageType() { return mBundle.getString("message_type"); }
    public long getSentTime() { return mBundle.getLong("sent_time"); }
    public int getOriginalPriority() { return mBundle.getInt("priority"); }

    /**
     * This stub reads data from a nested "data" Bundle; Firebase's RemoteMessage builds it from
     * the message Bundle's own string keys, leaving out reserved ones such as "from".
     */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        Bundle bundle = mBundle.getBundle("data");
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                data.put(key, bundle.getString(key));
            }
        }
        return data;
    }

    public Notification getNotification() {
        Bundle bundle = mBundle.getBundle("notification");
        return bundle == null ? null : new Notification(bundle);
    }

    public static class Notification {
        private final Bundle mBundle;

        Notification(Bundle bundle) {
            mBundle = bundle;
        }

        public String getBody() { return mBundle.getString("body"); }
        public String getIcon() { return mBundle.getString("icon"); }
        public String getTitle() { return mBundle.getString("title"); }
        public String getChannelId() { return mBundle.getString("channel_id"); }
        public String getClickAction() { return mBundle.getString("click_action"); }
        public String getLink() { return mBundle.getString("link"); }
        public String getEventTime() { return mBundle.getString("event_time"); }
        public String getImageUrl() { return mBundle.getString("image_url"); }
    }
}
