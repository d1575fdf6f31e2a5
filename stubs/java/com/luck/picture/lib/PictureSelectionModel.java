/*
 * Stand-in for PictureSelectionModel of the PictureSelector library (com.luck.picture.lib), which is
 * not served anywhere reachable: the chained settings of one pick, then forResult starts it.
 * The system picker has no theme, crop step, duration filter or preselection, so theme, enableCrop,
 * videoSecond and selectionMedia are only accepted for the callers' chains.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

public class PictureSelectionModel {

    /** selectionMode value for picking several items. */
    public static final int MULTIPLE = 2;

    private final Activity activity;
    private final int mimeType;
    private final boolean camera;
    private int maxSelectNum = 1;
    private int selectionMode = 1;
    private int videoQuality = 1;
    private int recordVideoSecond;

    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        this.activity = activity;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** MULTIPLE (2) lets the picker return several items, at most maxSelectNum. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /** Recording quality: 0 low, 1 high. */
    public PictureSelectionModel videoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
        return this;
    }

    public PictureSelectionModel videoSecond(int videoSecond) {
        return this;
    }

    /** Longest recording in seconds (0: no limit). */
    public PictureSelectionModel recordVideoSecond(int recordVideoSecond) {
        this.recordVideoSecond = recordVideoSecond;
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        return this;
    }

    /** Starts the system picker or camera; its result reaches the activity's onActivityResult. */
    public void forResult(int requestCode) {
        boolean video = mimeType == PictureMimeType.ofVideo();
        Intent intent;
        PictureSelector.maxSelect = selectionMode == MULTIPLE ? Math.max(1, maxSelectNum) : 1;
        PictureSelector.cameraFile = null;
        if (camera) {
            intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
            File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File file = new File(dir != null ? dir : activity.getCacheDir(),
                    "camera_" + System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
            Uri uri;
            try {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            } catch (RuntimeException e) {
                uri = Uri.fromFile(file); // no FileProvider "<package>.fileprovider" declared for this directory
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (video) {
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, videoQuality);
                if (recordVideoSecond > 0) intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, recordVideoSecond);
            }
            PictureSelector.cameraFile = file;
        } else {
            // The system picker cannot cap the count, so obtainMultipleResult drops picks past
            // maxSelect afterwards; the library's own album stops the user at maxSelectNum
            // instead.
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType(video ? "video/*" : "image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, PictureSelector.maxSelect > 1);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
