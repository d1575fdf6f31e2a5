/*
 * Plays one audio file whose path arrives as the "AUDIOPATH" intent extra, with MediaPlayView
 * doing the actual playback. initView wires the views, leaves the play button and seek bar
 * disabled, and hands the view a UI Handler that swaps the play/pause icon. initData starts a
 * background thread that asks the view for a MediaPlayer tied to the seek bar and path. setPlay
 * and setTotal are public hooks that enable the controls and show the track length. The seek bar
 * listener turns bar positions into milliseconds and seeks on release, and onDestroy stops
 * playback.
 */
package com.elvatra.ovenhomeschool.ui.activity.course;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.StatusBarUtil;
import com.elvatra.ovenhomeschool.R;
import com.elvatra.ovenhomeschool.ui.activity.base.BaseActivity;
import com.elvatra.ovenhomeschool.ui.activity.base.BasePresenter;
import com.elvatra.ovenhomeschool.ui.widget.MediaPlayView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 音频
 */

public class AudioActivity extends BaseActivity{
    private MediaPlayView mpv;
    private ImageView btn_play;
    private TextView tv_play_time,tvTotal;
    private SeekBar seekBar;
    private ProgressBar progressBar;
    private  String audioPath;
    private MediaPlayer mediaPlayer;
    private Handler handler;
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_audio;
    }

    @Override
    protected void initView() {
        StatusBarUtil.transparencyBar(this);
        mpv = findViewById(R.id.mpv);
        btn_play = findViewById(R.id.btn_play);
        tv_play_time = findViewById(R.id.tv_play_time);
        tvTotal= findViewById(R.id.tv_musicTotal);
        seekBar = findViewById(R.id.seekBar);
        progressBar= findViewById(R.id.progress);
        // Both controls stay off until setPlay(true), because the seek listener and the play
        // toggle depend on a player that the background thread creates later.
        btn_play.setEnabled(false);
        seekBar.setEnabled(false);
        // MSG_SHOW_PLAY shows the play icon and MSG_SHOW_PAUSE the pause icon; other codes and
        // null messages are ignored.
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg != null) {
                    switch(msg.what) {
                        case MediaPlayView.MSG_SHOW_PLAY:
                            btn_play.setImageResource(R.drawable.play_btn_play_selector);
                            break;
                        case MediaPlayView.MSG_SHOW_PAUSE:
                            btn_play.setImageResource(R.drawable.play_btn_pause_selector);
                            break;
                    }

                }
            }
        };
        // A Handler built without arguments binds to the looper of the thread that creates it, so
        // icon changes sent from the playback side run on that thread.
        mpv.setUiHandler(handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play:
                // The toggle asks mpv for its current state instead of keeping its own flag, so
                // the icon and the action cannot drift apart.
                if (mpv.isPlay()) {
                    mpv.pause();
                } else {
                    mpv.play();
                }
                break;
        }
    }

    @Override
    protected void initListener() {
     btn_play.setOnClickListener(this);
     seekBar.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    @Override
    protected void initData() {
        setTopTitle(getString(R.string.text_audio));
        if(getIntent()!=null){
            audioPath=getIntent().getStringExtra("AUDIOPATH");
        }
        // getMediaPlayer runs off this thread, and mediaPlayer stays null until that call returns
        // and the field is assigned.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mediaPlayer=mpv.getMediaPlayer(mContext,seekBar,audioPath);
            }
        }).start();

    }


    /**
     * Maps the seek bar's position to a playback time. The label follows every progress change,
     * but the player only seeks when the touch ends.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener{
        int progress;
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Multiplying before dividing keeps precision in integer math: a 200000 ms track with
            // max 100 at position 25 gives 200000*25/100 = 50000, which shows as 00:50. fromUser
            // is ignored, so programmatic progress updates also overwrite this stored target.
            this.progress=mediaPlayer.getDuration()*progress/seekBar.getMax();
            tv_play_time.setText(formatTime(mediaPlayer.getDuration()*progress/seekBar.getMax()));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks once, on release, to the last value computed in onProgressChanged, so dragging
            // does not cause a stream of seeks.
            mediaPlayer.seekTo(progress);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mpv != null) {
            // Stops playback before the reference is dropped so audio does not outlive the screen;
            // the null check stops a second call from reaching a cleared view.
            mpv.stop();
            mpv = null;
        }
    }

    /**
     * Formats milliseconds as minutes and seconds in UTC, whatever the device's time zone; 65000
     * gives 01:05. Lengths of an hour or more wrap, so 3605000 shows as 00:05.
     */
    public String formatTime(int time) {
        Calendar   calendar=Calendar.getInstance();
        calendar.setTimeInMillis(time);
        SimpleDateFormat   simpleDateFormat=new SimpleDateFormat("mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return  simpleDateFormat.format(calendar.getTime());
    }
    /**
     * Shows the track length in the same mm:ss form as the elapsed-time label.
     */
    public void setTotal(int time){
        tvTotal.setText(formatTime(time));
    }

    /**
     * Whatever b is, the loading ProgressBar is hidden, so calling this with false still ends the
     * loading state while leaving the controls disabled.
     */
    public void setPlay(boolean b){
        btn_play.setClickable(b);
        btn_play.setEnabled(b);
        seekBar.setEnabled(b);
        progressBar.setVisibility(View.GONE);
    }


}
