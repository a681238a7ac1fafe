package com.mj.videoclip.main;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.mj.videoclip.R;
import com.mj.videoclip.main.activity.Activity_Favorite;
import com.mj.videoclip.main.activity.Activity_To_Encrypt;
import com.mj.videoclip.main.adapter.MyFragmentStateAdapter;
import com.mj.videoclip.main.fragment.VideoClip_F_Clip;
import com.mj.videoclip.main.fragment.VideoClip_Local;
import com.yl.vlibrary.base.VBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The video-clip module's home: the local and tools tabs, and the entries to the favourites and
 * to changing the gesture password.
 */
public class VideoClip_Activity_Main extends VBaseActivity {
    ViewPager2 viewPager;
    View[] tabs;

    @Override
    protected int intiLayout() {
        return R.layout.videoclip_activity_main;
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.view_pager);
        tabs = new View[]{findViewById(R.id.tv_tab_local), findViewById(R.id.tv_tab_clip)};
        for (int i = 0; i < tabs.length; i++) {
            int page = i;
            tabs[i].setOnClickListener(v -> viewPager.setCurrentItem(page));
        }
        findViewById(R.id.tv_favorite).setOnClickListener(v -> startActivity(new Intent(this, Activity_Favorite.class)));
        findViewById(R.id.tv_encrypt).setOnClickListener(v ->
                startActivity(new Intent(this, Activity_To_Encrypt.class).putExtra("type", "setting_upPwd")));
    }

    @Override
    protected void initData() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new VideoClip_Local());
        fragmentList.add(new VideoClip_F_Clip());
        viewPager.setAdapter(new MyFragmentStateAdapter(getSupportFragmentManager(), getLifecycle(), fragmentList));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabs.length; i++) {
                    tabs[i].setSelected(i == position);
                }
            }
        });
    }
}
