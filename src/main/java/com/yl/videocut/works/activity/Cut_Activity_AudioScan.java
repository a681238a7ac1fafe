/*
 * Lists the audio works found anywhere below the folder that CutFileUtil.getAppNamePath returns
 * for 1, once storage access is granted.
 */
package com.yl.videocut.works.activity;

import com.yl.videocut.utils.CutFileUtil;
import com.yl.vlibrary.base.VFileListActivity;

import java.io.File;

/**
 * The saved audio works.
 */
public class Cut_Activity_AudioScan extends VFileListActivity {

    @Override
    protected void onPermissionsResult(int requestCode) {
        // Subfolders are searched too, and an empty or missing folder shows the empty state.
        showFiles("作品-音频", new File(CutFileUtil.getAppNamePath(this, 1)), AUDIO);
    }
}
