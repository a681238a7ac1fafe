package com.yl.vlibrary.ad;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.yl.vlibrary.ad.util.ADUtils;

/**
 * Full-screen ads, loaded only while LConstant.GMFullVideoAd or GMInterstitialFullAd is on. The ad
 * network is not part of this build: a loaded ad is a blank full-screen stand-in that a tap closes.
 */
public class Ad_Screen_Utils {

    public Ad_Screen_Utils() {
    }

    /**
     * Loads, optionally shows, then reports before the constructor returns; listener must not be
     * null.
     */
    public Ad_Screen_Utils(Activity activity, boolean show, CQP_Load_Success listener) {
        boolean isOk = load(activity, show);
        listener.success(isOk);
    }

    public void init(Activity activity) {
        load(activity, true);
    }

    private boolean load(Activity activity, boolean show) {
        // Either switch is enough; with both off nothing loads and false is reported.
        if (!new ADUtils("GMFullVideoAd", activity).regex() && !new ADUtils("GMInterstitialFullAd", activity).regex()) {
            return false;
        }
        if (show) {
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Material_NoActionBar_Fullscreen);
            View ad = new View(activity);
            // Only a tap on the view closes it; there is no timer.
            ad.setOnClickListener(v -> dialog.dismiss());
            dialog.setContentView(ad);
            dialog.show();
        }
        return true;
    }

    public interface CQP_Load_Success {
        void success(boolean isOk);
    }
}
