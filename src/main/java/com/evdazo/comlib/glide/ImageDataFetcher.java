/*
 * Glide data fetcher that opens an image file and hands Glide a stream decrypted with the cipher
 * from CipherUtil. Glide calls loadData to get the stream and cleanup to close it. cancel only
 * sets a flag that loadData checks before opening the file, so a load already in progress is not
 * interrupted. getId returns the file path as the identity of this data.
 */
package com.evdazo.comlib.glide;

import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.evdazo.comlib.utils.CipherUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.CipherInputStream;

public class ImageDataFetcher implements DataFetcher<InputStream> {
    private final String mFilePath;
    private volatile boolean mIsCanceled;
    private InputStream mInputStream;

    public ImageDataFetcher(String filePath) {
        mFilePath = filePath;
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        // Returning null once cancelled skips opening the file.
        if (mIsCanceled)
            return null;
        try {
            //读取图片，输入流返回
            mInputStream = fetchStream(mFilePath);
        } catch (Exception e) {
            Log.e("Glide", "loadData", e);
            throw e;
        }
        return mInputStream;
    }

    private InputStream fetchStream(String filePath) throws Exception {
        FileInputStream fileInputStream = new FileInputStream(new File(filePath));
        CipherUtil cipherUtil = new CipherUtil.Builder().build();
        // Bytes are decrypted as Glide reads from the stream, not in advance.
        return new CipherInputStream(fileInputStream, cipherUtil.getDecryptCipher());
    }

    @Override
    public void cleanup() {
        if (mInputStream != null) {
            try {
                mInputStream.close();
            } catch (IOException e) {
                Log.e("Glide", "Glide", e);
            } finally {
                // Cleared even when close fails, so a repeated cleanup does nothing.
                mInputStream = null;
            }
        }
    }

    @Override
    public String getId() {
        return mFilePath;
    }

    @Override
    public void cancel() {
        mIsCanceled = true;
    }
}
