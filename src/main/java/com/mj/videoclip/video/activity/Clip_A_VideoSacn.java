package com.mj.videoclip.video.activity;

import android.os.Environment;

import com.yl.vlibrary.base.VFileListActivity;

/**
 * The videos in shared storage; tapping one plays it.
 */
public class Clip_A_VideoSacn extends VFileListActivity {

    @Override
    protected void onPermissionsResult(int requestCode) {
        // The list covers all of shared storage, video files only. requestCode is not read.
        showFiles("本地视频", Environment.getExternalStorageDirectory(), VIDEO);
    }
}
