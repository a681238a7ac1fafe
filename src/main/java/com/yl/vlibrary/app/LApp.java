/*
 * Saves the application context and the instance in statics before starting the modules, so the
 * modules and later callers can reach them through getContext and getInstance.
 */
package com.yl.vlibrary.app;

import android.app.Application;
import android.content.Context;

import com.yl.vlibrary.R;

/**
 * The app's Application: keeps the context for LConstant, then starts every module named in the
 * incloudModule resource.
 */
public class LApp extends Application {
    private static Context mContext;
    private static LApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        instance = this;
        // Names are comma-separated and trimmed, so "a.B, c.D" starts a.B and then c.D, in that
        // order. Each class needs a public no-argument constructor.
        for (String name : LConstant.incloudModule.split(",")) {
            try {
                ((IComponentApplication) Class.forName(name.trim()).newInstance()).onCreate(this);
            } catch (ReflectiveOperationException e) {
                // A module that cannot be loaded or built stops the app from starting.
                throw new IllegalStateException("module " + name + " cannot start", e);
            }
        }
    }

    public static Context getContext() {
        return mContext;
    }

    public static LApp getInstance() {
        return instance;
    }

    public String getAppid() {
        return getString(R.string.appid);
    }

    public String getCsjId() {
        return getString(R.string.csj_id);
    }

    public String getVersionKey() {
        return getString(R.string.version_key);
    }

    /**
     * Reads through the static context, so this works only after onCreate has run.
     */
    public static String getChannel() {
        return mContext.getString(R.string.channel);
    }
}
