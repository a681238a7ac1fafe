/*
 * Stores the application context when the component framework calls onCreate(Application);
 * getContext returns null before that.
 */
package com.yl.videocut.app;

import android.app.Application;
import android.content.Context;

import com.yl.vlibrary.app.IComponentApplication;

public class CutApp extends Application implements IComponentApplication {
    private static Context mContext;

    @Override
    public void onCreate(Application application) {
        mContext = application.getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }
}
