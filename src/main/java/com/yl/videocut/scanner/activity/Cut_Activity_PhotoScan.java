package com.yl.videocut.scanner.activity;

import android.content.Intent;
import android.os.Environment;

import com.yl.videocut.scanner.bean.CheckedPhotoBean;
import com.yl.vlibrary.base.VFileListActivity;

import java.util.ArrayList;

/**
 * The media picker of the tools named by "type": the photos in shared storage for photo2video and
 * choose_photo_watermark, else the videos. For choose_photo_watermark the chosen photo is
 * returned; the other tools' screens are not in this code, so their choice is opened.
 */
public class Cut_Activity_PhotoScan extends VFileListActivity {

    private String type() {
        return getIntent().getStringExtra("type");
    }

    @Override
    protected void onPermissionsResult(int requestCode) {
        if ("photo2video".equals(type()) || "choose_photo_watermark".equals(type())) {
            showFiles("选择图片", Environment.getExternalStorageDirectory(), PHOTO);
        } else {
            showFiles("选择视频", Environment.getExternalStorageDirectory(), VIDEO);
        }
    }

    @Override
    protected void onChoose(String path) {
        ArrayList<CheckedPhotoBean> bean = new ArrayList<>();
        bean.add(new CheckedPhotoBean(path));
        if ("choose_photo_watermark".equals(type())) {
            setResult(RESULT_OK, new Intent().putExtra("bean", bean));
            finish();
        } else {
            super.onChoose(path);
        }
    }
}
