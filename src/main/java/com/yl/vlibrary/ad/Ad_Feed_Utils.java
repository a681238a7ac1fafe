/*
 * Requests a feed ad sized to the screen width minus a padding, delivers it on the main thread and
 * places it into a container. A static tag set links the steps: get_ad records the request's tag,
 * and both the posted delivery and just_show_ad go ahead only while that tag is still present.
 * Calling cancelTag between the request and the delivery therefore drops the ad.
 */
package com.yl.vlibrary.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.yl.vlibrary.ad.util.ADUtils;
import com.yl.vlibrary.ad.util.UIUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Feed (native) ads, shown only while LConstant.GMNativeAd is on. Each request carries a tag; an
 * ad that arrives after its tag was cancelled is dropped.
 */
public class Ad_Feed_Utils {
    /**
     * Static, so the tags are shared by every instance and outlive any one screen.
     */
    private static final Set<String> tags = new HashSet<>();

    public static void setTag(String tag) {
        tags.add(tag);
    }

    public static void cancelTag(String tag) {
        tags.remove(tag);
    }

    /**
     * Asks for a feed ad padding dp narrower than the screen and puts it into container.
     */
    public void show_ad(Activity activity, FrameLayout container, String tag, int padding) {
        get_ad(activity, padding, new ListenerAD() {
            @Override
            public void success(TTFeedAd ad) {
                just_show_ad(activity, container, ad, tag, null);
            }
        }, tag);
    }

    public void get_ad(Activity activity, int padding, ListenerAD listener, String tag) {
        // With the switch off nothing is posted and the listener is never called.
        if (!new ADUtils("GMNativeAd", activity).regex()) {
            return;
        }
        setTag(tag);
        // Converts dp to pixels: a 360 dp screen with padding 20 at density 3 gives (360 - 20) * 3
        // = 1020 px.
        int width = (int) ((UIUtils.getScreenWidthDp(activity) - padding) * activity.getResources().getDisplayMetrics().density);
        TTFeedAd ad = new TTFeedAd(activity, width);
        // The delivery is posted, so it runs after the caller returns, and the tag is checked
        // again at that point.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (tags.contains(tag)) {
                    listener.success(ad);
                }
            }
        });
    }

    public void just_show_ad(Activity activity, FrameLayout container, TTFeedAd ad, String tag, Listener listener) {
        if (!tags.contains(tag)) {
            return;
        }
        // Clearing first keeps a single ad in a container that is reused.
        container.removeAllViews();
        container.addView(ad.getAdView());
        if (listener != null) {
            listener.success(ad);
        }
    }

    public interface ListenerAD {
        void success(TTFeedAd ad);
    }

    public interface Listener {
        void success(TTFeedAd ad);
    }
}
