/*
 * Plays one audio file and draws a record that spins while it plays. getMediaPlayer prepares the
 * player synchronously on a worker thread, stores it under the view's lock and then posts the
 * outcome to the main thread for AudioActivity. play and pause drive the player and tell uiHandler
 * which icon to show, while progressTask polls the position every 500 ms and onDraw turns the
 * record by one degree about every 30 ms, each stopping itself once playback stops. stop is final:
 * it sets stopped under the same lock that getMediaPlayer uses, so a player that finishes
 * preparing afterwards is released instead of kept.
 */
package com.elvatra.ovenhomeschool.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.ovenhomeschool.ui.activity.course.AudioActivity;

/**
 * 音频播放控件：持有 MediaPlayer，播放时画面上的唱片转动，并驱动 SeekBar 的进度；
 * 播放时向 uiHandler 发送 274（显示暂停图标），暂停或播完时发送 273（显示播放图标）。
 */
public class MediaPlayView extends View implements MediaPlayer.OnCompletionListener {

    /** AudioActivity 收到后显示播放图标 */
    public static final int MSG_SHOW_PLAY = 273;
    /** AudioActivity 收到后显示暂停图标 */
    public static final int MSG_SHOW_PAUSE = 274;

    /**
     * Bound to the main looper so progress updates and the activity notification run on the UI
     * thread even when posted from the worker thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MediaPlayer mediaPlayer;
    private SeekBar seekBar;
    private Handler uiHandler;
    /**
     * Only stop sets this and nothing resets it, so a stopped view cannot be prepared again.
     */
    private boolean stopped;
    /**
     * Rotation of the record in degrees, kept in the range 0 to 359.
     */
    private float angle;

    /**
     * 播放中每 500ms 把播放位置换算成 SeekBar 进度（拖动时不覆盖）。
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The loop ends itself when playback is paused, completed or released; play posts it
            // again.
            if (!isPlay()) {
                return;
            }
            int duration = mediaPlayer.getDuration();
            // A zero duration would divide by zero, and a pressed bar belongs to the user's drag.
            if (seekBar != null && duration > 0 && !seekBar.isPressed()) {
                // The product is taken as long so it cannot overflow: position 200000 ms with max
                // 100 and duration 400000 ms gives 50.
                seekBar.setProgress((int) ((long) mediaPlayer.getCurrentPosition() * seekBar.getMax() / duration));
            }
            mainHandler.postDelayed(this, 500);
        }
    };

    public MediaPlayView(Context context) {
        super(context);
    }

    public MediaPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUiHandler(Handler uiHandler) {
        this.uiHandler = uiHandler;
    }

    /**
     * 同步准备播放器（在子线程调用），完成后在主线程通知 AudioActivity 总时长并启用控件。
     *
     * @return 准备好的播放器，失败或已 stop 时为 null
     */
    public MediaPlayer getMediaPlayer(final Context context, SeekBar seekBar, String path) {
        // Stored first so progressTask and onCompletion can reach the bar once playback starts.
        this.seekBar = seekBar;
        MediaPlayer player = new MediaPlayer();
        try {
            // Any failure to set the source or prepare releases the new player and leaves null.
            player.setDataSource(path);
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            player.release();
            player = null;
        }
        // Shares the lock with stop, so a stop that ran during prepare causes the fresh player to
        // be released here.
        synchronized (this) {
            if (stopped && player != null) {
                player.release();
                player = null;
            }
            if (player != null) {
                player.setOnCompletionListener(this);
            }
            mediaPlayer = player;
        }
        // Copied to final locals because the posted runnable reads them later on the main thread.
        final boolean prepared = player != null;
        final int duration = prepared ? player.getDuration() : 0;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again on the main thread, as stop may run after this runnable was
                // posted.
                if (stopped) {
                    return;
                }
                if (!prepared) {
                    XToastUtil.showToast("音频加载失败");
                }
                // Only an AudioActivity host is told the total length and whether playback may
                // start; setPlay receives false on failure.
                if (context instanceof AudioActivity) {
                    if (prepared) {
                        ((AudioActivity) context).setTotal(duration);
                    }
                    ((AudioActivity) context).setPlay(prepared);
                }
            }
        });
        return player;
    }

    public void play() {
        // Does nothing before preparation finishes or after stop.
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.start();
        send(MSG_SHOW_PAUSE);
        // Removing first keeps repeated play calls from running two polling loops at once.
        mainHandler.removeCallbacks(progressTask);
        mainHandler.post(progressTask);
        // onDraw only schedules further frames while playing, so this restarts the rotation.
        invalidate();
    }

    public void pause() {
        // When not playing there is nothing to pause and no message is sent.
        if (isPlay()) {
            mediaPlayer.pause();
            send(MSG_SHOW_PLAY);
        }
    }

    /**
     * 停止并释放播放器，之后不可再播放。
     */
    public synchronized void stop() {
        // Set before releasing and under the lock, so getMediaPlayer sees it whatever the timing.
        stopped = true;
        mainHandler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public boolean isPlay() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Playback has ended, so the play icon returns and the bar goes back to zero; progressTask
        // stops on its next run.
        send(MSG_SHOW_PLAY);
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
    }

    /**
     * Messages are dropped while no handler has been set.
     */
    private void send(int what) {
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(what);
        }
    }

    /**
     * 唱片：黑色圆盘 + 彩色标签 + 一个白点，播放时转动。
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The disc radius is 80 percent of half the shorter side: a 200 by 300 view gives r 80, a
        // label of radius 28 and a dot of radius 4 at 17.6 above the centre.
        float r = Math.min(cx, cy) * 0.8f;
        canvas.save();
        canvas.rotate(angle, cx, cy);
        paint.setColor(0xff222222);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(0xff00a0e8);
        canvas.drawCircle(cx, cy, r * 0.35f, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy - r * 0.22f, r * 0.05f, paint);
        canvas.restore();
        if (isPlay()) {
            // One degree per frame with a 30 ms delay comes to about one turn every eleven
            // seconds.
            angle = (angle + 1) % 360;
            postInvalidateDelayed(30);
        }
    }
}
