/*
 * Stand-in for VideoLAN's libVLC (native player, not loadable on the JVM): the video output of a
 * MediaPlayer. The stand-in decodes no picture, so it draws nothing into the view and reports no
 * video layout; the caller's window keeps its own size.
 */
package org.videolan.libvlc;

import android.view.SurfaceView;

public interface IVLCVout {

    interface OnNewVideoLayoutListener {
        void onNewVideoLayout(IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen);
    }

    void setVideoView(SurfaceView videoSurfaceView);

    void attachViews(OnNewVideoLayoutListener onNewVideoLayoutListener);

    void detachViews();
}
