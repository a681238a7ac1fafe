package com.mj.videoclip.video.activity;

import android.os.Environment;

import com.yl.vlibrary.base.VFileListActivity;

/**
 * The photos in shared storage for "type" photo, else the videos for the tool named by "type"
 * (video_upend, video_clip, video_zip, video_pts); tapping one opens it.
 */
public class Activity_ImageSacn extends VFileListActivity {

    @Override
    protected void onPermissionsResult(int requestCode) {
        // Only "photo" lists photos. Any other value, null included, lists videos.
        if ("photo".equals(getIntent().getStringExtra("type"))) {
            showFiles("本地照片", Environment.getExternalStorageDirectory(), PHOTO);
        } else {
            showFiles("选择视频", Environment.getExternalStorageDirectory(), VIDEO);
        }
    }
}
