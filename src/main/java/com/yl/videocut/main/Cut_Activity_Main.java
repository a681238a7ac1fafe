/*
 * Sets up the two-tab home. initData lists the home and works fragments and hands them, through
 * FSAdapter, to initTabs with the matching tab ids in the same order.
 */
package com.yl.videocut.main;

import androidx.fragment.app.Fragment;

import com.yl.paino.main.adapter.FSAdapter;
import com.yl.videocut.R;
import com.yl.videocut.main.fragment.cut.F_Cut_Home;
import com.yl.videocut.main.fragment.cut.F_Cut_Two;
import com.yl.vlibrary.base.VTabActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The video-cut module's home: the tools tab and the works library tab.
 */
public class Cut_Activity_Main extends VTabActivity {

    @Override
    protected int intiLayout() {
        return R.layout.cut_activity_main;
    }

    /**
     * Nothing to wire here; the tabs are bound from initData.
     */
    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new F_Cut_Home());
        fragmentList.add(new F_Cut_Two());
        initTabs(new FSAdapter(getSupportFragmentManager(), getLifecycle(), fragmentList), R.id.tv_tab_home, R.id.tv_tab_works);
    }
}
