/*
 * Stand-in for the maker's recorder library (it drives a device; not to be had): the recorder's
 * states, see RecordManager.
 */
package com.evdazo.recorderlib.recorder;

public class RecordHelper {

    public enum RecordState {
        IDLE,
        RECORDING
    }
}
