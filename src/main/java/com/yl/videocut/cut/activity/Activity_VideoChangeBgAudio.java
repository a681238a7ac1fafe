/*
 * Lets the user preview a video beside a separately chosen audio track, then writes a new MP4
 * whose audio mixes both at volumes the user sets. initData starts the video in mPlayerView and
 * passes its play, pause and replay events on to mPlayerView2, which starts playing the chosen
 * audio once the chooser returns it through intentResult. Each SeekBar changes a player's live
 * volume and also stores the gain that save later writes into the FFmpeg filter graph. save needs
 * toPath to be set, so onClick offers the chooser instead while it is empty.
 */
package com.yl.videocut.cut.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.yl.videocut.R;
import com.yl.videocut.cut.CutRxFFmpegSubscriber;
import com.yl.videocut.cut.RxFFmpegPlayerControllerImplement;
import com.yl.videocut.scanner.bean.CheckedPhotoBean;
import com.yl.videocut.utils.CutFileUtil;
import com.yl.videocut.utils.LogKK;
import com.yl.videocut.utils.music.CutAudioBean;
import com.yl.videocut.utils.music.Cut_Activity_ChooseAudio;
import com.yl.vlibrary.ad.view.CustomCancelDialog;
import com.yl.vlibrary.base.VBaseActivity;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.player.MeasureHelper;
import io.microshow.rxffmpeg.player.RxFFmpegPlayerView;

import java.util.List;

/**
 * 描述：更换视频背景音频
 */

public class Activity_VideoChangeBgAudio extends VBaseActivity {
    ImageView ivBack;
    TextView tvTitle;
    ImageView ivSave;
    RxFFmpegPlayerView mPlayerView;
    ImageView ivChooseMusic;
    LinearLayout llBottom;
    RxFFmpegPlayerView mPlayerView2;  //用来试听背景音频的播放器(它的视频没有用到)
    SeekBar seekBar;
    SeekBar seekBar2;
    /**
     * Read from the "bean" extra; only element 0 is used, as the source video for playback and as
     * FFmpeg input 0.
     */
    private List<CheckedPhotoBean> fileBean;
    /**
     * Stays empty until the chooser returns a result. While it is empty, save is blocked and the
     * video's play and pause events are not passed on to mPlayerView2.
     */
    private String toPath;  //音频选择之后的path
    private String cmd;
    /**
     * Gain for the video's own audio, set to progress divided by 100. For example, progress 80
     * gives volume=0.8 in the filter. The 0.5 default applies if the bar is never moved.
     */
    private float seekBarV = 0.5f;
    /**
     * Gain for the background audio, derived the same way as seekBarV.
     */
    private float seekBarA = 0.5f;

    //在onCreate方法之前注册，否则报错：java.lang.IllegalStateException: LifecycleOwners must call register before they are STARTED.
    ActivityResultLauncher<Intent> intentResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            //只有点击确认的时候才会执行： setResult(RESULT_OK,data);
            if (result.getData() != null && result.getResultCode() == RESULT_OK) {
                // The chooser sends back a CutAudioBean under "bean". Its path becomes FFmpeg
                // input 1 and the source for the preview player.
                CutAudioBean bean = (CutAudioBean) result.getData().getSerializableExtra("bean");
                toPath = bean.getPath();
                LogKK.e("toPath2=" + toPath);
                // This controller has no Listener, so events on the audio player are not passed
                // back to the video player.
                final RxFFmpegPlayerControllerImplement controllerImplement = new RxFFmpegPlayerControllerImplement(Activity_VideoChangeBgAudio.this);
                mPlayerView2.switchPlayerCore(RxFFmpegPlayerView.PlayerCoreType.PCT_SYSTEM_MEDIA_PLAYER);
                mPlayerView2.setController(controllerImplement, MeasureHelper.FitModel.FM_DEFAULT);
                mPlayerView2.play(toPath, false);  //播放
                mPlayerView2.setTextureViewEnabledTouch(false);
                // The video restarts from the beginning, so the preview audio and the video play
                // from the same starting point.
                if (mPlayerView != null) {
                    mPlayerView.repeatPlay();
                }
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
        return R.layout.activity_video_change_bgaudio_layout;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this::onClick);
        tvTitle = findViewById(R.id.tv_title);
        ivSave = findViewById(R.id.iv_save);
        ivSave.setOnClickListener(this::onClick);
        mPlayerView = findViewById(R.id.mPlayerView);
        ivChooseMusic = findViewById(R.id.iv_choose_music);
        ivChooseMusic.setOnClickListener(this::onClick);
        llBottom = findViewById(R.id.ll_bottom);
        mPlayerView2 = findViewById(R.id.mPlayerView2);
        seekBar = findViewById(R.id.seek_bar);
        seekBar2 = findViewById(R.id.seek_bar2);
    }

    @Override
    protected void initData() {
        String type = getIntent().getStringExtra("type");
        if ("bg_audio".equals(type)) {
            fileBean = (List<CheckedPhotoBean>) getIntent().getSerializableExtra("bean");
            LogKK.e(fileBean.get(0).get_path());

            // Passes video-player events to the audio player: codes 0 and 2 pause it, 1 resumes it
            // and 3 restarts it. Nothing happens until an audio track has been chosen.
            final RxFFmpegPlayerControllerImplement controllerImplement = new RxFFmpegPlayerControllerImplement(this, new RxFFmpegPlayerControllerImplement.Listener() {
                @Override
                public void callBack(int type) {
                    if (mPlayerView2 != null && !TextUtils.isEmpty(toPath)) {
                        if (type == 0) {
                            mPlayerView2.pause();
                        } else if (type == 1) {
                            mPlayerView2.resume();
                        } else if (type == 2) {
                            mPlayerView2.pause();
                        } else if (type == 3) {
                            mPlayerView2.repeatPlay();
                        }
                    }
                }
            }); //播放器的控制switchPlayerCore
            mPlayerView.switchPlayerCore(RxFFmpegPlayerView.PlayerCoreType.PCT_SYSTEM_MEDIA_PLAYER);
            mPlayerView.setController(controllerImplement, MeasureHelper.FitModel.FM_DEFAULT);
            mPlayerView.play(fileBean.get(0).get_path(), false);  //播放
            mPlayerView.setTextureViewEnabledTouch(false);
            controllerImplement.onLoading(false); //开始播放的时候，封面就不显示了
        }
        // Runs whatever the type is, so both sliders are always wired up.
        initSeekBar();
    }

    private void initSeekBar() {
        //视频里音频大小
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBarV = progress / 100f;
                // The player gets the raw progress value, while save uses the fraction stored
                // above.
                mPlayerView.setVolume(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //背景音频大小
        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBarA = progress / 100f;
                mPlayerView2.setVolume(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_choose_music) {
            chooseMusic();
        } else if (id == R.id.iv_save) {
            // Saving needs a chosen track. Without one, a dialog opens, and confirming it opens
            // the chooser.
            if (!TextUtils.isEmpty(toPath)) {
                save();
            } else {
                CustomCancelDialog dialog = new CustomCancelDialog(Activity_VideoChangeBgAudio.this, "点击确定按钮去添加音频", new CustomCancelDialog.Listener() {
                    @Override
                    public void callBack() {
                        chooseMusic();
                    }
                }, false);
                dialog.show();
            }
        }
    }

    private void chooseMusic() {
        // The chooser's result comes back in the intentResult callback, not here.
        Intent intent = new Intent(Activity_VideoChangeBgAudio.this, Cut_Activity_ChooseAudio.class);
        intent.putExtra("type", "choose_bg_audio");
        intentResult.launch(intent);
    }

    private void save() {
        // A millisecond timestamp in the name gives each save its own file in the app directory.
        String targetpath = CutFileUtil.getAppNamePath(Activity_VideoChangeBgAudio.this, 0) + "/" + System.currentTimeMillis() + ".mp4";
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.append("-i");
        cmdlist.append(fileBean.get(0).get_path());
        cmdlist.append("-i");
        cmdlist.append(toPath);
        //ffmpeg -i input.mp4 -i input.mp3 -filter_complex "[0:a]volume=1[a0];[1:a]volume=0.5[a1];[a0][a1]amix=inputs=2:duration=first[aout]" -map "[aout]" -ac 2 -c:v copy -map 0:v:0 output.mp4
        cmdlist.append("-filter_complex");
        // A video without an audio track has no [0:a] stream. In that case only the chosen audio
        // is converted to 44.1 kHz stereo planar float, scaled by seekBarA and passed through a
        // one-input amix.
        if (CutFileUtil.isNoAudioTrack(fileBean.get(0).get_path())) {
            //音频滤镜
            cmdlist.append("[1:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume=" + seekBarA + "[a1];" +
                    "[a1]amix=inputs=1:duration=first[aout]");
        } else {
            // Both streams are converted to the same format so amix can combine them.
            // duration=first ends the mix at the length of the video's audio. For example, gains
            // 0.5 and 0.8 produce volume=0.5[a0] and volume=0.8[a1].
            cmdlist.append("[0:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume=" + seekBarV + "[a0];" +
                    "[1:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume=" + seekBarA + "[a1];" +
                    "[a0][a1]amix=inputs=2:duration=first[aout]");
        }
        // Maps the mixed audio, forces two channels and copies the first video stream without
        // re-encoding.
        cmdlist.append("-map");
        cmdlist.append("[aout]");
        cmdlist.append("-ac");
        cmdlist.append("2");
        cmdlist.append("-c:v");
        cmdlist.append("copy");
        cmdlist.append("-map");
        cmdlist.append("0:v:0");
        cmdlist.append(targetpath);

        // The command runs asynchronously. CutRxFFmpegSubscriber receives the outcome, tagged
        // "bg_audio", together with the output path.
        RxFFmpegInvoke.getInstance().runCommandRxJava(cmdlist.build())
                .subscribe(new CutRxFFmpegSubscriber(Activity_VideoChangeBgAudio.this, "bg_audio", targetpath));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both players follow the activity lifecycle together.
        mPlayerView.resume();
        mPlayerView2.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPlayerView.pause();
        mPlayerView2.pause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both players are released here.
        mPlayerView.release();
        mPlayerView2.release();
    }
}
