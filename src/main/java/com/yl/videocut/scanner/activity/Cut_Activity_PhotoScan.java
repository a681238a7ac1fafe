package com.yl.videocut.scanner.activity;

import android.content.Intent;
import android.os.Environment;

import com.yl.videocut.cut.activity.Activity_Photo2Video;
import com.yl.videocut.cut.activity.Activity_VideoAddWatermark;
import com.yl.videocut.cut.activity.Activity_VideoChangeBgAudio;
import com.yl.videocut.scanner.bean.CheckedPhotoBean;
import com.yl.vlibrary.base.VFileListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The media picker of the tools named by "type": the photos in shared storage for photo2video and
 * choose_photo_watermark, else the videos. The choice goes on, as a one-item list "bean", to the
 * tool of photo2video, addWatermark or bg_audio, or back for choose_photo_watermark; the other
 * tools' screens are not in this code, so their choice is opened.
 */
public class Cut_Activity_PhotoScan extends VFileListActivity {

    /**
     * Filled once in the static block below, then only read.
     */
    private static final Map<String, Class<?>> TOOLS = new HashMap<>();

    static {
        TOOLS.put("photo2video", Activity_Photo2Video.class);
        TOOLS.put("addWatermark", Activity_VideoAddWatermark.class);
        TOOLS.put("bg_audio", Activity_VideoChangeBgAudio.class);
    }

    private String type() {
        return getIntent().getStringExtra("type");
    }

    @Override
    protected void onPermissionsResult(int requestCode) {
        // choose_photo_watermark picks photos too, but returns them rather than opening a tool.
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
        // The chooser is checked first, so it goes back to the caller and never reaches a tool.
        if ("choose_photo_watermark".equals(type())) {
            // The ArrayList goes in as a Serializable extra, so CheckedPhotoBean must stay
            // Serializable.
            setResult(RESULT_OK, new Intent().putExtra("bean", bean));
            finish();
        } else if (TOOLS.containsKey(type())) {
            // The tool gets the same "type" and a one-item list.
            startActivity(new Intent(this, TOOLS.get(type())).putExtra("type", type()).putExtra("bean", bean));
        } else {
            // Types not in TOOLS, null included, fall back to opening the file.
            super.onChoose(path);
        }
    }
}
