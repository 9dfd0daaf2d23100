/*
 * Plays local files, RTSP streams and asset files through libVLC into a SurfaceView.
 * registerVideoLib builds LibVLC with the android-display output, then a MediaPlayer with this
 * window as its event listener, and binds the player's IVLCVout to mSurfaceView, so it needs
 * initSurfaceView to have created that view. play builds a Media for the given type, adds the
 * constructor's extra options and hands the Media to the player. After that, console callbacks
 * drive play, pause, seek and resize, while player events update the total time, the current time,
 * the tips and the loading dialog. The SurfaceHolder callback saves the play time and detaches the
 * views when the surface is destroyed, then reattaches, reloads and seeks when it is created
 * again.
 */
package com.evdazo.comlib.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evdazo.comlib.utils.ExceptionUtil;
import com.evdazo.comlib.video.enums.VideoType;
import com.evdazo.comlib.video.widget.console.ConsoleListener;

import java.io.IOException;
import java.util.ArrayList;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public class VLCVideoWindow extends MyVideoWindow implements View.OnClickListener, IVLCVout.OnNewVideoLayoutListener, MediaPlayer.EventListener {

    private static final String TAG = "VlcVideoWindow.class";

    //播放组件
    private MediaPlayer mMediaPlayer;
    //播放surface
    private SurfaceView mSurfaceView;
    //播放文件
    private Media mMedia;
    //播放组件核心属性
    private LibVLC mLibVLC;
    //surface回调
    private IVLCVout mVlcVout;
    //vlc参数设置
    private final String[] mVlcParams;
    //切换后台使用
    private boolean mIsSwitchBackgroundService = false;
    //surface销毁时记录播放时间
    private long mTempTime = 0;
    //记录播放组件加载视频文件完成后的宽度
    private int mVideoWidth = 0;
    //记录播放组件加载视频文件完成后的高度
    private int mVideoHeight = 0;
    //记录播放组件加载视频文件完成后的播放总时长
    private long mTotalTime = 0;
    //是否为音频类型
    private boolean mIsAudio = false;
    //surface第一次加载时是否绘制
    private boolean mNeedPaint = true;

    /**
     * params may be null or empty. Each entry is trimmed and added as a media option in play.
     */
    public VLCVideoWindow(Context context, String[] params) {
        super(context);
        mVlcParams = params;
    }

    /**
     * 加载播放文件并开始播放
     *
     * @param url     播放地址
     * @param type    视频类型
     * @param isAudio 是否是音频
     */
    public void play(String url, VideoType type, boolean isAudio) {
        mIsAudio = isAudio;
        setAudioBackground(isAudio);
        try {
            if (mMedia == null) {
                // Before the first media is loaded, the views are detached and reattached so the
                // vout reports layout changes to this window's onNewVideoLayout.
                mVlcVout.detachViews();
                mVlcVout.attachViews(this);
            }
            //根据列表内播放类型，加载播放源
            Media lastMedia = mMedia;
            // May throw IOException for a missing asset; that exception is caught below like any
            // other.
            loadUrlOrPath(url, type);
            // On an empty url or an unsupported type, loadUrlOrPath only shows a tip and does not
            // assign mMedia, so only a newly loaded media is set.
            if (mMedia != null && mMedia != lastMedia) {
                //vlc参数设置
                if (mVlcParams != null && mVlcParams.length > 0) {
                    // Options are added only to a freshly created Media, before it is handed to
                    // the player.
                    for (String param : mVlcParams) {
                        mMedia.addOption(param.trim());
                    }
                }
                // The player keeps its current media when getMedia returns one whose state equals
                // 4; otherwise the new media replaces it.
                if (mMediaPlayer.getMedia() == null || mMediaPlayer.getMedia().getState() != 4) {
                    mMediaPlayer.setMedia(mMedia);
                }
                //加载到mediaPlayer后，mMedia可直接释放
                mMedia.release();
                // No direct mMediaPlayer.play call is made here; the console's play state is
                // switched to true instead.
                mVideoConsole.switchPlayStatus(true);
            }
        } catch (Exception e) {
            // Any exception from attaching views, loading or setting the media ends in the 播放失败
            // tip.
            e.printStackTrace();
            showTipView("播放失败");
        }
    }

    public void pause() {
        // Only a console that is playing is switched, so calling pause while already paused does
        // nothing.
        if (mVideoConsole.getPlayStatus()) {
            mVideoConsole.switchPlayStatus(false);
        }
    }

    @Override
    public void dismiss() {
        // The player is released before the views are detached, and libVLC after them, before
        // the base dismiss notifies the listener.
        mMediaPlayer.release();
        mVlcVout.detachViews();
        mLibVLC.release();
        super.dismiss();
    }

    @Override
    protected void initSurfaceView(ViewGroup surfaceViewParent) {
        // The SurfaceView fills its parent at first; updateSurfaceFrame later replaces its layout
        // params with the scaled video size.
        mSurfaceView = new SurfaceView(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mSurfaceView.setLayoutParams(lp);
        surfaceViewParent.addView(mSurfaceView);
        SurfaceHolder holder = mSurfaceView.getHolder();
        holder.addCallback(getSurfaceHolderCallback());
    }

    @Override
    protected ConsoleListener.SimpleOnConsoleListener getConsoleListener() {
        return new ConsoleListener.SimpleOnConsoleListener() {
            @Override
            public void onPlay() {
                // Both play and pause need a player that has media; otherwise only a tip is shown.
                if (mMediaPlayer != null && mMediaPlayer.getMedia() != null) {
                    mMediaPlayer.play();
                } else {
                    showTipView("暂无播放源信息");
                }
            }

            @Override
            public void onPause() {
                if (mMediaPlayer != null && mMediaPlayer.getMedia() != null) {
                    mMediaPlayer.pause();
                } else {
                    showTipView("暂无播放源信息");
                }
            }

            @Override
            public void onChangeWindow(boolean isLargeWindow) {
                // MyVideoWindow's adapter has already called changeWindowSize; this step then
                // refits the surface to the new window state.
                updateSurfaceFrame();
            }

            @Override
            public void onForwardOrBackward(final int skipTime) {
                setMediaPosition(skipTime);
            }

            @Override
            public void onVideoProgress(int progress) {
                if (mMediaPlayer != null && mMediaPlayer.getMedia() != null) {
                    // progress goes straight to setTime, which libVLC reads as milliseconds, so
                    // the console must report progress in milliseconds.
                    mMediaPlayer.setTime(progress);
                }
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
        ArrayList<String> options = new ArrayList<>();
        options.add("--vout=android-display");
        mLibVLC = new LibVLC(context, options);
        // Create media player
        mMediaPlayer = new MediaPlayer(mLibVLC);
        // SURFACE_BEST_FIT has libVLC fit the picture inside the surface.
        mMediaPlayer.setVideoScale(MediaPlayer.ScaleType.SURFACE_BEST_FIT);
        mMediaPlayer.setEventListener(this);
        mVlcVout = mMediaPlayer.getVLCVout();
        mVlcVout.setVideoView(mSurfaceView);
    }

    private SurfaceHolder.Callback getSurfaceHolderCallback() {
        return new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Only the first creation paints the surface black, so it shows black before any
                // frame is drawn.
                if (mNeedPaint) {
                    mNeedPaint = false;
                    Canvas canvas = holder.lockCanvas();
                    canvas.drawColor(Color.BLACK);
                    holder.unlockCanvasAndPost(canvas);
                }
                //判断是否切换过后台（用于恢复视频）
                if (mIsSwitchBackgroundService) {
                    mIsSwitchBackgroundService = false;
                    // The flag is cleared first, and the vout is bound to the surface again before
                    // the media is reloaded.
                    mVlcVout.setVideoView(mSurfaceView);
                    mVlcVout.attachViews(VLCVideoWindow.this);
                    // Before any media has been loaded there is nothing to restore.
                    if (mMedia == null) {
                        return;
                    }
                    mMediaPlayer.setMedia(mMedia);
                    //加载到mediaPlayer后，mMedia可直接释放
                    mMedia.release();
                    // The console is marked as playing before the saved position is applied.
                    mVideoConsole.switchPlayStatus(true);
                    //vlc播放源挂载与播放不是同步动作，加载完毕后，需要设置播放位置
                    mMediaPlayer.setTime(mTempTime);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }


            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                //切换过后台：需要处理联动关系
                //1.获取之前播放时间
                //2.mIsSwitchBackgroundService为true，表征之后切换后台
                try {
                    // The position is read before the views are detached. If any step throws
                    // IllegalStateException, the later steps are skipped and
                    // mIsSwitchBackgroundService keeps its previous value.
                    mTempTime = mMediaPlayer.getTime();
                    mVideoConsole.switchPlayStatus(false);
                    mVlcVout.detachViews();
                    //控制台timeTask取消
                    mVideoConsole.setTimerStatus(false);
                    mIsSwitchBackgroundService = true;
                } catch (IllegalStateException e) {
                    ExceptionUtil.errorTrackSpace(e);
                }
            }
        };
    }

    /**
     * 加载播放文件
     *
     * @param urlOrPath 播放地址
     * @param type      视频类型
     * @throws IOException Exception
     */
    private void loadUrlOrPath(String urlOrPath, VideoType type) throws IOException {

        // TextUtils.isEmpty treats null and an empty string alike.
        if (!TextUtils.isEmpty(urlOrPath)) {
            if (VideoType.LOCAL_VIDEO == type) {
                // Local paths use the String constructor, RTSP addresses are parsed as a Uri, and
                // asset names are opened as an AssetFileDescriptor.
                mMedia = new Media(mLibVLC, urlOrPath);
            } else if (VideoType.RTSP_VIDEO == type) {
                mMedia = new Media(mLibVLC, Uri.parse(urlOrPath));
            } else if (VideoType.ASSET_VIDEO == type) {
                mMedia = new Media(mLibVLC, mContext.getAssets().openFd(urlOrPath));
            } else {
                showTipView("暂不支持播放该类型音视频文件");
            }
        } else {
            showTipView("音视频文件播放地址不能为空");
        }
    }

    /**
     * 更新SurfaceHolder 大小
     */
    private void updateSurfaceFrame() {
        // Audio keeps the MATCH_PARENT layout. Video is sized from the last visible size reported
        // by onNewVideoLayout, which is 0 by 0 until the first report.
        if (!mIsAudio) {
            Point size = new Point(mVideoWidth, mVideoHeight);
            // scaleAlgorithm maps the video size and the console's window state to the surface
            // size.
            Point currentWindowSize = scaleAlgorithm(size, mVideoConsole.getWindowStatus());
            mSurfaceView.setLayoutParams(new RelativeLayout.LayoutParams(currentWindowSize.x, currentWindowSize.y));
        }
    }

    private void setMediaPosition(int skipTime) {
        if (mMediaPlayer != null && mMediaPlayer.getMedia() != null) {
            if (mMediaPlayer.isSeekable()) {
                long currentTime = mMediaPlayer.getTime();
                // Both ends keep a 10000 ms margin. Example with mTotalTime 60000: at 30000, a
                // skip of +5000 goes to 35000. At 5000, a skip of -15000 goes to 0. At 55000, a
                // skip of +15000 goes to 59000. A current time of exactly 10000 or exactly
                // mTotalTime - 10000 counts as within the margin.
                if (currentTime > 10000 && currentTime < mTotalTime - 10000) {
                    mMediaPlayer.setTime(currentTime + (long) skipTime);
                } else if (currentTime <= 10000) {
                    if (skipTime > 0) {
                        mMediaPlayer.setTime(currentTime + (long) skipTime);
                    } else {
                        mMediaPlayer.setTime(0);
                    }
                } else if (currentTime >= mTotalTime - 10000) {
                    if (skipTime > 0) {
                        mMediaPlayer.setTime(mTotalTime - 1000);
                    } else {
                        mMediaPlayer.setTime(currentTime + (long) skipTime);
                    }
                }
                // The console is updated with the time read back from the player, not with the
                // computed target.
                long time = mMediaPlayer.getTime();
                mVideoConsole.setCurrentPlayTime(time);
            }
        }
    }

    /**
     * 获取播放文件的播放总时长
     */
    private void initMediaInfo() {
        // For a non-seekable source the console gets 0 and mTotalTime keeps its old value;
        // setMediaPosition does nothing for such sources anyway.
        if (mMediaPlayer.isSeekable()) {
            mTotalTime = mMediaPlayer.getLength();
            mVideoConsole.setVideoTotalTime(mTotalTime);
        } else {
            mVideoConsole.setVideoTotalTime(0);
        }
        // The console volume is synced to the current system volume on every Playing event.
        mVideoConsole.setVolume(mVideoConsole.getCurrentSystemVolume(), false);
    }

    /**
     * 外部视频源，只缓慢更新播放时间，完成其他UI状态更改
     */
    private void updateMediaInfo() {
        // Each TimeChanged event clears the tip and the loading dialog that Opening showed.
        dismissTipView();
        dismissDialog();
        if (mMediaPlayer.isSeekable()) {
            long time = mMediaPlayer.getTime();
            mVideoConsole.setCurrentPlayTime(time);
        }
    }

    @Override
    public void onNewVideoLayout(IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
        // Only a change in visible size causes a relayout; the full width and height and the
        // aspect ratio values are ignored.
        if (mVideoWidth != visibleWidth || mVideoHeight != visibleHeight) {
            mVideoWidth = visibleWidth;
            mVideoHeight = visibleHeight;
            updateSurfaceFrame();
        }
    }

    @Override
    public void onEvent(MediaPlayer.Event event) {
        // Only EndReached, Playing, EncounteredError, TimeChanged and Opening do any work; the
        // other listed events are ignored.
        switch (event.type) {
            case MediaPlayer.Event.EndReached:
                mVideoConsole.switchPlayStatus(false);
                // The 播放完毕 tip stays until the next TimeChanged event calls dismissTipView.
                showTipView("播放完毕");
                break;
            case MediaPlayer.Event.Playing:
                initMediaInfo();
                break;
            case MediaPlayer.Event.Paused:
                break;
            case MediaPlayer.Event.Stopped:
                break;
            case MediaPlayer.Event.Buffering:
                break;
            case MediaPlayer.Event.EncounteredError:
                mVideoConsole.switchPlayStatus(false);
                dismissDialog();
                showTipView("播放失败");
                break;
            case MediaPlayer.Event.TimeChanged:
                updateMediaInfo();
                break;
            case MediaPlayer.Event.PositionChanged:
                break;
            case MediaPlayer.Event.Vout:
                break;
            case MediaPlayer.Event.ESAdded:
                break;
            case MediaPlayer.Event.ESDeleted:
                break;
            case MediaPlayer.Event.SeekableChanged:
                break;
            case MediaPlayer.Event.PausableChanged:
                break;
            case MediaPlayer.Event.Opening:
                // The loading dialog stays until a TimeChanged or EncounteredError event dismisses
                // it.
                showDialog("音视频加载中...");
                break;
            case MediaPlayer.Event.MediaChanged:
                break;
            case MediaPlayer.Event.ESSelected:
                break;
        }
    }

}
