/*
 * Stand-in for the maker's recorder library (it drives a microphone; not to be had). It records no
 * sound: start(name) opens a real WAV file (16-bit mono PCM at the configured sample rate) in the
 * record cache dir, named record_<name>_<yyyyMMddHHmmss>.wav; stop() fills it with a quiet 440 Hz
 * tone as long as the recording lasted, moves it into the record dir and hands it to the result
 * listener. Only the members the app's MainPresenter and RecordResultHandler call.
 */
package com.evdazo.recorderlib;

import android.app.Application;
import android.os.SystemClock;
import android.util.Log;

import com.evdazo.recorderlib.recorder.RecordConfig;
import com.evdazo.recorderlib.recorder.RecordHelper;
import com.evdazo.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordManager {

    private static final String TAG = "RecordManager";
    private static final RecordManager INSTANCE = new RecordManager();

    private RecordConfig mConfig = new RecordConfig();
    private String mRecordDir;
    private String mCacheDir;
    private RecordResultListener mListener;
    private RecordHelper.RecordState mState = RecordHelper.RecordState.IDLE;
    private File mFile;
    private long mStartedAt;
    private int mRate;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    /**
     * There is no device to open; errors are logged whatever showLog says.
     */
    public void init(Application application, boolean showLog) {
    }

    /**
     * WAV is the one format the stand-in writes.
     */
    public void changeFormat(RecordConfig.RecordFormat format) {
    }

    public void changeRecordDir(String dir) {
        mRecordDir = dir;
    }

    public void changeRecordCacheDir(String dir) {
        mCacheDir = dir;
    }

    public RecordConfig getRecordConfig() {
        return mConfig;
    }

    public void changeRecordConfig(RecordConfig config) {
        mConfig = config;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        mListener = listener;
    }

    public RecordHelper.RecordState getState() {
        return mState;
    }

    /**
     * Does nothing while a recording runs.
     */
    public void start(String fileName) {
        if (mState == RecordHelper.RecordState.RECORDING) {
            return;
        }
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        File file = new File(mCacheDir, "record_" + fileName + "_" + time + ".wav");
        file.getParentFile().mkdirs();
        mRate = mConfig.getSampleRate();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(header(mRate, 0));
        } catch (IOException e) {
            Log.e(TAG, "cannot start " + file, e);
            return;
        }
        mFile = file;
        mStartedAt = SystemClock.elapsedRealtime();
        mState = RecordHelper.RecordState.RECORDING;
    }

    /**
     * Does nothing unless a recording runs. The listener is called on the caller's thread, after
     * the state is back to IDLE.
     */
    public void stop() {
        if (mState != RecordHelper.RecordState.RECORDING) {
            return;
        }
        mState = RecordHelper.RecordState.IDLE;
        int rate = mRate;
        long samples = (SystemClock.elapsedRealtime() - mStartedAt) * rate / 1000;
        File target = new File(mRecordDir, mFile.getName());
        try {
            try (OutputStream out = new FileOutputStream(mFile, true)) {
                byte[] chunk = new byte[rate * 2];
                for (long n = 0; n < samples; ) {
                    int count = (int) Math.min(rate, samples - n);
                    for (int i = 0; i < count; i++, n++) {
                        short s = (short) (3000 * Math.sin(2 * Math.PI * 440 * n / rate));
                        chunk[2 * i] = (byte) s;
                        chunk[2 * i + 1] = (byte) (s >> 8);
                    }
                    out.write(chunk, 0, count * 2);
                }
            }
            try (RandomAccessFile raf = new RandomAccessFile(mFile, "rw")) {
                raf.write(header(rate, samples * 2));
            }
            target.getParentFile().mkdirs();
            Files.move(mFile.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            Log.e(TAG, "cannot finish " + mFile, e);
            return;
        }
        if (mListener != null) {
            mListener.onResult(target);
        }
    }

    /**
     * The 44-byte header of a 16-bit mono PCM WAV file with dataSize bytes of samples.
     */
    private static byte[] header(int rate, long dataSize) {
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt((int) (36 + dataSize)).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt((int) dataSize);
        return b.array();
    }
}
