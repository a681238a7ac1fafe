/*
 * Converts the display width from pixels to dp: 1080 px at density 3 is 360 dp.
 */
package com.yl.vlibrary.ad.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class UIUtils {
    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }
}
