/*
 * Stand-in for RxFFmpeg's player view (io.microshow.rxffmpeg.player.RxFFmpegPlayerView): the
 * player is not rebuilt here. This plain view keeps the player's state (what it plays, whether it
 * plays, its volume) and shows its controller, which it tells when the file it plays has opened; it
 * renders no video or sound.
 */
package io.microshow.rxffmpeg.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;

public class RxFFmpegPlayerView extends FrameLayout {
    private PlayerCoreType coreType;
    private RxFFmpegPlayerController controller;
    private String path;
    private boolean loop;
    private boolean playing;
    private boolean released;
    private int volume = 100;
    private boolean textureViewEnabledTouch = true;

    public enum PlayerCoreType {
        PCT_SYSTEM_MEDIA_PLAYER
    }

    public RxFFmpegPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void switchPlayerCore(PlayerCoreType coreType) {
        this.coreType = coreType;
    }

    public void setController(RxFFmpegPlayerController controller, MeasureHelper.FitModel fitModel) {
        removeAllViews();
        controller.mPlayerView = this;
        this.controller = controller;
        addView(controller);
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setTextureViewEnabledTouch(boolean enabled) {
        textureViewEnabledTouch = enabled;
    }

    public void play(String path, boolean loop) {
        this.path = path;
        this.loop = loop;
        playing = true;
        if (controller != null && new File(path).isFile()) {
            controller.onPrepared();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void resume() {
        playing = path != null && !released;
    }

    public void pause() {
        playing = false;
    }

    public void repeatPlay() {
        resume();
    }

    public void release() {
        released = true;
        playing = false;
    }
}
