/*
 * Stand-in for RxFFmpeg's player controls (io.microshow.rxffmpeg.player.RxFFmpegPlayerController):
 * a view laid over the player, which the player hands itself to and tells when its file has opened.
 */
package io.microshow.rxffmpeg.player;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class RxFFmpegPlayerController extends FrameLayout {
    protected RxFFmpegPlayerView mPlayerView;

    public RxFFmpegPlayerController(Context context) {
        super(context);
    }

    protected void onPrepared() {
    }
}
