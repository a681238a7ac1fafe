/*
 * Stand-in for Umeng's analytics agent (com.umeng.analytics.MobclickAgent): the analytics service
 * is not rebuilt here; an event is only logged.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", "event " + eventId);
    }
}
