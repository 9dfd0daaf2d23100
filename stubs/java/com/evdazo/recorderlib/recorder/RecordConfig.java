/*
 * Stand-in for the maker's recorder library (it drives a device; not to be had): the recording
 * settings, see RecordManager.
 */
package com.evdazo.recorderlib.recorder;

import android.media.AudioFormat;

public class RecordConfig {

    public enum RecordFormat {
        WAV
    }

    private int sampleRate = 16000;
    private int encodingConfig = AudioFormat.ENCODING_PCM_16BIT;

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /**
     * An AudioFormat encoding; the stand-in writes 16-bit PCM whatever it is.
     */
    public int getEncodingConfig() {
        return encodingConfig;
    }

    public void setEncodingConfig(int encodingConfig) {
        this.encodingConfig = encodingConfig;
    }
}
