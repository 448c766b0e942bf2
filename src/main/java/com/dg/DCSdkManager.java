/*
 * Dims one Activity's window through its own brightness override, never writing the system
 * setting.
 */
package com.dg;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Screen brightness of the game's Activity window, on the system's 0-255 scale.
 */
public class DCSdkManager {

    private Activity activity;

    public DCSdkManager(Activity _activity) {
        activity = _activity;
    }

    /**
     * Lowers the window's brightness by step, from the window's own setting where it has one,
     * else the system's; never below 0.
     */
    public void reduceBrightness(int step) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The window value is kept on 0..1, so it is scaled back to 0-255 (0.3137 rounds to 80). A
        // negative value means no override, and then the system setting is read, or 255 if it is
        // unset.
        int current = lp.screenBrightness >= 0 ? Math.round(lp.screenBrightness * 255)
                : Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        // A negative result would read as "no override", so the clamp at 0 matters: from 10 with
        // step 20 the window gets 0.
        lp.screenBrightness = Math.max(0, current - step) / 255f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Gives the window back the system's brightness.
     */
    public void resetBrightness() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(lp);
    }
}
