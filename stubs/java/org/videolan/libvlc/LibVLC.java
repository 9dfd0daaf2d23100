/*
 * Stand-in for VideoLAN's libVLC (native player, not loadable on the JVM): see MediaPlayer. Only
 * the members comlib's VLCVideoWindow calls.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.util.List;

public class LibVLC {

    /**
     * The stand-in has no engine, so the options (vout and the like) change nothing.
     */
    public LibVLC(Context context, List<String> options) {
    }

    /**
     * The stand-in holds no native instance, so there is nothing to free.
     */
    public void release() {
    }
}
