/*
 * Stand-in for the maker's recorder library (it drives a device; not to be had): told of each
 * finished recording, see RecordManager.
 */
package com.evdazo.recorderlib.recorder.listener;

import java.io.File;

public interface RecordResultListener {

    /**
     * @param result the finished WAV file in the record dir
     */
    void onResult(File result);
}
