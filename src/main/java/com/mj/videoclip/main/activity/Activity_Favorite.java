/*
 * Shows the user's saved items as three pages in a ViewPager2 (video, music and photo fragments),
 * with a row of tab icons above it. initView binds the views, builds the pages once, then asks the
 * base class for write-storage permission. When the base class reports the result,
 * onPermissionsResult logs an analytics event, hands the activity to Ad_Screen_Utils and builds
 * the pages again. Tab clicks move the pager to a fixed index, and the page callback swaps
 * drawables so that only the selected tab shows its checked icon.
 */
package com.mj.videoclip.main.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.mj.videoclip.R;
import com.mj.videoclip.main.activity.favorite.Fragment_Music;
import com.mj.videoclip.main.activity.favorite.Fragment_Photo;
import com.mj.videoclip.main.activity.favorite.Fragment_Video;
import com.mj.videoclip.main.adapter.MyFragmentStateAdapter;
import com.umeng.analytics.MobclickAgent;
import com.yl.vlibrary.ad.Ad_Screen_Utils;
import com.yl.vlibrary.base.VBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class Activity_Favorite extends VBaseActivity implements View.OnClickListener {
    ViewPager2 viewPager;
    /**
     * Raw list of the three fragments in the order video, music, photo; this order defines the
     * page indices that onClick and the page callback rely on.
     */
    private List list;
    TextView tvTitle, tvRight;
    LinearLayout llVideo, llPhoto, llMusic;
    ImageView ivBack, ivVideo, ivMusic, ivPhoto;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, since the base class reads this flag while building the layout.
        setShowTitleBar(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int intiLayout() {
        return R.layout.activity_favorite_layout;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.viewPager);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        llVideo = findViewById(R.id.ll_video);
        llPhoto = findViewById(R.id.ll_photo);
        llMusic = findViewById(R.id.ll_music);
        ivBack = findViewById(R.id.iv_back);
        ivVideo = findViewById(R.id.iv_video);
        ivMusic = findViewById(R.id.iv_music);
        ivPhoto = findViewById(R.id.iv_photo);
        ivBack.setOnClickListener(this);
        llVideo.setOnClickListener(this);
        llPhoto.setOnClickListener(this);
        llMusic.setOnClickListener(this);

        tvTitle.setText("我的收藏");

        // Pages are built before the permission request, so the pager already has an adapter when
        // the request starts.
        initFragments();

        requestPermission(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001, true);
    }

    /**
     * Each call creates a new list and a new MyFragmentStateAdapter and registers one more page
     * callback. It runs from initView and again from onPermissionsResult.
     */
    private void initFragments() {
        list = new ArrayList();
        list.add(new Fragment_Video());
        list.add(new Fragment_Music());
        list.add(new Fragment_Photo());
        viewPager.setAdapter(new MyFragmentStateAdapter(getSupportFragmentManager(), getLifecycle(), list));
        // Without this callback the tab icons would keep the drawables the layout gives them while
        // the user swipes.
        viewPager.registerOnPageChangeCallback(PagerChangeListener());
    }

    /**
     * The request code is not checked, so any permission result reported to this activity logs the
     * event, starts the screen ad and rebuilds the pages.
     */
    @Override
    protected void onPermissionsResult(int requestCode) {
        super.onPermissionsResult(requestCode);
        MobclickAgent.onEvent(this, "my_favorite");
        new Ad_Screen_Utils().init(Activity_Favorite.this);

        initFragments();
    }

    /**
     * The back icon closes the activity, each tab jumps to its page, and ids not listed here are
     * ignored.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_video) {
            // The indices 0, 1, 2 must match the fragment order in initFragments.
            viewPager.setCurrentItem(0);
        } else if (id == R.id.ll_music) {
            viewPager.setCurrentItem(1);
        } else if (id == R.id.ll_photo) {
            viewPager.setCurrentItem(2);
        }
    }

    /**
     * Keeps the icons in step with the page; for position 1 it sets music to its checked drawable
     * and video and photo to their plain ones. Positions outside 0 to 2 leave the icons unchanged.
     */
    private ViewPager2.OnPageChangeCallback PagerChangeListener() {
        return new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                switch (position) {
                    case 0:
                        ivVideo.setImageDrawable(getDrawable(R.mipmap.image_favorite_video_checked));
                        ivMusic.setImageDrawable(getDrawable(R.mipmap.image_favorite_music));
                        ivPhoto.setImageDrawable(getDrawable(R.mipmap.image_favorite_photo));
                        break;
                    case 1:
                        ivVideo.setImageDrawable(getDrawable(R.mipmap.image_favorite_video));
                        ivMusic.setImageDrawable(getDrawable(R.mipmap.image_favorite_music_checked));
                        ivPhoto.setImageDrawable(getDrawable(R.mipmap.image_favorite_photo));
                        break;
                    case 2:
                        ivVideo.setImageDrawable(getDrawable(R.mipmap.image_favorite_video));
                        ivMusic.setImageDrawable(getDrawable(R.mipmap.image_favorite_music));
                        ivPhoto.setImageDrawable(getDrawable(R.mipmap.image_favorite_photo_checked));
                        break;
                }
            }
        };
    }
}
