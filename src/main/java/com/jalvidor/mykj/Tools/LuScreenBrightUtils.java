package com.jalvidor.mykj.Tools;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Screen brightness for one window, on the system scale 0..255. The system setting itself is
 * only read, so no WRITE_SETTINGS permission is needed.
 */
public class LuScreenBrightUtils {

    /**
     * The system brightness 0..255; 255 when it cannot be read.
     */
    public static int getScreenBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /**
     * Sets the brightness of activity's window, 0..255 (values outside are clamped).
     */
    public static void setBrightness(Activity activity, int brightness) {
        int value = Math.max(0, Math.min(255, brightness));
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = value / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
