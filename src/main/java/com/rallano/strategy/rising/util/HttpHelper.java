/*
 * Carries the app's server traffic: a form post to the server URL from resources, and one shared
 * background thread for all such work.
 */
package com.rallano.strategy.rising.util;

import android.content.Context;
import android.net.Uri;

import com.rallano.strategy.rising.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpHelper {
    /**
     * One thread runs tasks in submission order, so queued server calls never overlap.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /** Posts params (name, value, ...) to game_server_url + path; returns the answer. */
    public static String post(Context context, String path, String... params) throws IOException {
        Uri.Builder form = new Uri.Builder();
        // Params come in name, value pairs: ("userId", "7", "events", "a b") encodes to
        // "userId=7&events=a%20b"; an odd count throws.
        for (int i = 0; i < params.length; i += 2) {
            form.appendQueryParameter(params[i], params[i + 1]);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.game_server_url) + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.build().getEncodedQuery().getBytes("UTF-8"));
        // The "\\A" delimiter matches only at the start, so next() returns the whole body.
        return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }
}
