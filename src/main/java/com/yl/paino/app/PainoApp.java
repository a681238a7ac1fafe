/*
 * Keeps the application context in a static field and hands it to SoundPlayUtils when the
 * component onCreate(Application) runs.
 */
package com.yl.paino.app;

import android.app.Application;
import android.content.Context;

import com.yl.paino.paino.library.sound.SoundPlayUtils;
import com.yl.vlibrary.app.IComponentApplication;

public class PainoApp extends Application implements IComponentApplication {
    private static Context mContext;

    @Override
    public void onCreate(Application application) {
        mContext = application.getApplicationContext();
        SoundPlayUtils.init(mContext);
    }

    /**
     * Returns null until onCreate(Application) has run.
     */
    public static Context getContext() {
        return mContext;
    }
}
