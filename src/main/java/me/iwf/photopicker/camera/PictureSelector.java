package me.iwf.photopicker.camera;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * PictureSelector.create(activity, Mode.SYSTEM_CAMERA).setListen(listener).start(): takes a photo
 * with the system camera into a file of the app and hands that file to the listener (an empty list
 * when nothing was taken). The result comes back to a headless fragment added to the activity, so
 * the activity's own onActivityResult is not involved. Only SYSTEM_CAMERA is available.
 * (The photo picker module's class, written for this project.)
 */
public class PictureSelector {

    private static final String TAG = "me.iwf.photopicker.camera";
    private final Activity activity;
    private final Mode mode;
    private OnPhotoPickFinsh listener;

    private PictureSelector(Activity activity, Mode mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public static PictureSelector create(Activity activity, Mode mode) {
        return new PictureSelector(activity, mode);
    }

    public PictureSelector setListen(OnPhotoPickFinsh listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        // Only SYSTEM_CAMERA is supported; any other mode fails here before anything starts.
        if (mode != Mode.SYSTEM_CAMERA) {
            throw new UnsupportedOperationException(mode + " is not available, only SYSTEM_CAMERA");
        }
        CameraFragment fragment = new CameraFragment();
        fragment.listener = listener;
        // The fragment has no view and only receives the camera result; commitAllowingStateLoss
        // lets start() run after the activity saved its state.
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /** A new file for a photo in the app's external pictures dir (the cache dir when there is none). */
    public static File newPhotoFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable.
        if (dir == null) dir = context.getCacheDir();
        dir.mkdirs();
        // Names come from the millisecond clock, so two calls within the same millisecond give the
        // same file.
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * The system camera's intent writing to file: through the FileProvider "<package>.fileprovider"
     * when the app declares it, else a plain file Uri.
     */
    public static Intent captureIntent(Context context, File file) {
        Uri uri;
        try {
            // getUriForFile throws when no such provider is declared or the file is outside its
            // paths; a plain file Uri is used then.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (RuntimeException e) {
            uri = Uri.fromFile(file);
        }
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /** Starts the camera, receives its result, tells the listener and removes itself. */
    public static class CameraFragment extends Fragment {
        private static final int REQUEST_CAMERA = 666;
        private static final String STATE_FILE = "FILE";
        OnPhotoPickFinsh listener;
        private File file;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Recreated after the camera returned: keep the saved file and don't start the camera
            // again.
            if (savedInstanceState != null) {
                file = new File(savedInstanceState.getString(STATE_FILE));
                return;
            }
            file = newPhotoFile(getActivity());
            try {
                startActivityForResult(captureIntent(getActivity(), file), REQUEST_CAMERA);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                // No camera app: the listener gets an empty list and the fragment removes itself.
                finish(false);
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putString(STATE_FILE, file.getAbsolutePath());
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Results for other request codes are ignored and the fragment stays.
            if (requestCode == REQUEST_CAMERA) finish(resultCode == Activity.RESULT_OK);
        }

        private void finish(boolean ok) {
            List<File> photos = new ArrayList<>();
            // An empty file means the camera wrote nothing; it is deleted, as it is on cancel.
            if (ok && file.length() > 0) photos.add(file);
            else file.delete();
            // After the activity was recreated the listener is gone; the photo then stays unused.
            if (listener != null) listener.onPhotoPick(photos);
            // The result may arrive after the activity saved its state, hence
            // commitAllowingStateLoss.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
