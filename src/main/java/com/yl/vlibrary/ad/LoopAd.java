package com.yl.vlibrary.ad;

/**
 * The feed ad ID in use; empty until the ad service hands one out, and no list ad is asked for
 * while it is empty.
 */
public class LoopAd {
    /**
     * Static and public, so it is set and read across screens.
     */
    public static String currentFeedID = "";

    public static String getCurrentFeedID() {
        return currentFeedID;
    }
}
