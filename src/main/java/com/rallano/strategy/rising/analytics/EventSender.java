/*
 * Keeps unsent analytics events as newline-joined lines under PENDING_EVENTS in the "cash"
 * preferences and uploads the whole queue on HttpHelper's background thread; lines leave the queue
 * only after a post returns.
 */
package com.rallano.strategy.rising.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.rallano.strategy.rising.user.UserApi;
import com.rallano.strategy.rising.util.HttpHelper;

public class EventSender {

    public static synchronized void send(Context context, String event) {
        String pending = prefs(context).getString("PENDING_EVENTS", "");
        // A null event adds nothing and only starts an upload of what is already queued.
        if (event != null) {
            save(context, pending.isEmpty() ? event : pending + "\n" + event);
        }
        sendPending(context);
    }

    public static void sendPending(final Context context) {
        HttpHelper.EXECUTOR.execute(() -> {
            // Read when the task runs, so one post can carry events from several send calls and a
            // later task may find the queue empty.
            String sent = prefs(context).getString("PENDING_EVENTS", "");
            try {
                if (!sent.isEmpty()) {
                    HttpHelper.post(context, "events", "userId", UserApi.getUserId(context), "events", sent);
                    // With "a\nb" sent and "c" queued meanwhile, the stored "a\nb\nc" becomes
                    // "\nc", trimmed to "c"; the prefix holds because send only appends, under
                    // this same lock.
                    synchronized (EventSender.class) {
                        // Drops what was sent; events added meanwhile stand after it.
                        save(context, prefs(context).getString("PENDING_EVENTS", "").substring(sent.length()).trim());
                    }
                }
            } catch (Exception e) {
                Log.w("Sync", "events stay pending", e);
            }
        });
    }

    private static void save(Context context, String pending) {
        prefs(context).edit().putString("PENDING_EVENTS", pending).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("cash", Context.MODE_PRIVATE);
    }
}
