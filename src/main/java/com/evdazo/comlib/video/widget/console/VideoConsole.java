/*
 * A control bar inflated from a layout, with play/pause, window-size, ten-second step, progress
 * and volume controls. Clicks and seek bar releases reach an OnConsoleListener, which may be null.
 * Each action restarts a five-second CountDownTimer that hides the bar when it runs out, and a
 * seek bar drag pauses it. Volume is kept as a 0-100 percentage of the system music stream, in two
 * directions: user changes are written to the system, and a broadcast receiver, registered while
 * the bar is attached, copies outside changes back onto the volume bar without writing them again.
 */
package com.evdazo.comlib.video.widget.console;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdazo.comlib.R;
import com.evdazo.comlib.base.IBaseView;
import com.evdazo.comlib.utils.DateUtil;
import com.evdazo.comlib.utils.DisplayUtil;
import com.evdazo.comlib.video.widget.VideoSwitch;
import com.evdazo.comlib.video.widget.console.ConsoleListener.OnConsoleListener;

public class VideoConsole extends LinearLayout implements IBaseView, View.OnClickListener {

    /**
     * 前进后退步长 10S
     */
    public final static int CONSOLE_10_S = 10 * 1000;

    /**
     * 控制台显示时长 5S
     */
    private final static int CONSOLE_DISPLAY_DURATION = 5 * 1000;

    private final Context mContext;

    private RelativeLayout mVideoSwitchRl;

    private VideoSwitch mVideoSwitchView;

    private RelativeLayout mVideoZoomRl;

    private View mVideoZoomView;

    private RelativeLayout mVideoForwardRl;

    private RelativeLayout mVideoBackwardRl;

    private TextView mVideoTotalTimeTv;

    private TextView mVideoCurrentTimeTv;

    private TextView mVideoBiasTv;

    private SeekBar mVideoProgressSb;

    private View mVideoVolumeView;

    private RelativeLayout mVideoVolumeRl;

    private SeekBar mVideoVolumeSb;

    /**
     * May stay null; every call site checks it before use.
     */
    private OnConsoleListener mOnListener;

    private final AudioManager mAudioManager;

    /**
     * Registered while the console is attached; null once a detach has unregistered it.
     */
    private SystemVolumeReceiver mVolumeReceiver;

    /**
     * True only between a system volume broadcast and the next setVolume. It tells the seek bar
     * callback that the change came from the system and must not be written back.
     */
    private boolean mIsReceiverVolume = false;

    /**
     * Percentage saved when the mute button silences the sound, and restored on the next press. It
     * starts at 0, so a press while the bar is already at 0 and nothing has been saved leaves the
     * volume at 0.
     */
    private int mTempVolume = 0;

    /**
     * 自动隐藏控制台定时器
     */
    private final CountDownTimer mCountDownTimer = new CountDownTimer(CONSOLE_DISPLAY_DURATION, 1000L) {
        // Ticks arrive once a second and are ignored; only onFinish acts.
        @Override
        public void onTick(long millisUntilFinished) {

        }

        // Hides the whole console, then tells the listener.
        @Override
        public void onFinish() {
            setVisibility(View.GONE);
            if ( mOnListener != null){
                mOnListener.onTimerFinish();
            }
        }
    };

    /**
     * 窗口是否缩小
     */
    private boolean mIsMinimize = false;

    /**
     * 视频是否播放
     */
    private boolean mIsPlaying = false;

    /**
     * Shared by both seek bars; each callback checks which bar fired.
     */
    private final SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // A user drag finds the flag false and writes to the system. The setProgress inside a
            // broadcast's setVolume finds it true, so the system value is not written back.
            if (seekBar == mVideoVolumeSb) {
                setVolume(progress, !mIsReceiverVolume);
            }
        }

        // A drag on either bar stops the auto-hide until the finger lifts.
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mCountDownTimer.cancel();
        }

        // Seeking is reported only on release, so dragging through the bar does not seek at every
        // step.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (seekBar == mVideoProgressSb) {
                if (mOnListener != null){
                    mOnListener.onVideoProgress(seekBar.getProgress());
                }
            }
            mCountDownTimer.start();
        }
    };



    public VideoConsole(Context context) {
        this(context, null);
    }

    public VideoConsole(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init must run before retrieveAttributes. The receiver is registered here, so the first
     * onAttachedToWindow finds it set and does not register a second one.
     */
    public VideoConsole(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
        retrieveAttributes(attrs);

        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        registerSystemVolumeReceiver();
    }





    @Override
    public void init() {
        // The layout is added as one child of this LinearLayout. Clicks are set on the
        // RelativeLayout containers, and onClick matches their ids.
        View contentView = inflate(mContext, R.layout.video_console, null);
        addView(contentView);

        mVideoZoomRl = contentView.findViewById(R.id.video_zoom_rl);
        mVideoZoomView = contentView.findViewById(R.id.video_zoom_btn);
        mVideoZoomRl.setOnClickListener(this);

        mVideoSwitchRl = contentView.findViewById(R.id.video_switch_rl);
        mVideoSwitchView = contentView.findViewById(R.id.video_switch_btn);
        mVideoSwitchRl.setOnClickListener(this);

        mVideoForwardRl = contentView.findViewById(R.id.video_forward_rl);
        mVideoForwardRl.setOnClickListener(this);

        mVideoBackwardRl = contentView.findViewById(R.id.video_backward_rl);
        mVideoBackwardRl.setOnClickListener(this);

        mVideoTotalTimeTv = contentView.findViewById(R.id.video_total_time_tv);

        mVideoCurrentTimeTv = contentView.findViewById(R.id.video_current_time_tv);

        mVideoBiasTv = contentView.findViewById(R.id.video_bias_tv);

        mVideoProgressSb = contentView.findViewById(R.id.video_progress_sb);
        mVideoProgressSb.setOnSeekBarChangeListener(mOnSeekBarChangeListener);

        mVideoVolumeSb = contentView.findViewById(R.id.video_volume_sb);
        mVideoVolumeSb.setOnSeekBarChangeListener(mOnSeekBarChangeListener);

        mVideoVolumeRl = contentView.findViewById(R.id.video_volume_rl);
        mVideoVolumeView = contentView.findViewById(R.id.video_volume_btn);
        mVideoVolumeRl.setOnClickListener(this);

    }

    public void setOnVideoClickListener(OnConsoleListener listener) {
        mOnListener = listener;
    }

    /**
     * null toggles the play state, while a value sets it. The icon and the listener's onPlay or
     * onPause follow the new state, and the hide timer restarts.
     */
    public void switchPlayStatus(Boolean isPlaying) {
        // A value equal to the current state still calls onPlay or onPause and restarts the timer.
        if (isPlaying != null){
            mIsPlaying = isPlaying;
        } else {
            mIsPlaying = !mIsPlaying;
        }
        mVideoSwitchView.setSelected(mIsPlaying);

        if (mOnListener != null) {
            if (mIsPlaying) {
                mOnListener.onPlay();
            } else {
                mOnListener.onPause();
            }
        }

        mCountDownTimer.start();
    }

    public boolean getPlayStatus(){
        return mIsPlaying;
    }

    /**
     * The icon is chosen from the old state before the flip. A minimized window therefore switches
     * to full size with the minimize icon showing, and the listener gets the new state.
     */
    public void switchWindowSize() {
        if (mIsMinimize) {
            mVideoZoomView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.icon_video_minimize));
        } else {
            mVideoZoomView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.icon_video_fullscreen));
        }

        mIsMinimize = !mIsMinimize;

        if (mOnListener != null) {
            mOnListener.onChangeWindow(mIsMinimize);
        }

        mCountDownTimer.start();
    }

    public boolean getWindowStatus(){
        return mIsMinimize;
    }

    /**
     * false only stops the timer and leaves the console as visible as it was.
     */
    public void setTimerStatus(boolean isStart) {
        if (isStart) {
            setVisibility(View.VISIBLE);
            mCountDownTimer.start();
        } else {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Milliseconds, the same unit as the bar's max from setVideoTotalTime. The int cast holds up
     * to Integer.MAX_VALUE ms, about 24.8 days.
     */
    public void setCurrentPlayTime(long msec) {
        mVideoCurrentTimeTv.setText(DateUtil.getHHMMSS(msec));
        mVideoProgressSb.setProgress((int) msec);
    }

    /**
     * A total of 0 hides play, stepping, times and progress, and leaves only the zoom and volume
     * controls. Any other value sets the progress max in milliseconds and shows them again.
     */
    public void setVideoTotalTime(long msec) {
        if (msec == 0) {
            mVideoSwitchRl.setVisibility(View.GONE);
            mVideoForwardRl.setVisibility(View.GONE);
            mVideoBackwardRl.setVisibility(View.GONE);
            mVideoTotalTimeTv.setVisibility(View.GONE);
            mVideoCurrentTimeTv.setVisibility(View.GONE);
            mVideoBiasTv.setVisibility(View.GONE);
            mVideoProgressSb.setVisibility(View.GONE);
        } else {
            mVideoProgressSb.setMax((int) msec);
            mVideoTotalTimeTv.setText(DateUtil.getHHMMSS(msec));
            mVideoSwitchRl.setVisibility(View.VISIBLE);
            mVideoForwardRl.setVisibility(View.VISIBLE);
            mVideoBackwardRl.setVisibility(View.VISIBLE);
            mVideoTotalTimeTv.setVisibility(View.VISIBLE);
            mVideoCurrentTimeTv.setVisibility(View.VISIBLE);
            mVideoBiasTv.setVisibility(View.VISIBLE);
            mVideoProgressSb.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void retrieveAttributes(AttributeSet attrs) {

    }

    @Override
    public void onClick(View v) {
        // These ids belong to the container layouts given the click listener in init.
        int id = v.getId();
        if (id == R.id.video_zoom_rl) {
            switchWindowSize();
        } else if (id == R.id.video_switch_rl) {
            switchPlayStatus(null);
        } else if (id == R.id.video_forward_rl) {
            if (mOnListener != null) {
                // A signed step of 10000 ms; backward sends -10000.
                mOnListener.onForwardOrBackward(CONSOLE_10_S);
            }
            mCountDownTimer.start();
        } else if (id == R.id.video_backward_rl) {
            if (mOnListener != null) {
                mOnListener.onForwardOrBackward(-CONSOLE_10_S);
            }
            mCountDownTimer.start();
        } else if (id == R.id.video_volume_rl) {
            if (mVideoVolumeSb != null) {
                // A bar at 0 restores the saved percentage. Otherwise the current system
                // percentage is saved first and the volume is set to 0, so a press at 46 followed
                // by a second press brings it back to 46.
                if (mVideoVolumeSb.getProgress() == 0) {
                    setVolume(mTempVolume, true);
                } else {
                    mTempVolume = getCurrentSystemVolume();
                    setVolume(0, true);
                }
            }
        }
    }

    /**
     * Registered on mContext. Each registration needs exactly one matching unregister, which
     * onDetachedFromWindow does.
     */
    private void registerSystemVolumeReceiver(){
        mVolumeReceiver = new SystemVolumeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        mContext.registerReceiver(mVolumeReceiver, intentFilter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered again when the console comes back after a detach.
        if (mVolumeReceiver == null) {
            registerSystemVolumeReceiver();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A removed console no longer follows the volume, nor keeps its context alive.
        mContext.unregisterReceiver(mVolumeReceiver);
        mVolumeReceiver = null;
    }


    @SuppressLint("NewApi")
    public int getCurrentSystemVolume(){
        // Integer percentage of the music stream; for example, 7 of 15 steps gives 7*100/15 = 46.
        int current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return current * 100 / max;
    }


    @SuppressLint("NewApi")
    private void setSystemVolume(int progress){
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = progress * max/ 100;
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    @SuppressLint("NewApi")
    public void setVolume(int volume, boolean isModifySystem){
        mVideoVolumeSb.setProgress(volume);
        if (isModifySystem){
            setSystemVolume(volume);
        }

        setVolumeIcon(volume);
        mIsReceiverVolume = false;
    }


    /**
     * Mute and volume icons have different shapes, so each one gets its own dp size. The changed
     * layout params are set again so the new size takes effect.
     */
    private void setVolumeIcon(int volume){
        ViewGroup.LayoutParams layoutParams = mVideoVolumeView.getLayoutParams();
        if (volume == 0){
            mVideoVolumeView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.icon_video_mute));
            layoutParams.width = DisplayUtil.dip2px(mContext, 14);
            layoutParams.height = DisplayUtil.dip2px(mContext, 20);
        } else {
            mVideoVolumeView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.icon_video_vol_up));
            layoutParams.width = DisplayUtil.dip2px(mContext, 21);
            layoutParams.height = DisplayUtil.dip2px(mContext, 18);
        }
        mVideoVolumeView.setLayoutParams(layoutParams);
    }

    private class SystemVolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the volume-change action is handled. The flag is set first so the seek bar
            // callback that setVolume triggers does not write the value back.
            if ((intent.getAction() != null) && (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION"))){
                mIsReceiverVolume = true;
                int volume = getCurrentSystemVolume();
                setVolume(volume, false);
            }
        }
    }


}
