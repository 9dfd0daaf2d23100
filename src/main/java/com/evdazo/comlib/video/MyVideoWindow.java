/*
 * Shared base for video windows. It inflates the video_window layout, wires up the console, the
 * close button and the status views, and leaves surface creation and playback handling to
 * subclasses through initSurfaceView and getConsoleListener. In initView, the subclass's console
 * listener is wrapped by an adapter that adds window-level side effects before forwarding each
 * call: it resizes on window changes and hides the close button when the console timer finishes.
 * Touch and double-tap callbacks from the base show the controls and toggle the window size.
 * dismiss notifies the registered OnVideoListener, stops the console timer and then hands over to
 * the base dismiss.
 */
package com.evdazo.comlib.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evdazo.comlib.R;
import com.evdazo.comlib.video.base.BaseVideoWindow;
import com.evdazo.comlib.video.base.OnVideoListener;
import com.evdazo.comlib.video.widget.VideoMessageView;
import com.evdazo.comlib.video.widget.console.ConsoleListener;
import com.evdazo.comlib.video.widget.console.VideoConsole;

public abstract class MyVideoWindow extends BaseVideoWindow implements View.OnClickListener {

    //console
    protected VideoConsole mVideoConsole;
    //不支持内容显示
    protected VideoMessageView mVlcVideoStatusTv;
    //仅音频播放背景显示
    protected RelativeLayout mVlcAudioBgRl;
    //关闭
    protected RelativeLayout mVlcCloseRl;

    /**
     * Optional; while it is null, dismiss notifies no one.
     */
    private OnVideoListener mOnVideoListener;

    protected MyVideoWindow(Context context) {
        super(context);
    }

    @Override
    protected int setContentView() {
        return R.layout.video_window;
    }

    @Override
    protected void initView() {
        mVideoConsole = mWindowView.findViewById(R.id.video_console);
        // getConsoleListener is called once, while initView runs, so the listener a subclass
        // returns is fixed for the life of the window.
        mVideoConsole.setOnVideoClickListener(setConsoleAdapter(getConsoleListener()));
        RelativeLayout mVlcSurfaceViewRl = mWindowView.findViewById(R.id.video_surface_rl);
        // The surface container goes to the subclass before the other views are looked up, so
        // initSurfaceView must not use mVlcAudioBgRl, mVlcVideoStatusTv or mVlcCloseRl.
        initSurfaceView(mVlcSurfaceViewRl);
        mVlcAudioBgRl = mWindowView.findViewById(R.id.vlc_audio_bg_rl);
        mVlcVideoStatusTv = mWindowView.findViewById(R.id.vlc_video_status_tv);
        mVlcCloseRl = mWindowView.findViewById(R.id.vlc_close_rl);
        mVlcCloseRl.setOnClickListener(this);
    }

    /**
     * Adapts the simple listener to the full console interface. Every callback forwards to
     * listener, and only onChangeWindow and onTimerFinish do extra work first.
     */
    private ConsoleListener.OnConsoleListener setConsoleAdapter(final ConsoleListener.SimpleOnConsoleListener listener) {
        return new ConsoleListener.OnConsoleListener() {
            @Override
            public void onPlay() {
                listener.onPlay();
            }

            @Override
            public void onPause() {
                listener.onPause();
            }

            @Override
            public void onChangeWindow(boolean isLargeWindow) {
                //暂停时改变窗口大小，需手动控制SurfaceView的大小
                changeWindowSize(isLargeWindow);
                listener.onChangeWindow(isLargeWindow);
            }

            @Override
            public void onForwardOrBackward(final int skipTime) {
                listener.onForwardOrBackward(skipTime);
            }

            @Override
            public void onVideoProgress(int progress) {
                listener.onVideoProgress(progress);
            }

            @Override
            public void onTimerFinish() {
                // The close button hides along with the console timer; onTouchUp makes it visible
                // again.
                mVlcCloseRl.setVisibility(View.GONE);
                listener.onTimerFinish();
            }
        };
    }

    /**
     * @return 当前窗口状态
     */
    public boolean getWindowStatus() {
        return mVideoConsole.getWindowStatus();
    }

    /**
     * 如果非竖屏则切换为竖屏
     */
    public void narrowScreen() {
        // Switches only when the console reports false, so calling this on a window that is
        // already narrow does nothing.
        if (!mVideoConsole.getWindowStatus()) {
            mVideoConsole.switchWindowSize();
        }
    }

    /**
     * 设置全局播放器事件监听
     *
     * @param onVideoListener 监听
     */
    public void setOnVideoListener(OnVideoListener onVideoListener) {
        this.mOnVideoListener = onVideoListener;
    }

    /**
     * 显示提示信息
     *
     * @param tipStr 提示
     */
    protected void showTipView(String tipStr) {
        mVlcVideoStatusTv.setVisibility(View.VISIBLE);
        mVlcVideoStatusTv.setText(tipStr);
    }

    protected void dismissTipView() {
        // The null check lets this run before initView has found the view; showTipView has no such
        // check.
        if (mVlcVideoStatusTv != null) {
            mVlcVideoStatusTv.setVisibility(View.GONE);
        }
    }

    protected void setAudioBackground(boolean isAudio) {
        if (isAudio) {
            mVlcAudioBgRl.setVisibility(View.VISIBLE);
        } else {
            mVlcAudioBgRl.setVisibility(View.GONE);
        }
        //控制画面右上角提示是镜像或者其他不同的提示
        mVlcVideoStatusTv.setAudio(isAudio);
    }

    @Override
    protected void dismiss() {
        if (mOnVideoListener != null) {
            mOnVideoListener.dismiss();
        }
        // The console's timed task is cancelled so that it does not keep running after the window
        // is dismissed.
        mVideoConsole.setTimerStatus(false);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        //处理右上角关闭事件
        if (v.getId() == R.id.vlc_close_rl) {
            dismiss();
        }
    }

    /**
     * 子类复写，设置SurfaceView显示位置及大小
     *
     * @param surfaceViewParent mSurfaceView的父容器
     */
    protected abstract void initSurfaceView(ViewGroup surfaceViewParent);

    /**
     * 控制台处理类
     *
     * @return Console监听事件
     */
    protected abstract ConsoleListener.SimpleOnConsoleListener getConsoleListener();

    @Override
    protected void onTouchUp() {
        // The close button is made visible when either it or the console is not visible. The
        // console timer is then started again in every case.
        if (mVideoConsole.getVisibility() != View.VISIBLE || mVlcCloseRl.getVisibility() != View.VISIBLE) {
            mVlcCloseRl.setVisibility(View.VISIBLE);
        }
        mVideoConsole.setTimerStatus(true);
    }

    @Override
    public void onDoubleTap() {
        // A double tap toggles the window size through the console, the same way as the console's
        // own size control.
        mVideoConsole.switchWindowSize();
    }
}
