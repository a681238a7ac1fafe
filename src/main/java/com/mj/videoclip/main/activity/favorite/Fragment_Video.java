package com.mj.videoclip.main.activity.favorite;

import android.view.View;

import com.mj.videoclip.R;
import com.yl.vlibrary.base.VBaseFragment;

/**
 * The favourite videos; nothing in this code adds a favourite, so the page shows its empty state.
 */
public class Fragment_Video extends VBaseFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.videoclip_fragment_favorite;
    }

    @Override
    public void initData(View view) {
    }
}
