/*
 * Opens PictureSelector gallery or camera screens for images and videos and hands the chosen file
 * paths to a callback. It also finds video thumbnails in MediaStore, writes a fallback thumbnail
 * to the cache directory, and reads video durations. Every launcher stores its callback in one
 * shared field and starts the picker with the same request code, so only the most recently
 * registered callback gets a result. The host activity must forward its onActivityResult to this
 * object, or no callback fires. init creates one process-wide instance from the application
 * context, and getInstance returns it, which is null before init runs.
 */
package com.elvatra.mvpframework.utils.camera;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.elvatra.mvpframework.R;
import com.elvatra.mvpframework.XAppConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照工具类
 */
public class RxUtils {
    /**
     * Shared request code for every picker launch; onActivityResult matches only this value, so it
     * cannot tell which launcher started a result.
     */
    private static final int REQUEST_CODE_IMAGE = 188;
    /**
     * Used only for getContentResolver in getVideoThumbnails; when built through init it is the
     * application context, not an activity.
     */
    private Context context;
    /**
     * Created by the first init call; later init calls return it unchanged, whatever context they
     * pass.
     */
    private static RxUtils rxUtils;
    /**
     * Overwritten by each launcher and by setRxCallback; onActivityResult delivers to whichever
     * callback is stored at that moment.
     */
    private RxCallback rxCallback;
    /**
     * Style resource applied by every launcher; it starts as the default picture style and changes
     * only through setTheme with a non-zero id.
     */
    private int theme;

    public RxUtils(Context context) {
        this.context = context;
        theme = R.style.picture_default_style;
    }

    public static RxUtils init(Context context) {
        if (rxUtils == null) {
            rxUtils = new RxUtils(context.getApplicationContext());
        }
        return rxUtils;
    }

    /**
     * Returns null until init has run.
     */
    public static RxUtils getInstance() {
        return rxUtils;
    }

    public void selectRadioCrop(Activity context, RxCallbackMultiple callbackImage) {//单张拍照裁剪1
        rxCallback = callbackImage;
        //单选图片
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .theme(theme)
                .enableCrop(true)// 是否裁剪 true or false
                .maxSelectNum(1)
                .forResult(REQUEST_CODE_IMAGE);
    }

    public void selectRadio(Activity context, RxCallbackMultiple callbackImage) {//单张拍照
        rxCallback = callbackImage;
        //单选图片
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .theme(theme)
                .maxSelectNum(1)
                .forResult(REQUEST_CODE_IMAGE);
    }

    public void selectVideo(Activity context, RxCallbackMultiple callbackImage) {//视频选择
        rxCallback = callbackImage;
        //视频
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofVideo())
                .theme(theme)
                .maxSelectNum(1)
                .videoQuality(0)// 视频录制质量 0 or 1
                .videoSecond(30)//显示多少秒以内的视频or音频也可适用
                .recordVideoSecond(10)//视频秒数录制
                .forResult(REQUEST_CODE_IMAGE);
    }

    /**
     * Same as the two-argument video picker, but the caller chooses the listed-video limit and the
     * recording limit in seconds.
     */
    public void selectVideo(Activity context, int second,int recordSecond, RxCallbackMultiple callbackImage) {//视频选择
        rxCallback = callbackImage;
        //视频
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofVideo())
                .theme(theme)
                .maxSelectNum(1)
                .videoQuality(0)// 视频录制质量 0 or 1
                .videoSecond(second)//显示多少秒以内的视频or音频也可适用
                .recordVideoSecond(recordSecond)//视频秒数录制
                .forResult(REQUEST_CODE_IMAGE);
    }

    /**
     * Multi-select video picker with no duration or quality settings; size caps how many videos
     * can be picked.
     */
    public void selectVideo(Activity context, int size, RxCallbackMultiple callbackImage) {//多视频选择
        rxCallback = callbackImage;
        //视频
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofVideo())
                .theme(theme)
                .maxSelectNum(size)
                .selectionMode(2)// 多选
                .forResult(REQUEST_CODE_IMAGE);
    }

    public void selectVideoQuality(Activity context, RxCallbackMultiple callbackImage) {//视频质量选择
        rxCallback = callbackImage;
        //视频
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofVideo())
                .theme(theme)
                .videoQuality(0)// 视频录制质量 0 or 1
                .videoSecond(30)//显示多少秒以内的视频or音频也可适用
                .recordVideoSecond(10)//视频秒数录制
                .maxSelectNum(1)
                .forResult(REQUEST_CODE_IMAGE);
    }

    /**
     * Opens the camera directly instead of the gallery, and sets no selection count.
     */
    public void openCamera(Activity context, RxCallbackMultiple callbackImage) {//拍照
        rxCallback = callbackImage;
        //单选图片
        PictureSelector.create(context)
                .openCamera(PictureMimeType.ofImage())
                .theme(theme)
                .forResult(REQUEST_CODE_IMAGE);
    }

    public void selectMultipleVideo(Activity context, int size, List<String> list, RxCallbackMultiple callbackMultiple) {//多选视频
        rxCallback = callbackMultiple;
        // Wraps each given path in a LocalMedia marked checked, so the gallery opens with those
        // items already selected; an empty list preselects nothing.
        List<LocalMedia> localMedias = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setChecked(true);
            localMedia.setPath(list.get(i));
            localMedias.add(localMedia);
        }
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofVideo())
                .theme(theme)
                .maxSelectNum(size)
                .videoQuality(0)// 视频录制质量 0 or 1
                .videoSecond(30)//显示多少秒以内的视频or音频也可适用
                .recordVideoSecond(10)//视频秒数录制
                .selectionMedia(localMedias)
                .selectionMode(2)// 多选
                .forResult(REQUEST_CODE_IMAGE);
    }

    public void selectMultiple(Activity context, int size, RxCallbackMultiple callbackMultiple) {//多选拍照
        rxCallback = callbackMultiple;
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .theme(theme)
                .maxSelectNum(size)
                .selectionMode(2)// 多选
                .forResult(REQUEST_CODE_IMAGE);
    }

    public void selectMultiple(Activity context, int size, List<String> list, RxCallbackMultiple callbackMultiple) {//多选拍照
          rxCallback = callbackMultiple;
        // Same preselection as the multi-video picker: each path becomes a checked LocalMedia.
        List<LocalMedia> localMedias = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setChecked(true);
            localMedia.setPath(list.get(i));
            localMedias.add(localMedia);
        }
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .theme(theme)
                .maxSelectNum(size)
                .selectionMedia(localMedias)
                .selectionMode(2)// 多选
                .forResult(REQUEST_CODE_IMAGE);
    }

    /**
     * Swaps the result receiver without launching a picker; storing null makes onActivityResult
     * drop results.
     */
    public void setRxCallback(RxCallbackMultiple callbackMultiple) {
        rxCallback = callbackMultiple;
    }

    /**
     * Must be called from the host activity's onActivityResult; non-OK results and other request
     * codes return without touching the callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_IMAGE://图片、视频、音频选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (rxCallback != null) {
                        // Paths are copied in selection order into a plain string list; an
                        // exception thrown inside the callback is printed and swallowed, so it
                        // never reaches the activity.
                        try {
                            List<String> path = new ArrayList<>();
                            for (int i = 0; i < selectList.size(); i++) {
                                path.add(selectList.get(i).getPath());
                            }
                            rxCallback.selectImage(path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    public void setTheme(int theme) {
        // Zero is ignored and leaves the current theme in place.
        if (theme!=0){
            this.theme=theme;
        }
    }

    /**
     * Receives the selected file paths, one for each picked item.
     */
    public interface RxCallback {
        void selectImage(List<String> path);
    }

    /**
     * Adds no methods; it is the type every launcher accepts.
     */
    public interface RxCallbackMultiple extends RxCallback {
    }
    /**
     * 获取视频缩略图
     *
     * @param videoPath 视频地址
     * @return 缩略图地址
     */
    public String getVideoThumbnails(String videoPath) {
        ContentResolver cr = context.getContentResolver();
        // Stays 0 when no MediaStore row matches the path, and the thumbnail query then searches
        // for VIDEO_ID 0.
        int id = 0;
        Cursor cursor = null;
        String[] projection1 = new String[]{
                MediaStore.Video.Media._ID};
        // Finds the video by its file path in the DATA column, with the path bound as a query
        // argument.
        String where1 = MediaStore.Video.Media.DATA + " = ?";
        cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection1,
                where1, new String[]{videoPath}, null);
        // now we got some ids.
        if (cursor.moveToFirst()) {
            int idColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID);
            // If several rows share the path, the loop ends holding the last row's id.
            do {
                id = cursor.getInt(idColumn);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Get thumbnail
        String[] projection2 = new String[]{
                MediaStore.Video.Thumbnails.DATA};
        String where2 = MediaStore.Video.Thumbnails.VIDEO_ID + " = '" + id + "'";
        cursor = cr.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection2,
                where2, null, null);
        // Starts empty so that a missing thumbnail row falls through to the isEmpty check; a null
        // DATA value is handled the same way.
        String thumbPath = "";
        if (cursor.moveToFirst()) {
            int idColumn2 = cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA);
            do {
                thumbPath = cursor.getString(idColumn2);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The fallback decodes a frame from the file itself, so the result is either a non-empty
        // path or createVideoThumbnail's null, never an empty string.
        if (TextUtils.isEmpty(thumbPath)) {
            // Get thumb failed, open this video to create a thumb
            thumbPath = createVideoThumbnail(videoPath);
        }
        return thumbPath;

    }

    /**
     * 手动保存视频缩略图
     */
    public String createVideoThumbnail(String filePath) {
        // MINI_KIND requests the smaller thumbnail size; the result is null when no frame can be
        // decoded.
        Bitmap b = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
        if (b == null) {
            return null;
        }
        // The file name is the current time in milliseconds, so two calls in the same millisecond
        // target one file, which the next step deletes before rewriting it.
        String path = XAppConfig.CACHE_DIR + System.currentTimeMillis() + ".png";
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            // PNG is lossless, so Bitmap.compress ignores the quality value 90.
            b.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            fileOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Null when the frame could not be decoded or the file could not be written.
        return path;
    }

    /**
     * 获取视频的时长
     */
    public long getVideoDuration(String videoPath) {
        // Reads metadata from the file path directly, with no MediaStore lookup.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(videoPath);
            // The duration string is in milliseconds; for example, "15320" is parsed to 15320 and
            // widened to a long.
            String numeral = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return Integer.parseInt(numeral);
        } finally {
            try {
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
