package com.yl.videocut.utils;

import android.content.Context;

import com.yl.vlibrary.base.VFileListActivity;

/**
 * Same chooser and FileProvider URI as the file lists build.
 */
public class CutOpenFileUtil {
    /**
     * Opens the file with the apps that view or play it.
     */
    public static void openFile(Context context, String path) {
        VFileListActivity.openFile(context, path);
    }
}
