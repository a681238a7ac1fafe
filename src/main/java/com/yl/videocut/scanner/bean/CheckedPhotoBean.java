package com.yl.videocut.scanner.bean;

import java.io.Serializable;

/**
 * A photo or video chosen in the picker.
 */
public class CheckedPhotoBean implements Serializable {
    /**
     * Serializable so it can travel in Intent extras; path is the full file path.
     */
    private final String path;

    public CheckedPhotoBean(String path) {
        this.path = path;
    }

    public String get_path() {
        return path;
    }
}
