/*
 * Reads the display metrics to get the screen size in pixels.
 */
package com.yl.vlibrary.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class AppUtil {
    /**
     * The screen's {width, height} in pixels.
     */
    public static int[] getScreenDispaly(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Index 0 is the width and index 1 is the height.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
