/*
 * Shows each length string, as given, in tv_time of the row layout passed to the constructor, so
 * that layout needs a tv_time view.
 */
package com.yl.videocut.cut.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yl.videocut.R;

/**
 * The video lengths to choose from.
 */
public class VideoTimeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public VideoTimeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_time, item);
    }
}
