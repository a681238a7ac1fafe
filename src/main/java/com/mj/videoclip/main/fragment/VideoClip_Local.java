/*
 * Home page with three local-media buttons, an image banner and a feed ad. Buttons and banner
 * items do not open screens directly. Each asks for write-storage permission with its own request
 * code, and onPermissionsResult maps the code to a target. Codes 1001 to 1003 come from the video,
 * music and photo buttons; 1009 and 1010 come from banner positions 0 and 1 through the type field
 * and toBanner. onResume rewinds the banner, logs an event and shows the feed ad tagged "home",
 * which onPause cancels.
 */
package com.mj.videoclip.main.fragment;

import android.Manifest;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mj.videoclip.R;
import com.mj.videoclip.encrypt.activity.GestureEditActivity;
import com.mj.videoclip.encrypt.activity.GestureVerifyActivity;
import com.mj.videoclip.encrypt.util.PublicSQLiteOpenHelper;
import com.mj.videoclip.main.adapter.VideoClipImageAdapter;
import com.mj.videoclip.main.bean.VideoClipDataBean;
import com.mj.videoclip.utils.WyFileUtil;
import com.mj.videoclip.video.activity.Activity_ImageSacn;
import com.mj.videoclip.video.activity.Activity_MusicScan;
import com.mj.videoclip.video.activity.Clip_A_VideoSacn;
import com.umeng.analytics.MobclickAgent;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.base.VBaseFragment;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

public class VideoClip_Local extends VBaseFragment implements View.OnClickListener {
    ImageView ivLocalVideo, ivLocalMusic, ivLocalPhoto;
    Banner banner;
    /**
     * Position of the last tapped banner item, stored by the banner listener and read by toBanner.
     */
    int type = 0;
    FrameLayout mFeedContainer;

    @Override
    public int getLayoutResId() {
        return R.layout.videoclip_local;
    }

    private void initView(View view) {
        ivLocalVideo = view.findViewById(R.id.iv_local_video);
        ivLocalVideo.setOnClickListener(this::onClick);
        ivLocalMusic = view.findViewById(R.id.iv_local_music);
        ivLocalMusic.setOnClickListener(this::onClick);
        ivLocalPhoto = view.findViewById(R.id.iv_local_photo);
        ivLocalPhoto.setOnClickListener(this::onClick);
        banner = view.findViewById(R.id.banner);
        mFeedContainer = view.findViewById(R.id.m_feed_container);
    }

    @Override
    public void initData(View view) {
        // Views are bound here because the base class calls initData with the inflated view, and
        // the banner must exist before the setup below.
        initView(view);


        banner.setAdapter(new VideoClipImageAdapter(VideoClipDataBean.getTestData()));
        banner.setIndicator(new CircleIndicator(getActivity()));
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        banner.setOnBannerListener(new OnBannerListener<VideoClipDataBean>() {
            @Override
            public void OnBannerClick(VideoClipDataBean dataBean, int position) {
                type = position;
                toBanner();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getActivity(), "feed_home");
        // Rewinds the banner to its first item on every resume.
        banner.setCurrentItem(0);
        Ad_Feed_Utils utils = new Ad_Feed_Utils();
        utils.show_ad(getActivity(), mFeedContainer, "home", 28);
    }

    @Override
    public void onPause() {
        super.onPause();
        Ad_Feed_Utils.cancelTag("home");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_local_video) {
            requestPermission(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 1001, true);
        } else if (id == R.id.iv_local_music) {
            requestPermission(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 1002, true);
        } else if (id == R.id.iv_local_photo) {
            requestPermission(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 1003, true);
        }
    }

    @Override
    protected void onPermissionsResult(int requestCode) {
        super.onPermissionsResult(requestCode);
        // Codes 1003 and 1010 both end in toPhoto, so the photo button and banner position 1 open
        // the same screen.
        switch (requestCode) {
            case 1001:
                //播放
                toPaly();
                break;
            case 1002:
                toMusic();
                break;
            case 1003:
                toPhoto();
                break;
            case 1009:
                toEncrypt();
                break;
            case 1010:
                toPhoto();
                break;
        }
    }

    private void toBanner() {
        // Only positions 0 and 1 are handled; taps on any later banner item do nothing.
        switch (type) {
            case 0:
                //私密照片
                requestPermission(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 1009, true);


                break;
            case 1:
                requestPermission(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 1010, true);
                break;
        }
    }

    private void toPaly() {
        Intent intent = new Intent(getActivity(), Clip_A_VideoSacn.class);
        startActivity(intent);
    }

    private void toMusic() {
        Intent intent = new Intent(getActivity(), Activity_MusicScan.class);
        startActivity(intent);
    }

    private void toPhoto() {
        Intent intent = new Intent(getActivity(), Activity_ImageSacn.class);
        intent.putExtra("type", "photo");
        startActivity(intent);
    }

    /**
     * A stored gesture opens verification. Otherwise a file password from WyFileUtil is copied
     * into the gesture table with "8" and verification opens. Otherwise the edit screen opens with
     * type "home". The helper is closed after the chosen activity is started.
     */
    private void toEncrypt() {
        PublicSQLiteOpenHelper plDatabaseHelper = new PublicSQLiteOpenHelper(getActivity());
        SQLiteDatabase sqLiteDatabase = plDatabaseHelper.getWritableDatabase();
        if (plDatabaseHelper.queryGestureTableCount(sqLiteDatabase)) {
            startActivity(new Intent(getActivity(), GestureVerifyActivity.class));
        } else if (!TextUtils.isEmpty(WyFileUtil.getFilePwd(getActivity()))) {
            plDatabaseHelper.insertGestureInfo(sqLiteDatabase, WyFileUtil.getFilePwd(getActivity()), "8");
            startActivity(new Intent(getActivity(), GestureVerifyActivity.class));
        } else {
            Intent intent = new Intent(getActivity(), GestureEditActivity.class);
            intent.putExtra("type", "home");
            startActivity(intent);
        }
        plDatabaseHelper.close();
    }
}
