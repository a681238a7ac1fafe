/*
 * Adds a play button, a replay button and a loading view over the RxFFmpeg player, driving
 * mPlayerView from the base controller. The single-argument constructor passes no listener, so
 * report then does nothing.
 */
package com.yl.videocut.cut;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.yl.videocut.R;

import io.microshow.rxffmpeg.player.RxFFmpegPlayerController;

/**
 * The player's controls: play / pause and replay, each told to the listener (0 pause, 1 resume,
 * 3 replay), and a loading cover that onLoading shows or hides, hidden once the player's file opens.
 */
public class RxFFmpegPlayerControllerImplement extends RxFFmpegPlayerController {
    private final Listener listener;
    private final TextView tvPlay;
    private final View tvLoading;

    public RxFFmpegPlayerControllerImplement(Context context) {
        this(context, null);
    }

    public RxFFmpegPlayerControllerImplement(Context context, Listener listener) {
        super(context);
        this.listener = listener;
        LayoutInflater.from(context).inflate(R.layout.cut_player_controller, this);
        tvPlay = findViewById(R.id.tv_play);
        tvLoading = findViewById(R.id.tv_loading);
        tvPlay.setOnClickListener(v -> {
            // Toggles on the player's current state. While playing, a tap pauses and reports 0;
            // otherwise it resumes and reports 1.
            if (mPlayerView.isPlaying()) {
                mPlayerView.pause();
                report(0);
            } else {
                mPlayerView.resume();
                report(1);
            }
            // The label is read back from the player after the call, so it follows what the player
            // actually did.
            tvPlay.setText(mPlayerView.isPlaying() ? "暂停" : "播放");
        });
        findViewById(R.id.tv_replay).setOnClickListener(v -> {
            mPlayerView.repeatPlay();
            // Unlike the toggle, this sets the label without asking the player.
            tvPlay.setText("暂停");
            report(3);
        });
    }

    private void report(int type) {
        if (listener != null) {
            listener.callBack(type);
        }
    }

    @Override
    protected void onPrepared() {
        onLoading(false);
    }

    public void onLoading(boolean loading) {
        tvLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public interface Listener {
        void callBack(int type);
    }
}
