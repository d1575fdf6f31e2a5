package me.iwf.photopicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.camera.PictureSelector;

/**
 * The picker screen, in its plainest form: it hands over to the system's image picker (with the
 * camera offered beside it when EXTRA_SHOW_CAMERA is set), copies what was chosen into the app's
 * cache and returns those file paths under PhotoPicker.KEY_SELECTED_PHOTOS.
 * (The photo picker module's class, written for this project.)
 */
public class PhotoPickerActivity extends Activity {

    private static final int REQUEST_PICK = 1;
    private static final String STATE_CAMERA_FILE = "CAMERA_FILE";
    /** Where a photo taken from the picker goes; null when the camera is not offered. */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated while the pick runs: only the camera file is restored and no second picker
        // starts; the result still arrives in onActivityResult.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(STATE_CAMERA_FILE);
            cameraFile = path == null ? null : new File(path);
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getMaxCount() > 1);
        Intent intent = pick;
        if (getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_CAMERA, true)) {
            // The file is made before the chooser so the camera writes into it, and
            // onSaveInstanceState can keep its path.
            cameraFile = PictureSelector.newPhotoFile(this);
            intent = Intent.createChooser(pick, null).putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    new Intent[]{PictureSelector.captureIntent(this, cameraFile)});
        }
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            finish();
        }
    }

    private int getMaxCount() {
        // An unset count gives 9; zero or a negative count gives 1.
        return Math.max(1, getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This activity may be destroyed while the camera runs; the path must survive so the photo
        // can be found afterwards.
        if (cameraFile != null) outState.putString(STATE_CAMERA_FILE, cameraFile.getAbsolutePath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK) {
            List<Uri> uris = new ArrayList<>();
            // Several picks come as ClipData; a single pick may come only through getData().
            ClipData clip = data == null ? null : data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data != null && data.getData() != null) {
                uris.add(data.getData());
            }
            for (Uri uri : uris) {
                String path = toPath(uri);
                // Uris that can't be copied are dropped, and picks past the limit are ignored:
                // with a limit of 3 and 5 picked, the first 3 usable ones are kept.
                if (path != null && paths.size() < getMaxCount()) paths.add(path);
            }
            // The camera answers without a Uri of its own: the photo is in cameraFile.
            if (paths.isEmpty() && cameraFile != null && cameraFile.length() > 0) {
                // The length check above keeps out the empty or absent file left when no photo was
                // taken.
                paths.add(cameraFile.getAbsolutePath());
            }
        }
        // Nothing usable, a cancel included, is reported as RESULT_CANCELED with no data.
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, paths));
        }
        finish();
    }

    /** A local path for the picked Uri: a file Uri's own path, or a copy of the content in the cache. */
    private String toPath(Uri uri) {
        if (uri == null) return null;
        // File Uris are used in place, without copying.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        ContentResolver resolver = getContentResolver();
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        // nanoTime keeps the copies from one result apart; a type with no known extension gets
        // jpg, e.g. image/png gives photo_<nanos>.png.
        File file = new File(getCacheDir(), "photo_" + System.nanoTime() + "." + (ext == null ? "jpg" : ext));
        try {
            InputStream in = resolver.openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                // read returns -1 at the end; a null stream writes nothing and the empty file's
                // path is still returned.
                for (int n; in != null && (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            } finally {
                // Both streams are closed even when copying throws.
                out.close();
                if (in != null) in.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // A partial copy is removed and null makes the caller skip this Uri.
            file.delete();
            return null;
        }
    }
}
