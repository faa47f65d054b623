package W0;

import android.content.Context;
import android.os.Vibrator;

public class g_2 {
    public static void b(Context context, long ms) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(ms);
    }
}
