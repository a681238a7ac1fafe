package com.yl.paino.paino;

import android.widget.TextView;

import com.yl.paino.R;
import com.yl.vlibrary.base.VBaseActivity;

/**
 * A titled screen with a back button; the title is the activity's label. The piano itself is not
 * in this code.
 */
public class Paino88MainActivity extends VBaseActivity {

    @Override
    protected int intiLayout() {
        return R.layout.paino_activity_title;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getTitle());
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
    }
}
