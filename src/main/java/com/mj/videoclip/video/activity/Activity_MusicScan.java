package com.mj.videoclip.video.activity;

import android.os.Environment;

import com.yl.vlibrary.base.VFileListActivity;

/**
 * The music in shared storage; tapping a track plays it.
 */
public class Activity_MusicScan extends VFileListActivity {

    @Override
    protected void onPermissionsResult(int requestCode) {
        // The list covers all of shared storage, audio files only. requestCode is not read.
        showFiles("本地音乐", Environment.getExternalStorageDirectory(), AUDIO);
    }
}
