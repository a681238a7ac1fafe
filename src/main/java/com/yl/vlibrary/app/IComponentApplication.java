package com.yl.vlibrary.app;

import android.app.Application;

/**
 * A module's start-up hook: LApp creates each class named in incloudModule and hands itself on.
 */
public interface IComponentApplication {
    /**
     * Runs during LApp.onCreate in the order incloudModule lists; the class needs a public
     * no-argument constructor.
     */
    void onCreate(Application application);
}
