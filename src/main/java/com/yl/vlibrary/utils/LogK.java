/*
 * Writes error-level log lines under the fixed tag LogK.
 */
package com.yl.vlibrary.utils;

import android.util.Log;

public class LogK {
    public static void e(String msg) {
        Log.e("LogK", msg);
    }
}
