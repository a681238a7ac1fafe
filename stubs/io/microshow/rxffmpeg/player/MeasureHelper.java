/*
 * Stand-in for RxFFmpeg's player sizing (io.microshow.rxffmpeg.player.MeasureHelper): only the fit
 * model this project names.
 */
package io.microshow.rxffmpeg.player;

public class MeasureHelper {
    public enum FitModel {
        FM_DEFAULT
    }
}
