/*
 * Stand-in for the maker's native RTSP player (a JNI library, not to be had): it connects to no
 * stream and draws nothing into the surface. Once a stream is started it reports the frame size of
 * its own 1280x720 picture; init_play clears it, as a fresh decoder has no frame yet. Only the
 * members comlib's ZSTVideoWindow calls.
 */
package com.evdazo.videolib;

import android.view.Surface;

public class VideoLib {

    private static final int FRAME_WIDTH = 1280;
    private static final int FRAME_HEIGHT = 720;

    // read by the window's size-polling thread
    private volatile int mImageWidth;
    private volatile int mImageHeight;

    public int native_getImageWidth() {
        return mImageWidth;
    }

    public int native_getImageHeight() {
        return mImageHeight;
    }

    public void native_init_play() {
        mImageWidth = 0;
        mImageHeight = 0;
    }

    /**
     * netType (0 or 1) picks the stream transport, which the stand-in does not open.
     */
    public void native_start_play(String url, Surface surface, int netType) {
        mImageWidth = FRAME_WIDTH;
        mImageHeight = FRAME_HEIGHT;
    }

    /**
     * The last frame size stays readable after a stop.
     */
    public void native_stop_play() {
    }
}
