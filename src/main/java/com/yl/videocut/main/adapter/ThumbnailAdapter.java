/*
 * Puts each frame bitmap, as given, into iv_thumbnail of the row layout the caller passes to the
 * constructor.
 */
package com.yl.videocut.main.adapter;

import android.graphics.Bitmap;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yl.videocut.R;

/**
 * A video's frames in a row.
 */
public class ThumbnailAdapter extends BaseQuickAdapter<Bitmap, BaseViewHolder> {

    public ThumbnailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Bitmap item) {
        helper.setImageBitmap(R.id.iv_thumbnail, item);
    }
}
