/*
 * Plays an address through the native VideoLib into a TextureView. registerVideoLib creates the
 * VideoLib and listens for the TextureView's SurfaceTexture. When that texture becomes available,
 * a Surface is wrapped around it and play restarts native playback with the address, the Surface
 * and the network type. updateSurfaceFrame sizes the view on a background thread that waits for a
 * nonzero native image size and then posts new layout params to the UI thread; it is started by
 * changeUrl, by window-size changes and when the surface becomes available. dismiss stops native
 * playback and interrupts that thread before the base dismiss runs.
 */
package com.evdazo.comlib.video;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evdazo.comlib.utils.LogUtil;
import com.evdazo.comlib.video.widget.console.ConsoleListener;
import com.evdazo.videolib.VideoLib;

public class ZSTVideoWindow extends MyVideoWindow implements View.OnClickListener {

    private final static String TAG = "ZSTVideoWindow.class";
    //播放surface
    private TextureView mTextureView;
    //播放组件
    private VideoLib mVideoLib;
    //播放地址
    private String mUrl;
    /**
     * Written by the frame thread; 0 until the native side reports a size.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    /**
     * Null until the SurfaceTexture is available and again after it is destroyed; play shows an
     * error tip while it is null.
     */
    private Surface mSurface = null;
    //画面尺寸轮询线程
    private Thread mFrameThread = null;

    //只接受0或1
    private int mNetType = 0;

    //0按比例缩放，1使用tileAlgorithm
    private int mScreenMode = 0;

    /**
     * A netType or screenMode outside 0 and 1 falls back to 0. The console must already exist
     * here, because setVideoTotalTime is called on it.
     */
    public ZSTVideoWindow(Context context, String url, int netType, int screenMode) {
        super(context);
        mUrl = url;
        if (netType == 0 || netType == 1) {
            mNetType = netType;
        }
        if (screenMode == 0 || screenMode == 1) {
            mScreenMode = screenMode;
        }
        //无总时间显示
        mVideoConsole.setVideoTotalTime(0);
    }

    @Override
    protected void initSurfaceView(ViewGroup surfaceViewParent) {
        // The TextureView starts at MATCH_PARENT; updateSurfaceFrame later sets its exact size.
        mTextureView = new TextureView(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTextureView.setLayoutParams(lp);
        surfaceViewParent.addView(mTextureView);
    }

    @Override
    protected ConsoleListener.SimpleOnConsoleListener getConsoleListener() {
        // Only window-size changes are handled; play, pause, seek and progress keep the
        // SimpleOnConsoleListener defaults.
        return new ConsoleListener.SimpleOnConsoleListener() {
            @Override
            public void onChangeWindow(boolean isLargeWindow) {
                updateSurfaceFrame();
            }
        };
    }

    /**
     * 注册播放组件
     *
     * @param context 内容
     */
    @Override
    protected void registerVideoLib(Context context) {
        mVideoLib = new VideoLib();
        // The listener is set on mTextureView, so initSurfaceView must have run before this.
        mTextureView.setSurfaceTextureListener(getSurfaceTextureListener());
    }

    public void changeUrl(String newUrl) {
        // Null, empty or unchanged addresses are ignored. Otherwise playback restarts and the
        // frame size is worked out again for the new stream.
        if (!TextUtils.isEmpty(newUrl) && !newUrl.equals(mUrl)) {
            mUrl = newUrl;
            play();
            updateSurfaceFrame();
        }
    }

    @Override
    public void dismiss() {
        // stop calls mVideoLib directly, so registerVideoLib must have run before dismiss.
        stop();
        super.dismiss();
    }

    public void updateSurfaceFrame() {
        // Runs off the UI thread. It polls the native image size every 100 ms until both width and
        // height are nonzero. A further call or stop interrupts the previous poll, which then ends.
        if (mFrameThread != null) {
            mFrameThread.interrupt();
        }
        mFrameThread = new Thread(() -> {
            mVideoWidth = mVideoLib.native_getImageWidth();
            mVideoHeight = mVideoLib.native_getImageHeight();

            while (mVideoHeight == 0 || mVideoWidth == 0) {
                try {
                    Thread.sleep(100);
                    mVideoWidth = mVideoLib.native_getImageWidth();
                    mVideoHeight = mVideoLib.native_getImageHeight();
                } catch (InterruptedException e) {
                    return;
                }
            }

            Point currentWindowSize;
            // Mode 0 scales the video size to fit the window. Mode 1 uses tileAlgorithm, which
            // ignores the video size, yet the poll above still waits for a nonzero size.
            if (mScreenMode == 0) {
                Point size = new Point(mVideoWidth, mVideoHeight);
                currentWindowSize = scaleAlgorithm(size, mVideoConsole.getWindowStatus());
            } else {
                currentWindowSize = tileAlgorithm(mVideoConsole.getWindowStatus());
            }

            // Layout changes must run on the UI thread, so they are posted to the window view, and
            // the tip is hidden there as well.
            getWindowView().post(() -> {
                dismissTipView();
                mTextureView.setLayoutParams(new RelativeLayout.LayoutParams(currentWindowSize.x, currentWindowSize.y));
            });
        });
        mFrameThread.start();
    }

    private TextureView.SurfaceTextureListener getSurfaceTextureListener() {
        return new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                LogUtil.e(" --------- onSurfaceTextureAvailable -------");
                mSurface = new Surface(surfaceTexture);
                // The loading tip comes first, so a tip from play that tells of an error stays.
                showTipView("音视频加载中...");
                play();
                updateSurfaceFrame();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // The Surface wrapping it is released here; returning true lets the TextureView
                // release the SurfaceTexture.
                mSurface.release();
                mSurface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        };
    }

    private void play() {

        // Needs both the library and a Surface; before the texture is available, the 加载播放组件异常 tip
        // is shown.
        if (mVideoLib != null && mSurface != null) {
            if (!TextUtils.isEmpty(mUrl)) {
                // Any running playback is stopped and the player is initialized again before
                // starting, so calling play again switches to the current address.
                mVideoLib.native_stop_play();
                mVideoLib.native_init_play();
                mVideoLib.native_start_play(mUrl, mSurface, mNetType);
                mVideoConsole.setVolume(mVideoConsole.getCurrentSystemVolume(), false);
            } else {
                showTipView("音视频文件播放地址不能为空");
            }
        } else {
            showTipView("加载播放组件异常");
        }
    }

    private void stop() {
        // Interrupting the frame thread ends its poll if it is still waiting; a thread already
        // past the loop still posts its layout.
        mVideoLib.native_stop_play();
        if (mFrameThread != null) {
            mFrameThread.interrupt();
        }
    }
}
