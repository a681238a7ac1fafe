/*
 * Binds each tile entity to the item layout given to the constructor.
 */
package com.yl.videocut.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yl.videocut.R;
import com.yl.videocut.main.bean.CutTypeEntity;

/**
 * Tiles: the image, with the name under it when showName, else the word on it.
 */
public class CutTypeAdapter extends BaseQuickAdapter<CutTypeEntity, BaseViewHolder> {

    public CutTypeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CutTypeEntity item) {
        // Both text views get the name, and only one is visible: showName true hides tv_word and
        // shows tv_name, and false does the reverse.
        helper.setImageResource(R.id.iv_type, item.getMipmapID())
                .setText(R.id.tv_word, item.getName())
                .setGone(R.id.tv_word, !item.isShowName())
                .setText(R.id.tv_name, item.getName())
                .setGone(R.id.tv_name, item.isShowName());
    }
}
