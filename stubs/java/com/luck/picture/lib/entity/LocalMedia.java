/*
 * Stand-in for LocalMedia of the PictureSelector library (com.luck.picture.lib), which is not served
 * anywhere reachable: one picked (or preselected) media file.
 */
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * Serializable in this stub, while the library's LocalMedia is Parcelable.
 */
public class LocalMedia implements Serializable {

    private String path;
    private boolean checked;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
