/*
 * Stand-in for PictureSelector of the PictureSelector library (com.luck.picture.lib), which is not
 * served anywhere reachable. Written from RxUtils' calls only: instead of its own album screens it
 * opens the system's picker (ACTION_GET_CONTENT) or camera (MediaStore capture) for the caller's
 * request code, and obtainMultipleResult turns the result into local file paths.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {

    private static Context appContext;
    /** The file the latest camera request writes to; null when the latest request was the album. */
    static File cameraFile;
    /** The latest request's maximum count. */
    static int maxSelect = Integer.MAX_VALUE;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** The system picker for images or videos (PictureMimeType.ofImage()/ofVideo()). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    /** The system camera taking a photo or recording a video. */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    /**
     * The picked media of a result: the camera's file for a camera request, else every Uri of the
     * result (its clip data, or its data), content Uris copied into the app's cache so each entry
     * has a local file path. Never null.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<String> paths = new ArrayList<>();
        // Unlike the library, which reads the result from the Intent alone, this uses the latest
        // request's cameraFile and maxSelect, so a result must be read before another request
        // starts.
        if (cameraFile != null) {
            if (cameraFile.length() > 0) paths.add(cameraFile.getAbsolutePath());
        } else if (data != null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            for (Uri uri : uris) {
                String path = toPath(uri);
                if (path != null && paths.size() < maxSelect) paths.add(path);
            }
        }
        List<LocalMedia> result = new ArrayList<>();
        for (String path : paths) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            media.setChecked(true);
            result.add(media);
        }
        return result;
    }

    private static String toPath(Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        if (appContext == null) return null;
        ContentResolver resolver = appContext.getContentResolver();
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File file = new File(appContext.getCacheDir(),
                "picture_" + System.nanoTime() + (ext == null ? "" : "." + ext));
        try {
            InputStream in = resolver.openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                for (int n; in != null && (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            } finally {
                out.close();
                if (in != null) in.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
    }
}
