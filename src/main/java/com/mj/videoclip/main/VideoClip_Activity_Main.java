/*
 * Builds the home screen. initView wires three buttons to open screens. initData puts two
 * fragments into a pager adapter and hands it to initTabs with two tab ids. The private and
 * password buttons both open Activity_To_Encrypt and differ only in the "type" extra: home or
 * setting_upPwd, the value GestureVerifyActivity checks.
 */
package com.mj.videoclip.main;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.mj.videoclip.R;
import com.mj.videoclip.main.activity.Activity_Favorite;
import com.mj.videoclip.main.activity.Activity_To_Encrypt;
import com.mj.videoclip.main.adapter.MyFragmentStateAdapter;
import com.mj.videoclip.main.fragment.VideoClip_F_Clip;
import com.mj.videoclip.main.fragment.VideoClip_Local;
import com.yl.vlibrary.base.VTabActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The video-clip module's home: the local and tools tabs, and the entries to the favourites, to
 * the private photos behind the gesture gate and to changing the gesture password.
 */
public class VideoClip_Activity_Main extends VTabActivity {

    @Override
    protected int intiLayout() {
        return R.layout.videoclip_activity_main;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_favorite).setOnClickListener(v -> startActivity(new Intent(this, Activity_Favorite.class)));
        findViewById(R.id.tv_private).setOnClickListener(v ->
                startActivity(new Intent(this, Activity_To_Encrypt.class).putExtra("type", "home")));
        findViewById(R.id.tv_encrypt).setOnClickListener(v ->
                startActivity(new Intent(this, Activity_To_Encrypt.class).putExtra("type", "setting_upPwd")));
    }

    @Override
    protected void initData() {
        // List order is page order: VideoClip_Local is page 0 and VideoClip_F_Clip page 1, in the
        // same order as the tab ids passed to initTabs.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new VideoClip_Local());
        fragmentList.add(new VideoClip_F_Clip());
        initTabs(new MyFragmentStateAdapter(getSupportFragmentManager(), getLifecycle(), fragmentList),
                R.id.tv_tab_local, R.id.tv_tab_clip);
    }
}
