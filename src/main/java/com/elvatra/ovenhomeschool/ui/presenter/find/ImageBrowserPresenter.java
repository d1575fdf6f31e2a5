/*
 * Saves the image whose URL the view supplies into a local folder, then asks the Android media
 * scanner to index the new file so it can be found by gallery apps. The file name joins a
 * millisecond timestamp, the last URL path segment and a ".png" suffix. A loading dialog is passed
 * along with the download request. Progress is only logged, and the failure and finish callbacks
 * do nothing.
 */
package com.elvatra.ovenhomeschool.ui.presenter.find;

import android.content.Intent;
import android.net.Uri;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XLogUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.ui.activity.base.BasePresenter;
import com.elvatra.ovenhomeschool.ui.mvpview.dynamic.ImageBrowserView;
import com.elvatra.ovenhomeschool.utils.NetDialogUtil;
import com.elvatra.ovenhomeschool.utils.XAppUtils;

import java.io.File;

/**
 * 图片浏览
 */
public class ImageBrowserPresenter extends BasePresenter<ImageBrowserView> {

    /**
     * 下载图片
     */
    public void downLoadPic()
    {
        String timeStamp = XAppUtils.instance().getTimeStampMS();
        final String imageKeep = XAppUtils.instance().getImageKeep(context);
        // Keeps everything after the final slash, so ".../a/cat.jpg" gives "cat.jpg" and the
        // target becomes "download_<timestamp>cat.jpg.png"; a URL with no slash yields -1 + 1 = 0
        // and keeps the whole URL.
        String endName = getView().getUrl().substring(getView().getUrl().lastIndexOf("/") + 1, getView().getUrl().length());
        X.http().download(context, getView().getUrl(), imageKeep + "/download_" + timeStamp + endName + ".png", NetDialogUtil.showLoadDialog(context, R.string.text_downloading),new XCallback.XCallbackDownload() {
            @Override
            public void onLoading(long total, long current) {

                XLogUtil.i("TOTAL:" + total + "Current:" + current);

            }

            @Override
            public void onSuccess(String path) {
                // path is the saved file's absolute path
                File mCurrentPhotoFile = new File(path);
                // Broadcasting a scan for the saved file lets the media store index it now rather
                // than waiting for a later scan.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(mCurrentPhotoFile);
                mediaScanIntent.setData(contentUri);
                context.sendBroadcast(mediaScanIntent);
                // The toast shows the absolute path that was reported back.
                XToastUtil.showToast("成功保存到"+path);
            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
