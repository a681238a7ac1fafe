/*
 * Writes error-level log lines under the fixed tag LogKK.
 */
package com.yl.videocut.utils;

import android.util.Log;

public class LogKK {
    public static void e(String msg) {
        Log.e("LogKK", msg);
    }
}
