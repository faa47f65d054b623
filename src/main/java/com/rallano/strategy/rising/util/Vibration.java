/*
 * Vibrates the device for the given milliseconds through the system Vibrator service.
 */
package com.rallano.strategy.rising.util;

import android.content.Context;
import android.os.Vibrator;

public class Vibration {
    public static void vibrate(Context context, long ms) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(ms);
    }
}
