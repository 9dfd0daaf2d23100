/*
 * Stand-in for VideoLAN's libVLC (native player, not loadable on the JVM): a media source. The
 * stand-in decodes nothing: a file or asset plays for as long as its bytes would last at 1 Mbit/s
 * (at least 30 s); any other address is a live stream with no length; a file that cannot be read
 * fails when opened.
 */
package org.videolan.libvlc;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.File;

public class Media {

    // getState() values, numbered by this stand-in
    static final int NOTHING_SPECIAL = 0;
    static final int OPENING = 1;
    static final int PLAYING = 3;
    static final int PAUSED = 4;
    static final int STOPPED = 5;
    static final int ENDED = 6;
    static final int ERROR = 7;

    private static final long MIN_LENGTH_MS = 30000;

    /** Playing length in ms; 0 for a live stream. */
    final long mLength;
    /** False for a file that does not exist or cannot be read. */
    final boolean mReadable;
    int mState = NOTHING_SPECIAL;

    public Media(LibVLC libVLC, String path) {
        this(new File(path));
    }

    public Media(LibVLC libVLC, Uri uri) {
        this("file".equals(uri.getScheme()) ? new File(uri.getPath()) : null);
    }

    public Media(LibVLC libVLC, AssetFileDescriptor afd) {
        mReadable = true;
        mLength = lengthOf(afd.getLength());
    }

    /**
     * A null file is a live stream.
     */
    private Media(File file) {
        mReadable = file == null || file.isFile() && file.canRead();
        mLength = file == null ? 0 : lengthOf(file.length());
    }

    private static long lengthOf(long bytes) {
        return Math.max(MIN_LENGTH_MS, bytes * 8 / 1000);
    }

    /**
     * Nothing is decoded, so no option has an effect.
     */
    public void addOption(String option) {
    }

    public int getState() {
        return mState;
    }

    /**
     * A player it was given keeps using it, so there is nothing to free.
     */
    public void release() {
    }
}
