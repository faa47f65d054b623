// Stand-in for Unity's player: a plain view; UnitySendMessage logs what Unity would receive.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String value) {
        Log.i("Unity", gameObject + " " + method + " " + value);
    }
}
