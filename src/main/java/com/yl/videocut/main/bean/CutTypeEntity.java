package com.yl.videocut.main.bean;

/**
 * A tool or library tile: its kind, image and name; show keeps it in the grid, showName shows
 * the name under the image.
 */
public class CutTypeEntity {
    /**
     * A plain mutable bean. Until set, show and showName are false and mipmapID is 0, which names
     * no resource.
     */
    private String type;
    private int mipmapID;
    private String name;
    private boolean show;
    private boolean showName;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getMipmapID() {
        return mipmapID;
    }

    public void setMipmapID(int mipmapID) {
        this.mipmapID = mipmapID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isShowName() {
        return showName;
    }

    public void setShowName(boolean showName) {
        this.showName = showName;
    }
}
