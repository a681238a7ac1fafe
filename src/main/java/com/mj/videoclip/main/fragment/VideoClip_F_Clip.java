/*
 * Offers four video tools and decides when to show a full-screen ad and a feed ad. Each tool
 * button asks for write-storage permission with its own request code from 1006 to 1009.
 * onPermissionsResult maps that code back to a launch of Activity_ImageSacn with a "type" extra.
 * onResume shows the feed ad unless it is suppressed, then initDataAd reads the last ad time and
 * the daily count from the "yl" preferences to decide whether to call initScreenAd. A successful
 * screen ad writes the time and count back and holds off the feed ad for ten seconds.
 */
package com.mj.videoclip.main.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mj.videoclip.R;
import com.mj.videoclip.utils.DateUtils;
import com.mj.videoclip.video.activity.Activity_ImageSacn;
import com.umeng.analytics.MobclickAgent;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.ad.Ad_Screen_Utils;
import com.yl.vlibrary.base.VBaseFragment;
import com.yl.vlibrary.utils.SpManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoClip_F_Clip extends VBaseFragment {
    public static int REQUEST_CODE = 1;
    ImageView ivVideoClipSize, ivVideoClipTime, ivVideoClipZip, ivVideoClipPts;
    /**
     * Minimum gap between two screen ads on the same day, in the units DateUtils.gapMin returns;
     * it is also used as the gap when the gap cannot be parsed.
     */
    int int_interval = 5;
    FrameLayout mFeedContainer;
    /**
     * Cleared after a screen ad succeeds and set again ten seconds later, so a resume inside that
     * window skips the feed ad.
     */
    boolean loadFeed = true;

    public VideoClip_F_Clip() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.videoclip_f_clip;
    }

    @Override
    public void initData(View view) {
        ivVideoClipSize = view.findViewById(R.id.iv_videoclip_size);
        ivVideoClipSize.setOnClickListener(this::onClick);
        ivVideoClipTime = view.findViewById(R.id.iv_videoclip_time);
        ivVideoClipTime.setOnClickListener(this::onClick);
        ivVideoClipZip = view.findViewById(R.id.iv_videoclip_zip);
        ivVideoClipZip.setOnClickListener(this::onClick);
        ivVideoClipPts = view.findViewById(R.id.iv_videoclip_pts);
        ivVideoClipPts.setOnClickListener(this::onClick);
        mFeedContainer = view.findViewById(R.id.m_feed_container);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loadFeed)
            initFeedAd();
        initDataAd();
    }

    private void initDataAd() {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SharedPreferences sp = SpManager.startRead(getActivity(), "yl");
        // The default "0" means no ad time has been saved yet; its length of 1 fails the length
        // test below, so the ad is shown.
        String last_date_timeStamp = sp.getString("last_date_timeStamp", "0");
        int this_date_count = sp.getInt("this_date_count", 0);
        String now_date = "";
        Date last_date = new Date();
        Date now_date_ = new Date();
        int cha_date = 0;
        now_date = format.format(now_date_);
        try {
            last_date = format.parse(last_date_timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String cha_min = DateUtils.gapMin(last_date, now_date_);
        try {
            cha_date = Integer.parseInt(cha_min);
        } catch (Exception e) {
            e.printStackTrace();
            // An unparseable gap is treated as exactly the interval, so the gap test below passes
            // and the ad can show.
            cha_date = int_interval;
        }
        SharedPreferences.Editor editor = SpManager.startWrite(getActivity(), "yl");

        // A saved value in yyyy-MM-dd HH:mm:ss form is 19 characters long, and its first 10
        // characters are the date, which is what gets compared.
        if (last_date_timeStamp.length() > 10) {
            // On a new day the count is reset to 0 and committed before the ad, so the success
            // callback then stores 1.
            if (!now_date.substring(0, 10).equals(last_date_timeStamp.substring(0, 10))) {
                editor.putInt("this_date_count", 0);
                editor.commit();
                initScreenAd();
            } else {
                // On the same day the ad shows only if fewer than 10000 ads have been counted and
                // the gap has reached the interval. For example, with an interval of 5, a gap of 3
                // skips the ad and a gap of 5 shows it.
                if (this_date_count < 10000) {
                    if (cha_date < int_interval) {

                    } else {
                        initScreenAd();
                    }
                }
            }
        } else {
            initScreenAd();
        }
    }

    private void initScreenAd() {
        MobclickAgent.onEvent(getActivity(), "video_clip_CQP");
        // The time and count are saved only in the success callback. A failed load leaves the old
        // values, so a later resume is judged against the previous ad.
        new Ad_Screen_Utils(getActivity(), true, new Ad_Screen_Utils.CQP_Load_Success() {
            @Override
            public void success(boolean isOk) {
                if (isOk) {
                    try {
                        SharedPreferences sp = SpManager.startRead(getActivity(), "yl");

                        int date_count = sp.getInt("this_date_count", 0);
                        SharedPreferences.Editor editor = SpManager.startWrite(getActivity(), "yl");
                        String nowTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                        editor.putString("last_date_timeStamp", nowTime);
                        editor.putInt("this_date_count", date_count + 1);
                        editor.commit();
                        loadFeed = false;
                        // The Handler posts to the looper of the thread running this callback, and
                        // after 10000 ms loadFeed is true again.
                        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadFeed = true;
                            }
                        }, 10000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The tag "clip" matches the one passed to show_ad, so the feed ad started in onResume is
        // cancelled on pause.
        Ad_Feed_Utils.cancelTag("clip");
    }

    private void initFeedAd() {
        Ad_Feed_Utils utils = new Ad_Feed_Utils();
        utils.show_ad(getActivity(), mFeedContainer, "clip", 26);
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_videoclip_size) {
            requestPermission(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 1006, true);
        } else if (id == R.id.iv_videoclip_time) {
            requestPermission(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 1007, true);
        } else if (id == R.id.iv_videoclip_zip) {
            requestPermission(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 1008, true);
        } else if (id == R.id.iv_videoclip_pts) {
            requestPermission(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 1009, true);
        }
    }

    /**
     * Request codes other than 1006 to 1009 are ignored.
     */
    @Override
    protected void onPermissionsResult(int requestCode) {
        super.onPermissionsResult(requestCode);
        switch (requestCode) {
            case 1006:
                toVideoSize();
                break;
            case 1007:
                toVideoTime();
                break;
            case 1008:
                toVideoZip();
                break;
            case 1009:
                toVideoPts();
                break;
        }
    }

    /**
     * The size button leads to type "video_upend"; that string is the value Activity_ImageSacn
     * receives.
     */
    private void toVideoSize() {
        Intent intent = new Intent(getActivity(), Activity_ImageSacn.class);
        intent.putExtra("type", "video_upend");
        startActivity(intent);
    }

    private void toVideoTime() {
        Intent intent = new Intent(getActivity(), Activity_ImageSacn.class);
        intent.putExtra("type", "video_clip");
        startActivity(intent);
    }

    private void toVideoZip() {
        Intent intent = new Intent(getActivity(), Activity_ImageSacn.class);
        intent.putExtra("type", "video_zip");
        startActivity(intent);
    }

    private void toVideoPts() {
        Intent intent = new Intent(getActivity(), Activity_ImageSacn.class);
        intent.putExtra("type", "video_pts");
        startActivity(intent);
    }
}
