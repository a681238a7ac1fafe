package com.yl.videocut.utils.music;

import java.io.Serializable;

/**
 * An audio file chosen in the audio picker.
 */
public class CutAudioBean implements Serializable {
    /**
     * Serializable so the picker can return it as an Intent extra.
     */
    private final String path;

    public CutAudioBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
