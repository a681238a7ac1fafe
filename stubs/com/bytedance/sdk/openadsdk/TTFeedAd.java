/*
 * Stand-in for the ad network SDK's feed ad (com.bytedance.sdk.openadsdk.TTFeedAd): the ad service
 * is not rebuilt here. A feed ad is a blank view of the asked width.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class TTFeedAd {
    private final View adView;

    public TTFeedAd(Context context, int widthPx) {
        adView = new View(context);
        adView.setBackgroundColor(Color.LTGRAY);
        adView.setLayoutParams(new ViewGroup.LayoutParams(widthPx, widthPx / 3));
    }

    public View getAdView() {
        return adView;
    }
}
