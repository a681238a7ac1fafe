package com.yl.vlibrary.ad.util;

import android.content.Context;

import com.yl.vlibrary.app.LConstant;

/**
 * Tells whether the ad behind one of LConstant's switches (GMNativeAd, GMFullVideoAd, ...) may be
 * shown.
 */
public class ADUtils {
    private final String switchName;

    public ADUtils(String switchName, Context context) {
        this.switchName = switchName;
    }

    public boolean regex() {
        try {
            // Reads the public static field named switchName; a missing or non-public field counts
            // as off.
            return LConstant.class.getField(switchName).getBoolean(null);
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}
