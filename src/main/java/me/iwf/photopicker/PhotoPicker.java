package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

/**
 * Entry to the photo picker: PhotoPicker.builder().setPhotoCount(n).setShowCamera(b).start(activity)
 * opens PhotoPickerActivity for REQUEST_CODE; on RESULT_OK the result holds the chosen file paths as
 * the string array list extra KEY_SELECTED_PHOTOS.
 * (The photo picker module's class, written for this project.)
 */
public class PhotoPicker {

    /**
     * Callers match this code in onActivityResult, so it must not clash with the calling
     * activity's other request codes.
     */
    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        /**
         * One intent per builder: setters add extras to it and start() sets its target, so a
         * reused builder keeps earlier extras.
         */
        private final Intent intent = new Intent();

        /** At most this many photos are returned. */
        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            // PhotoPickerActivity reads an unset count as 9 and anything below 1 as 1.
            intent.putExtra(EXTRA_MAX_COUNT, photoCount);
            return this;
        }

        /** Offers taking a new photo with the camera beside picking one. */
        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            // When never set, the picker offers the camera.
            intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
            return this;
        }

        public void start(Activity activity) {
            intent.setClass(activity, PhotoPickerActivity.class);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
