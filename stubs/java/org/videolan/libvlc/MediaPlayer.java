/*
 * Stand-in for VideoLAN's libVLC (native player, not loadable on the JVM): a player that decodes
 * and shows nothing but keeps a real play clock for its Media. play() reports Opening, then Playing
 * (or EncounteredError for an unreadable file), then TimeChanged every half second until the
 * media's length is reached (EndReached); pause, seek and release act on that clock. Events reach
 * the listener on the main looper.
 */
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

public class MediaPlayer {

    public enum ScaleType {
        SURFACE_BEST_FIT
    }

    public static class Event {
        // numbered by this stand-in
        public static final int MediaChanged = 1;
        public static final int Opening = 2;
        public static final int Buffering = 3;
        public static final int Playing = 4;
        public static final int Paused = 5;
        public static final int Stopped = 6;
        public static final int EndReached = 7;
        public static final int EncounteredError = 8;
        public static final int TimeChanged = 9;
        public static final int PositionChanged = 10;
        public static final int SeekableChanged = 11;
        public static final int PausableChanged = 12;
        public static final int Vout = 13;
        public static final int ESAdded = 14;
        public static final int ESDeleted = 15;
        public static final int ESSelected = 16;

        public final int type;

        Event(int type) {
            this.type = type;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    private static final long OPEN_MS = 200;
    private static final long TICK_MS = 500;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final IVLCVout mVout = new IVLCVout() {
        @Override
        public void setVideoView(SurfaceView videoSurfaceView) {
        }

        @Override
        public void attachViews(OnNewVideoLayoutListener onNewVideoLayoutListener) {
        }

        @Override
        public void detachViews() {
        }
    };
    private final Runnable mOpened = this::opened;
    private final Runnable mTick = this::tick;

    private EventListener mListener;
    private Media mMedia;
    // play clock: mPosition ms at mStartedAt (uptime) while running, else where it stands
    private long mPosition;
    private long mStartedAt;
    private boolean mRunning;

    public MediaPlayer(LibVLC libVLC) {
    }

    /**
     * Nothing is drawn, so the scale changes nothing.
     */
    public void setVideoScale(ScaleType type) {
    }

    public void setEventListener(EventListener listener) {
        mListener = listener;
    }

    public IVLCVout getVLCVout() {
        return mVout;
    }

    public Media getMedia() {
        return mMedia;
    }

    /**
     * Stops what is playing; the new media starts from its beginning on play().
     */
    public void setMedia(Media media) {
        halt(Media.STOPPED);
        mMedia = media;
        mMedia.mState = Media.NOTHING_SPECIAL;
        mPosition = 0;
    }

    public void play() {
        if (mMedia == null) {
            return;
        }
        switch (mMedia.mState) {
            case Media.OPENING:
            case Media.PLAYING:
                return;
            case Media.PAUSED:
                opened();
                break;
            case Media.ENDED:
            case Media.ERROR:
                mPosition = 0;
                // fall through: opened again
            default:
                mMedia.mState = Media.OPENING;
                send(Event.Opening);
                mHandler.postDelayed(mOpened, OPEN_MS);
        }
    }

    public void pause() {
        if (mMedia != null && (mMedia.mState == Media.PLAYING || mMedia.mState == Media.OPENING)) {
            halt(Media.PAUSED);
            send(Event.Paused);
        }
    }

    public void release() {
        halt(Media.STOPPED);
        mListener = null;
    }

    public boolean isSeekable() {
        return mMedia != null && mMedia.mReadable && mMedia.mLength > 0;
    }

    /**
     * The media's length in ms; 0 for a live stream.
     */
    public long getLength() {
        return mMedia == null ? 0 : mMedia.mLength;
    }

    public long getTime() {
        long time = mRunning ? mPosition + SystemClock.uptimeMillis() - mStartedAt : mPosition;
        return isSeekable() ? Math.min(time, mMedia.mLength) : time;
    }

    /**
     * Seeks within the media (clamped to it); a live stream cannot seek.
     */
    public void setTime(long time) {
        if (isSeekable()) {
            mPosition = Math.max(0, Math.min(time, mMedia.mLength));
            mStartedAt = SystemClock.uptimeMillis();
        }
    }

    private void opened() {
        if (mMedia.mReadable) {
            run();
        } else {
            mMedia.mState = Media.ERROR;
            send(Event.EncounteredError);
        }
    }

    private void run() {
        mMedia.mState = Media.PLAYING;
        mStartedAt = SystemClock.uptimeMillis();
        mRunning = true;
        send(Event.Playing);
        mHandler.postDelayed(mTick, TICK_MS);
    }

    private void tick() {
        if (isSeekable() && getTime() >= mMedia.mLength) {
            halt(Media.ENDED);
            send(Event.EndReached);
        } else {
            send(Event.TimeChanged);
            mHandler.postDelayed(mTick, TICK_MS);
        }
    }

    /**
     * Stops the clock where it stands and leaves the media in the given state.
     */
    private void halt(int state) {
        mHandler.removeCallbacks(mOpened);
        mHandler.removeCallbacks(mTick);
        mPosition = getTime();
        mRunning = false;
        if (mMedia != null) {
            mMedia.mState = state;
        }
    }

    private void send(int type) {
        final Event event = new Event(type);
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onEvent(event);
            }
        });
    }
}
