/*
 * Stand-in for RxFFmpeg's command list (io.microshow.rxffmpeg.RxFFmpegCommandList), which no
 * registry here serves: the arguments of one ffmpeg run, the program name first.
 */
package io.microshow.rxffmpeg;

import java.util.ArrayList;

public class RxFFmpegCommandList extends ArrayList<String> {

    public RxFFmpegCommandList() {
        add("ffmpeg");
    }

    public RxFFmpegCommandList append(String arg) {
        add(arg);
        return this;
    }

    public String[] build() {
        return toArray(new String[0]);
    }
}
