/*
 * An immutable pair of image resource and title, with a static source of the two banner pages.
 */
package com.mj.videoclip.main.bean;

import com.mj.videoclip.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner page: its image and its name.
 */
public class VideoClipDataBean {
    private final int imageRes;
    private final String title;

    public VideoClipDataBean(int imageRes, String title) {
        this.imageRes = imageRes;
        this.title = title;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The banner's pages: 0 the private photos, 1 the photos.
     */
    public static List<VideoClipDataBean> getTestData() {
        // A new list on every call, so one caller changing it does not affect another.
        List<VideoClipDataBean> list = new ArrayList<>();
        list.add(new VideoClipDataBean(R.mipmap.image_banner_private, "私密照片"));
        list.add(new VideoClipDataBean(R.mipmap.image_banner_photo, "照片"));
        return list;
    }
}
