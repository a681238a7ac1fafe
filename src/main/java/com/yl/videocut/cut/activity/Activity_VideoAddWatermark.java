/*
 * Lets the user put a chosen image over a video and burn it in with FFmpeg. initData plays the
 * video passed with type "addWatermark", and toThumbnail fills a seven-frame strip while storing
 * the video's width and height. Choosing a photo goes through intentResult, whose callback stores
 * photoPath and places a preview ImageView over the player using those stored sizes. save needs
 * both bean and photoPath: it reads the video width again, sizes the mark to a fifth of it and
 * runs the overlay command, with the outcome handled by CutRxFFmpegSubscriber.
 */
package com.yl.videocut.cut.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yl.videocut.R;
import com.yl.videocut.cut.CutRxFFmpegSubscriber;
import com.yl.videocut.cut.RxFFmpegPlayerControllerImplement;
import com.yl.videocut.main.adapter.ThumbnailAdapter;
import com.yl.videocut.scanner.activity.Cut_Activity_PhotoScan;
import com.yl.videocut.scanner.bean.CheckedPhotoBean;
import com.yl.videocut.utils.CutFileUtil;
import com.yl.videocut.utils.LogKK;
import com.yl.vlibrary.ad.view.CustomCancelDialog;
import com.yl.vlibrary.base.VBaseActivity;
import com.yl.vlibrary.utils.AppUtil;
import com.yl.vlibrary.utils.GlideLoadUtils;
import com.yl.vlibrary.utils.LogK;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.player.MeasureHelper;
import io.microshow.rxffmpeg.player.RxFFmpegPlayerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Activity_VideoAddWatermark extends VBaseActivity {
    LinearLayout llBottom;
    RecyclerView recyclerView;
    ImageView ivBack;
    TextView tvTitle;
    RxFFmpegPlayerView mPlayerView;
    ImageView ivSave;
    ImageView ivChoosePhoto;
    private CheckedPhotoBean bean;
    private List<CheckedPhotoBean> videoBean;
    ImageView ivWatermark;
    /**
     * Pixel size of the video from its metadata, set by toThumbnail; both stay 0 if reading fails,
     * which the placement callback handles through its height check.
     */
    private int width;
    private int height;
    private String cmd;
    RelativeLayout rlPlayView;
    /**
     * Video length in milliseconds, reset to 0 at the start of each toThumbnail call.
     */
    private int duration;
    private String photoPath;
    /**
     * This is registered in a field initializer, so the launcher exists before the activity
     * starts, as the Activity Result API requires. Only the first bean the picker returns is used
     * as the watermark.
     */
    ActivityResultLauncher<Intent> intentResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getData() != null && result.getResultCode() == RESULT_OK) {
                List<CheckedPhotoBean> dataList = (List<CheckedPhotoBean>) result.getData().getSerializableExtra("bean");
                photoPath = dataList.get(0).get_path();
                LogKK.e("photoPath=" + photoPath);
                // Posting to the container delays the sizing until after layout, when
                // getMeasuredWidth and getMeasuredHeight hold real values instead of 0.
                rlPlayView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The container's width-to-height ratio is rounded to two decimals, so a
                        // 1080x1500 container gives 0.72.
                        Double viewRatio = new BigDecimal((float) rlPlayView.getMeasuredWidth() / rlPlayView.getMeasuredHeight())
                                .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        LogK.e("控件宽高比result=" + viewRatio);

                        // A video whose size could not be read counts as wider, so the mark sits
                        // at the corner.
                        Double videoRatio = height <= 0 ? Double.MAX_VALUE : new BigDecimal((float) width / height)
                                .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                        LogK.e("视频宽高比result2=" + videoRatio);

                        // A relatively wider video gives a mark one fifth of the screen width at a
                        // 10px top-left margin. Otherwise the displayed video width is taken as
                        // the screen width times width/height, and the mark is shifted right by
                        // half the leftover space.
                        if (videoRatio > viewRatio) {
                            int screenWidth = AppUtil.getScreenDispaly(Activity_VideoAddWatermark.this)[0];
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivWatermark.getLayoutParams();
                            layoutParams.setMargins(10, 10, 0, 0);
                            ivWatermark.getLayoutParams().width = screenWidth / 5;
                            ivWatermark.setLayoutParams(layoutParams);
                            GlideLoadUtils.loadResource(Activity_VideoAddWatermark.this, photoPath, ivWatermark);
                        } else {
                            int screenWidth = AppUtil.getScreenDispaly(Activity_VideoAddWatermark.this)[0];
                            // For a 1080-wide screen and a 720x1280 video, rate is 0.5625 and
                            // finalWidth is 607.5. That makes left 236, the margin 246 and the
                            // mark width 121.
                            float rate = (float) width / (height * 1.0f);
                            float finalWidth = screenWidth * rate;
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivWatermark.getLayoutParams();
                            int left = (int) ((screenWidth - finalWidth) / 2);
                            layoutParams.setMargins(left + 10, 10, 0, 0);
                            ivWatermark.getLayoutParams().width = (int) (finalWidth / 5);
                            ivWatermark.setLayoutParams(layoutParams);
                            GlideLoadUtils.loadResource(Activity_VideoAddWatermark.this, photoPath, ivWatermark);
                        }
                    }
                });
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowTitleBar(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int intiLayout() {
        return R.layout.activity_videoaddwatermark_layout;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this::onClick);
        tvTitle = findViewById(R.id.tv_title);
        ivSave = findViewById(R.id.iv_save);
        ivSave.setOnClickListener(this::onClick);
        mPlayerView = findViewById(R.id.mPlayerView);
        recyclerView = findViewById(R.id.recycler_view);
        llBottom = findViewById(R.id.ll_bottom);
        ivChoosePhoto = findViewById(R.id.iv_choose_photo);
        ivChoosePhoto.setOnClickListener(this::onClick);
        ivWatermark = findViewById(R.id.iv_watermark);
        rlPlayView = findViewById(R.id.rl_play_view);
    }

    @Override
    protected void initData() {
        // The whole setup is in one try, so the first failure skips the remaining steps and is
        // only printed.
        try {
            if ("addWatermark".equals(getIntent().getStringExtra("type"))) {
                videoBean = (List<CheckedPhotoBean>) getIntent().getSerializableExtra("bean");
                bean = videoBean.get(0);
            }
            LogKK.e(bean.get_path());
            mPlayerView.switchPlayerCore(RxFFmpegPlayerView.PlayerCoreType.PCT_SYSTEM_MEDIA_PLAYER);
            mPlayerView.setController(new RxFFmpegPlayerControllerImplement(Activity_VideoAddWatermark.this),
                    MeasureHelper.FitModel.FM_DEFAULT);
            mPlayerView.setVolume(30);
            mPlayerView.play(bean.get_path(), false);
            mPlayerView.setTextureViewEnabledTouch(false);
            // This must run before a photo is chosen, because the placement callback reads the
            // width and height fields it sets.
            toThumbnail(bean.get_path());
            rlPlayView.post(new Runnable() {
                @Override
                public void run() {
                    LogK.e("rlPlayView width=" + rlPlayView.getMeasuredWidth() + " rlPlayView height=" + rlPlayView.getMeasuredHeight());
                }
            });
            mPlayerView.post(new Runnable() {
                @Override
                public void run() {
                    LogK.e("mPlayerView width=" + mPlayerView.getMeasuredWidth() + " mPlayerView height=" + mPlayerView.getMeasuredHeight());

                }
            });
            LogK.e("屏幕宽=" + AppUtil.getScreenDispaly(this)[0] + " 屏幕高=" + AppUtil.getScreenDispaly(this)[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_choose_photo) {
            choosePhoto();
        } else if (id == R.id.iv_save) {
            // Without a chosen photo nothing is encoded; confirming the dialog opens the same
            // picker as the choose button.
            if (!TextUtils.isEmpty(photoPath)) {
                save();
            } else {
                new CustomCancelDialog(this, "点击确定按钮去添加图片水印", new CustomCancelDialog.Listener() {
                    @Override
                    public void callBack() {
                        choosePhoto();
                    }
                }, false).show();
            }
        }
    }

    private void choosePhoto() {
        Intent intent = new Intent(this, Cut_Activity_PhotoScan.class);
        intent.putExtra("type", "choose_photo_watermark");
        intentResult.launch(intent);
    }


    /**
     * Converts pixels to dp with round-to-nearest through the +0.5f. For example, 300px at density
     * 2.75 is 109.09 and becomes 109. A density of 0 or less is treated as 1 so the division stays
     * finite.
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        if (scale <= 0) {
            scale = 1;
        }
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * Uses the same rounding as px2dip but without the density guard.
     */
    public static int pxTodp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Converts dp to pixels with round-to-nearest: 16dp at density 3.0 gives 48.5, which becomes
     * 48.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    private void save() {

        try {
            // The width is read again from the file itself, not taken from the field, so the mark
            // is sized against the video's real pixel width.
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(bean.get_path());

            int videoWidth = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            // The height is parsed only as a check: missing metadata throws here, the save is
            // abandoned and the user is told.
            Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            mmr.release();

            // The whole photo is decoded only to learn its dimensions; a file that cannot be
            // decoded makes bitmap null, and the exception lands in the catch below.
            Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
            int photoWidth = bitmap.getWidth() / 10;
            int photoHeight = bitmap.getHeight() / 10;

            // The burned-in watermark is one fifth of the video width, and its height keeps the
            // photo's aspect. For a 1920-wide video and a 1000x500 photo (100x50 after /10),
            // markWidth is 384 and markHeight is 192. The /10 cancels out in that ratio, but a photo
            // under 10px wide makes photoWidth 0.
            int markWidth = videoWidth / 5;


            int markHeight = (int) (markWidth * 1.0f / photoWidth * photoHeight);

            String videoPath = CutFileUtil.getAppNamePath(this, 0) + "/" + System.currentTimeMillis() + ".mp4";

            RxFFmpegCommandList list = new RxFFmpegCommandList();
            // Input 0 is the video and input 1 is the photo; the filter graph refers to them by
            // those indexes.
            list.append("-i");
            list.append(bean.get_path());
            list.append("-i");
            list.append(photoPath);
            list.append("-filter_complex");
            // The video passes through at its own size, the photo is scaled to markWidth by
            // markHeight, and the scaled photo is overlaid 10px from the video's top-left corner.
            list.append("[0:v]scale=iw:ih[outv0];" +
                    "[1:0]scale=" + markWidth + ":" + markHeight + "[outv1];" +
                    "[outv0][outv1]overlay=10:10");
            // superfast is an encoder speed preset that shortens processing time in exchange for a
            // larger output file.
            list.append("-preset");
            list.append("superfast");
            list.append(videoPath);


            // Results go to CutRxFFmpegSubscriber under the "choose_photo_watermark" tag together
            // with the output path.
            RxFFmpegInvoke.getInstance()
                    .runCommandRxJava(list.build())
                    .subscribe(new CutRxFFmpegSubscriber(this, "choose_photo_watermark", videoPath));

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "处理失败：" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 到缩略图
     */
    public void toThumbnail(String path) {
        // Besides the thumbnail strip, this call stores duration, width and height for later use;
        // any metadata or frame failure is printed and leaves the grid without an adapter.
        List<Bitmap> bitmapList = new ArrayList<>();
        duration = 0;
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(path);
            duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            width = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

            LogKK.e("video width=" + width + " video height=" + height);

            // Frames are taken at evenly spaced points: a 14000 ms video gives 2000, 4000, and so
            // on up to 14000 ms. Integer division drops the remainder, so a 10000 ms video steps
            // by 1428 ms.
            for (int i = 0; i < 7; i++) {
                // getFrameAtTime takes microseconds, hence the *1000L. OPTION_PREVIOUS_SYNC
                // returns the nearest sync frame at or before that time.
                bitmapList.add(mmr.getFrameAtTime((duration / 7 * (i + 1)) * 1000L,
                        MediaMetadataRetriever.OPTION_PREVIOUS_SYNC));
            }
            mmr.release();
            if (bitmapList.size() > 0) {
                // Seven columns put the seven frames in a single row.
                GridLayoutManager manager = new GridLayoutManager(this, 7);
                recyclerView.setLayoutManager(manager);
                ThumbnailAdapter thumbnailAdapter = new ThumbnailAdapter(R.layout.item_thumbnail_layout);
                thumbnailAdapter.setNewData(bitmapList);
                recyclerView.setAdapter(thumbnailAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    ///////////////////////////////////////////////////////////////////////////
    // 视频播放
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onResume() {
        super.onResume();
        // The player follows the activity lifecycle: it resumes and pauses with the screen and
        // releases its resources on destroy.
        mPlayerView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPlayerView.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPlayerView.release();
    }
}
