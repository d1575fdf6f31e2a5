/*
 * Callback that receives the picked photos as a list of files.
 */
package me.iwf.photopicker.camera;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public interface OnPhotoPickFinsh extends Serializable {

    void onPhotoPick(List<File> photos);
}
