/*
 * Binds video entries to a list-mode JZVideoPlayerStandard with a caption and loads a preview
 * frame off the main thread. Each bind starts a new ShowBitMap thread. The thread reads a frame
 * through MediaMetadataRetriever, encodes it to PNG bytes and posts itself to mHandler. The
 * handler runs on the holder's looper and hands those bytes to Glide for the player's thumbnail
 * view, but only if the posting thread is still the holder's current showBitMap. Clicks do
 * nothing.
 */
package com.elvatra.ovenhomeschool.ui.holder.find;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.ui.entity.VideoSeriesEntity;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * 视频大全
 */

public class VideoSeriesHolder extends IViewHolder {

    /**
     * This is the message code ShowBitMap posts once its bytes are ready; the handler acts on no
     * other code.
     */
    private static final int MSG_SUCCESS = 0;
    private static final int MSG_FAILURE = 1;

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_video;
    }

    private class ViewHolder extends XViewHolder<VideoSeriesEntity.ResultBean.TableBean> {

        private String mvPath;
        private ShowBitMap showBitMap;
        JZVideoPlayerStandard videoPlayer;
        TextView tvContent;

        ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View rootView) {
            videoPlayer = rootView.findViewById(R.id.vpVideo);
            tvContent = rootView.findViewById(R.id.tv_content);
        }

        @Override
        protected void onBindData(VideoSeriesEntity.ResultBean.TableBean itemData) {

            // This removes every backslash, so an escaped "\/" becomes "/". A null path throws a
            // NullPointerException here, before the player is set up.
            mvPath = itemData.getImgMvPathUrl().replace("\\", "");
            videoPlayer.setUp(mvPath
                    , JZVideoPlayerStandard.SCREEN_LAYOUT_LIST, itemData.getContentText());

            tvContent.setText(itemData.getContentText());

            //视频动态加载缩略图
            showBitMap = new ShowBitMap(mvPath);
            // An earlier thread of this holder is not stopped; it runs to the end, and the
            // identity check in the handler drops its result.
            showBitMap.start();

        }

        @Override
        public void onClick(View v) {

        }

        /**
         * 通过MediaMetadataRetriever给出一个视频url，来实现获取网络视频缩略图
         */
        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private byte[] createVideoThumbnail(String url) {
            // The bitmap stays null when the retriever throws. The compress call then throws, run
            // catches that, and no message is sent.
            Bitmap bitmap = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            int kind = MediaStore.Video.Thumbnails.MINI_KIND;
            try {
                // On ICE_CREAM_SANDWICH and later, the overload that takes a header map is used,
                // which lets a network url be read.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    retriever.setDataSource(url, new HashMap<String, String>());
                } else {
                    retriever.setDataSource(url);
                }
                //第一个参数为时间点，单位为微秒
                bitmap = retriever.getFrameAtTime(6000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (kind == MediaStore.Video.Thumbnails.MICRO_KIND && bitmap != null) {
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, videoPlayer.thumbImageView.getWidth(), videoPlayer.thumbImageView.getHeight(),
                            ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }
            } catch (IllegalArgumentException ex) {
                // Assume this is a corrupt video file
            } catch (RuntimeException ex) {
                // Assume this is a corrupt video file.
            } finally {
                // Release sits in finally so the retriever's native resources are freed whether or
                // not a frame was read; an error while releasing is swallowed.
                try {
                    retriever.release();
                } catch (Exception ex) {
                    // Ignore failures while cleaning up.
                }
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 is ignored. The encoding runs on the
            // worker thread, not the main thread.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            return baos.toByteArray();
        }

        @SuppressLint("HandlerLeak")
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SUCCESS:
                        // Only the thread of the latest bind shows its thumbnail; an earlier one of
                        // a recycled holder is ignored.
                        if (msg.obj != showBitMap) {
                            break;
                        }
                        // The application context keeps the Glide request free of any activity
                        // lifecycle. showBitMap equals msg.obj at this point, so these are the
                        // bytes of the current bind.
                        Glide.with(mContext.getApplicationContext())
                                .load(showBitMap.thumbnailBytes)
                                .centerCrop().into(videoPlayer.thumbImageView);
                        break;

                    default:
                        break;
                }
            }
        };

        /****************内部类*************************************************/
        //线程
        private class ShowBitMap extends Thread {
            //此线程用于获取视频缩略图
            byte[] thumbnailBytes;
            /**
             * The path of the bind that started the thread, so a later bind cannot replace it.
             */
            private final String path;

            ShowBitMap(String path) {
                this.path = path;
            }

            public void run() {
                try {
                    // Any exception is printed and no message is posted, so the thumbnail view is
                    // left unchanged.
                    thumbnailBytes = createVideoThumbnail(path);
                    // The thread sends itself as obj so that the handler can compare it with the
                    // holder's current showBitMap.
                    mHandler.obtainMessage(MSG_SUCCESS, this).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }
}
