package com.yl.videocut.works.bean;

import com.bytedance.sdk.openadsdk.TTFeedAd;

/**
 * A row of the video works list: a video ("no_ad") with its path, or a feed ad ("ad").
 */
public class CutVideoInfo {
    /**
     * "no_ad" or "ad"; decides whether path or ad is read.
     */
    private String type;
    private String path;
    /**
     * Read on "ad" rows; video rows use path.
     */
    private TTFeedAd ad;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public TTFeedAd getAd() {
        return ad;
    }

    public void setAd(TTFeedAd ad) {
        this.ad = ad;
    }
}
